/*
 * Clips a view to a zero-radius rectangle whose top sits at screen y bottom, using the view's
 * screen position in location.
 */
package com.valvavia.sly.android.activity.community

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

class RoundRectOutlineProvider(private val bottom: Int, private val location: IntArray) :
    ViewOutlineProvider() {

    override fun getOutline(view: View?, outline: Outline?) {
        if (view != null && outline != null) {
            val radiusPX: Float = 0F
            // Example: bottom 258 and location[1] 200 give top 58, hiding the view's first 58
            // pixels.
            outline.setRoundRect(
                0,
                bottom - location[1],
                view.width,
                view.height,
                radiusPX
            )
        }
    }
}
