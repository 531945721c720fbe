/*
 * Adds an 84dp bottom inset under the adapter's last item only; every other item gets zero offsets
 * on all sides.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class GroupChatSelectorItemDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    val lastItemOffset = SizeUtils.dp2px(84f)
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childAdapterPosition = recyclerView.getChildAdapterPosition(view)
        outRect.set(
            0,
            0,
            0,
            if (childAdapterPosition == (parent.adapter?.itemCount?:0) - 1){
                lastItemOffset
            }else{
                0
            }
        )
    }
}
