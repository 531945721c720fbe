/*
 * Sizes an ImageView to a fraction of the screen width at a 16:9 shape, and converts dp and sp
 * values to pixels using the system display metrics.
 */
package com.valvavia.sly.android.util

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.ScreenUtils

object DisplayUtils {
    /**
     * Height divided by width for 16:9, that is 9/16.
     */
    const val ASPECT_RATIO_16_9 = 0.5625
    /**
     * For a screen width of 1080 and s = 0.5, width is 540 and height is 303, since 303.75 is
     * truncated. The view must already have layout params.
     */
    fun resizeImageToScreenWidth(iv: ImageView, s: Float) {
        val screenWidth = ScreenUtils.getScreenWidth()
        val layoutParams: ViewGroup.LayoutParams = iv.layoutParams
        layoutParams.run {
            width = (screenWidth * s).toInt()
            height = (width * ASPECT_RATIO_16_9).toInt()
        }
        iv.layoutParams = layoutParams
    }

    /**
     * 将dp值转换为px值。
     *
     * @param dpValue 要转换的dp值
     * @return 转换后的px值
     */
    fun dpToPx(dpValue: Float): Float {
        // Resources.getSystem() gives system-wide metrics, not those of an app context.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().displayMetrics
        )
    }

    fun spToPx(spValue: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, spValue, Resources.getSystem().displayMetrics
        )
    }
}
