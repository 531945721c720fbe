/*
 * Scrolls at 5 ms per inch, five times faster than the library's 25; at 480 dpi, 1000 px take
 * about 10 ms.
 */
package com.valvavia.sly.android.fragment.home

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SpeedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    // 每像素滚动耗时（毫秒）
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float = 5f / displayMetrics.densityDpi
}
