/*
 * Sets horizontal spacing for items in a RecyclerView, scaled by the fragment's dpSize. The first
 * item gets a wider leading gap, and the last item also gets a trailing gap.
 */
package com.valvavia.sly.android.fragment.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalEdgeItemDecoration(private val fragment: MobileGameAreaFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = parent.getChildAdapterPosition(view)
        val firstWidth = if (index == 0) 12 * fragment.dpSize else 10 * fragment.dpSize
        var endWith = 0
        // With dpSize 3 in a list of 5 items, index 4 gets left 30 and right 36. A single item is
        // both first and last, so it gets 36 on both sides.
        if (index == (parent.adapter?.itemCount ?: 0) - 1) {
            endWith = 12 * fragment.dpSize
        }
        outRect.set(firstWidth, 0, endWith, 0)
    }
}
