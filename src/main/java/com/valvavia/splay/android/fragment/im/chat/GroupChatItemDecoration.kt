/*
 * Spaces fixed-width category cells so the first column touches the grid's left edge, the last
 * column touches its right edge, and the gaps between columns are equal. It works by shifting each
 * cell within its evenly divided grid slot.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.sly.android.R

class GroupChatItemDecoration(private val fragment: GroupChatCreateFragment): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = layoutManager.spanCount
        val width =
            parent.measuredWidth - parent.paddingStart - parent.paddingEnd
        val itemWidth = fragment.resources.getDimensionPixelSize(
            R.dimen.group_chat_category_width
        )
        val averageWidth = width / spanCount
        // A single column has no gaps to share out, and spanCount - 1 would be zero.
        if (spanCount == 1) {
            return
        }
        val distance = (width - itemWidth * spanCount) / (spanCount - 1)
        val currentSpanIndex = layoutManager.spanSizeLookup.getSpanIndex(parent.getChildAdapterPosition(view), spanCount)
        val currentDistance = currentSpanIndex * (itemWidth + distance)
        // Desired start minus slot start. For width 900, item 250 and 3 spans: distance 75,
        // averageWidth 300. The offsets are 0, 325-300=25 and 650-600=50, so the last cell ends at
        // 900.
        outRect.left = currentDistance - currentSpanIndex * averageWidth;
    }
}
