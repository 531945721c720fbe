/*
 * A debounced click listener that re-fires a click on the holder's item view, so a child view
 * reuses the row's click handler.
 */
package com.valvavia.splay.android.adapter.find

import android.view.View
import callback.DebouncedClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 分发item的点击事件
 * @param adapter 所在item的ViewHolder
 */
class ItemClickDelegate(
    private val adapter: BaseViewHolder,
) :DebouncedClickListener(){
    override fun onDebouncedClick(v: View?) {
        adapter.itemView.callOnClick()
    }
}
