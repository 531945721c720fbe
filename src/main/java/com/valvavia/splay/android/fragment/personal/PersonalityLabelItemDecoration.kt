/*
 * Spaces personality labels horizontally by adding a right offset after each item, and double that
 * offset after the last one.
 */
package com.valvavia.splay.android.fragment.personal

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 个性标签列表的 [RecyclerView.ItemDecoration]
 */
class PersonalityLabelItemDecoration(
    private val margin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemCount = parent.adapter?.itemCount ?: 0
        // Example: with a margin of 36 px, each item gets 36 px on its right and the final item
        // gets 72 px.
        val position = parent.getChildAdapterPosition(view)
        // 最后一个间距（右侧）
        outRect.set(
            0,
            0,
            if (position == itemCount - 1) margin * 2 else margin,
            0
        )
    }
}
