/*
 * A LinearLayoutManager whose smooth scrolling brings the target item to the middle of the list,
 * just short of the exact center, rather than to the nearest edge. Every constructor stores the
 * context in ctx, so the lazily built scroller can be created on the first scroll, and that one
 * scroller is then reused by every smoothScrollToPosition call.
 */
package com.valvavia.splay.android.view.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class CenterLayoutManager : LinearLayoutManager {

    val TAG = "CenterLayoutManager"
    /**
     * Built on first access from ctx, which each constructor sets, and reused for every later
     * scroll instead of being rebuilt.
     */
    val scroller by lazy { CenterSmoothScroller(ctx) }
    lateinit var ctx: Context

    inner class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        val offset by lazy { SizeUtils.dp2px(4f) }

        // Scrolls so that the view's center lines up with the box's center, shifted by offset.
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            Log.i(TAG, "calculateDtToFit $viewStart, $viewEnd, $boxStart, $boxEnd, $snapPreference")
            // The result moves the view's center to boxCenter minus offset, and snapPreference is
            // ignored; with box 0..1000 and view 100..200 it returns 500 - 150 - offset = 350 -
            // offset.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2) - offset
        }
    }

    constructor(context: Context) : super(context) {
        this.ctx = context
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout) {
        this.ctx = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.ctx = context
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        // Only the target position changes between calls on the shared scroller.
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }


}
