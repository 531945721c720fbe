/*
 * Adapts a position callback to the adapter's debounced child-click listener, forwarding only the
 * clicked position and ignoring the adapter and view.
 */
package com.valvavia.splay.android.fragment.im.chat

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter

class ItemChildClickListener(private val callback: (position: Int) -> Unit) : StBaseAdapter.DebouncedItemChildClickListener() {
    override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        callback(position)
    }
}
