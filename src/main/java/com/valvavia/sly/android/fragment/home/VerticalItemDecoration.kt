/*
 * Adds a 12 dp top gap above every item in a vertical list, using the fragment's dpSize.
 */
package com.valvavia.sly.android.fragment.home

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VerticalItemDecoration(private val fragment: MobileGameAreaFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 12 * fragment.dpSize, 0, 0)
    }
}
