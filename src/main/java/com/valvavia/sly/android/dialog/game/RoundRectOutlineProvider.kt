/*
 * Supplies a rounded-rectangle outline whose bottom extends one radius below the view, so clipping
 * rounds only the top corners.
 */
package com.valvavia.sly.android.dialog.game

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

class RoundRectOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        // 底边向下延伸一个圆角半径，只保留上方两个圆角
        outline?.setRoundRect(0, 0, view!!.width, (view.height + radius).roundToInt(), radius)
    }
}
