/*
 * Logs ViewPager2 scroll progress and, when a page is selected, reports a click for the game
 * detail page to EventReporter, using whichever activity is currently on top.
 */
package com.valvavia.sly.android.activity

import android.text.TextUtils
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.util.EventReporter

class GameDetailPageChangeCallback : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        LogUtils.d("OnTabSelectedListener -> onPageScrolled position: $position positionOffset: $positionOffset positionOffsetPixels: $positionOffsetPixels")
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        LogUtils.d("OnTabSelectedListener -> onPageSelected $position")
        // Only the room and review tabs are reported
        val event = when (position) {
            0 -> "房间"
            2 -> "评测"
            else -> ""
        }
        // Position 1 and any index above 2 map to an empty label, and the empty check drops them,
        // so no event is sent for those pages.
        if (!TextUtils.isEmpty(event)) {
            EventReporter.instance.trackClick(ActivityUtils.getTopActivity(), null, "游戏详情页", event, "")
        }
        super.onPageSelected(position)
    }
}
