/*
 * Turns a position callback into a debounced item-click listener; only the clicked position is
 * forwarded, not the adapter or view.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter

class ItemClickListener(private val callback: (position: Int) -> Unit) : StBaseAdapter.DebouncedItemClickListener() {
    override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(position)
    }
}
