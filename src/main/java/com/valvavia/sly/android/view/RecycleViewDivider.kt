/*
 * getItemOffsets reserves room after each item except the last, and onDraw paints a line into that
 * room for each child on screen. Both use the same test against the last adapter position, so the
 * space and the lines always match.
 */
package com.valvavia.sly.android.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A solid line of dividerHeight pixels after every item but the last. With HORIZONTAL (0) the
 * lines lie across a vertical list, with VERTICAL (1) they stand between items of a sideways list.
 * margin insets each line at both ends.
 */
class RecycleViewDivider(
    context: Context,
    private val orientation: Int,
    private val dividerHeight: Int,
    dividerColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * Inset in pixels at both ends of each line; it is read on every draw, so a change shows at
     * the next redraw.
     */
    var margin = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter, last is -1, so every position is at or past it and no item gets space.
        // With one item, last is 0, so that item gets no divider.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position == RecyclerView.NO_POSITION || position >= last) return
        // The space goes below the item for HORIZONTAL and to its right otherwise, so any other
        // orientation value behaves as VERTICAL.
        if (orientation == LinearLayout.HORIZONTAL) outRect.set(0, 0, 0, dividerHeight) else outRect.set(0, 0, dividerHeight, 0)
    }

    /**
     * Drawn in onDraw, so the lines lie beneath the items.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.HORIZONTAL) {
                // The line fills the gap just under the child's bottom margin: bottom 200, margin
                // 8, height 2 gives a rect from y 208 to 210.
                val top = child.bottom + params.bottomMargin
                c.drawRect((parent.paddingLeft + margin).toFloat(), top.toFloat(),
                    (parent.width - parent.paddingRight - margin).toFloat(), (top + dividerHeight).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), (parent.paddingTop + margin).toFloat(),
                    (left + dividerHeight).toFloat(), (parent.height - parent.paddingBottom - margin).toFloat(), paint)
            }
        }
    }
}
