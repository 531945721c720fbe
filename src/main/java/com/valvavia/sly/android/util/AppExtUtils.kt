/*
 * Scales design sizes to pixels by screen width; 100 at base 360 on 1080px gives 300.
 */
package com.valvavia.sly.android.util

import com.blankj.utilcode.util.ScreenUtils

class AppExtUtils {
    companion object {
        fun toScaledPx(size: Int, uiBase: Float = 360f) = (screenW * size / uiBase).toInt()

        val screenW by lazy {
            ScreenUtils.getScreenWidth()
        }
    }
}
