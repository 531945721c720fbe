/*
 * Runnable that sets the adapter's highlightPosition to 0 and then redraws every row. The adapter
 * must be a FamilyChatMsgAdapter, otherwise the cast throws ClassCastException.
 */
package com.valvavia.splay.android.fragment.im

import com.valvavia.sly.android.adapter.nimmessage.BaseMessageAdapter
import com.valvavia.splay.android.adapter.chat.FamilyChatMsgAdapter

class RefreshAdapterRunnable(private val adapter: BaseMessageAdapter) :
    Runnable {

    override fun run() {
        (adapter as FamilyChatMsgAdapter).highlightPosition = 0;
        adapter.notifyDataSetChanged();
    }

}
