/*
 * Runnable that sets the group chat adapter's selected position to 0 and then redraws every item.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.splay.android.adapter.chat.GroupChatMsgAdapter

/**
 * The adapter must be a GroupChatMsgAdapter, or run throws ClassCastException.
 */
internal class ResetAdapterRunnable(
    private val adapter: BaseMessageAdapter
) : Runnable {
    override fun run() {
        (adapter as GroupChatMsgAdapter).setSelectedPosition(0)
        adapter.notifyDataSetChanged()
    }
}
