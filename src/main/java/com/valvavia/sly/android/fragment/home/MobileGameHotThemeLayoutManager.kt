/*
 * Lays games out in one horizontal, non-reversed row and routes smoothScrollToPosition through
 * SpeedSmoothScroller.
 */
package com.valvavia.sly.android.fragment.home

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 使用自定义滚动速度进行平滑滚动的布局管理器
 */
class MobileGameHotThemeLayoutManager(context: Context) :
    LinearLayoutManager(context, HORIZONTAL, false) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val scroller = SpeedSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        // Ignores the state argument; the scroller alone sets the pace toward the target position.
        startSmoothScroll(scroller)
    }
}
