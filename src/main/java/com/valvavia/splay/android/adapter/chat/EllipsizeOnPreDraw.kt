/*
 * Waits for the TextView's next pre-draw, when its layout and line count are ready, then runs
 * EllipsizeRunnable on it once.
 */
package com.valvavia.splay.android.adapter.chat

import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener

/**
 * 显示"..."(添加到 View 的 ViewTreeObserver 上的预绘制监听器。)
 */
internal class EllipsizeOnPreDraw(private val thisRun:TextView):(()->Unit) {
    override  fun invoke() {
        thisRun.let {
            OneShotPreDrawListener.add(it,EllipsizeRunnable(it,it))
        }
    }

}
