/*
 * getItemOffsets finds the item's column and row from its adapter position and span count. It then
 * splits each gap between neighbours so that every column gets the same total of side offsets and
 * the columns stay equal in width.
 */
package com.valvavia.sly.android.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between items: horizontalSpacing between columns, verticalSpacing between rows. A
 * linear list is a grid of one column (vertical) or one row (horizontal). With includeEdge the
 * same gaps are also put around the outside.
 */
class SpacingDecoration(
    private val horizontalSpacing: Int = 0,
    private val verticalSpacing: Int = 0,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val manager = parent.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so it is excluded here to keep grids on
        // their own span count.
        val horizontal = manager is LinearLayoutManager && manager !is GridLayoutManager &&
                manager.orientation == RecyclerView.HORIZONTAL
        // A horizontal list puts every item in one row, so the span is the item count, kept at
        // least 1 to avoid dividing by zero.
        val spanCount = if (manager is GridLayoutManager) manager.spanCount else if (horizontal) count.coerceAtLeast(1) else 1
        val column = position % spanCount
        val row = position / spanCount
        val lastRow = (count - 1).coerceAtLeast(0) / spanCount
        if (includeEdge) {
            // Example with spacing 30 over 3 columns: left/right come out as 30/10, 20/20 and
            // 10/30, so each column takes 40 and both outer edges get 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount
            outRect.right = (column + 1) * horizontalSpacing / spanCount
            outRect.top = if (row == 0) verticalSpacing else 0
            outRect.bottom = verticalSpacing
        } else {
            // Without edges, spacing 30 over 3 columns gives 0/20, 10/10 and 20/0, so each inner
            // gap adds up to 30.
            outRect.left = column * horizontalSpacing / spanCount
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
            outRect.top = 0
            // The last row gets no bottom gap, so the list ends flush.
            outRect.bottom = if (row < lastRow) verticalSpacing else 0
        }
    }
}
