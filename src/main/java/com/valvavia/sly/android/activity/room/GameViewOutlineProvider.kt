package com.valvavia.sly.android.activity.room

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.blankj.utilcode.util.ConvertUtils

/**
 * Rounded outline of the party game view; it clips the view only while clipToOutline is on
 * (the embedded chat mode).
 */
class GameViewOutlineProvider(private val gameView: View) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        if (view != null && outline != null) {
            outline.setRoundRect(0, 0, view.width, view.height, ConvertUtils.dp2px(8f).toFloat())
        }
    }
}
