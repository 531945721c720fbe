/*
 * Schedules EllipsizeTask to run once before the TextView's next draw, when its line count is
 * known, passing the same view as both arguments.
 */
package com.valvavia.splay.android.adapter.chat

import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener

class PreDrawEllipsizer(private val thisRun: TextView) : Function0<Unit> {
    override fun invoke() {
        // 在下一次绘制前按实际行数截断文本
        OneShotPreDrawListener.add(this.thisRun, EllipsizeTask(this.thisRun, this.thisRun))
    }
}
