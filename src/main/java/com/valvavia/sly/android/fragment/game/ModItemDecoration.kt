/*
 * Adds vertical spacing to list items: firstOffset above the first item, otherOffset above every
 * other item and firstOffset below the last. A single item therefore gets firstOffset both above
 * and below.
 */
package com.valvavia.sly.android.fragment.game

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ModItemDecoration(private val firstOffset: Int,private val otherOffset: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        outRect.set(
            0, if (pos == 0) firstOffset else otherOffset, 0,
            if (pos == (parent.adapter?.itemCount ?: 0) - 1) firstOffset else 0
        )
    }
}
