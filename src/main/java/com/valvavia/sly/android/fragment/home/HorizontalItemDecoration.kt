/*
 * Gives every item a left inset of 12 dp, using the fragment's dpSize. There is no top, right or
 * bottom offset.
 */
package com.valvavia.sly.android.fragment.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalItemDecoration(private val fragment: MobileGameAreaFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(12 * fragment.dpSize, 0, 0, 0)
    }
}
