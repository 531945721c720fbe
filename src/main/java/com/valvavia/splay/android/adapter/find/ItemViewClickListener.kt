/*
 * Forwards a debounced click to the holder's row view, so it acts as tapping the whole row.
 */
package com.valvavia.splay.android.adapter.find

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import callback.DebouncedClickListener

class ItemViewClickListener(private val holder: BaseViewHolder) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        holder.itemView.callOnClick()
    }

}
