/*
 * Pads every list item by spacing on the left, top and right, and adds bottom spacing only to the
 * last item.
 */
package com.valvavia.sly.android.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UniformSpacingDecoration(
    private val recyclerView: RecyclerView,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position comes from the constructor's recyclerView; with 3 items, only position 2 gets
        // bottom padding.
        val position = recyclerView.getChildAdapterPosition(view)
        outRect.set(spacing, spacing, spacing, if (position == (parent.adapter?.itemCount ?: 0) - 1) spacing else 0)

    }
}
