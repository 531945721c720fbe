/*
 * Offsets grid cells so that columns of the fragment's fixed item width sit evenly spaced across
 * the RecyclerView. Each cell also gets a top gap equal to the fragment's margin.
 */
package com.valvavia.sly.android.fragment.outfit

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemOffsetDecoration(val myFragment: BaseOutfitFragment<*>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Only grid layouts are adjusted; any other layout manager keeps the default offsets.
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        val spanCount = manager.spanCount
        val totalSpace = (parent.measuredWidth - parent.paddingStart - parent.paddingEnd)
        val itemWidth = myFragment.getItemWidth()
        val cellWidth = totalSpace / spanCount
        // A single column gets no offsets, which also avoids dividing by spanCount - 1 below.
        if (spanCount == 1) {
            return
        }
        // Example: 1080 px of content, 3 spans and 300 px items give cells of 360 and spacing of
        // 90. Columns 0, 1 and 2 then shift right by 0, 30 and 60.
        val spacing = (totalSpace - itemWidth * spanCount) / (spanCount - 1)
        val spanSizeLookup = manager.spanSizeLookup
        val position = parent.getChildAdapterPosition(view)
        val groupIndex = spanSizeLookup.getSpanIndex(position, spanCount)
        val row = position / spanCount
        // 按所在列平移，使各列之间间距相等
        outRect.left = ((spacing + itemWidth) * groupIndex - cellWidth * groupIndex)
        outRect.top = myFragment.margin
    }
}
