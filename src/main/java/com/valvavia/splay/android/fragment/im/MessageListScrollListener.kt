/*
 * Scroll listener for the chat message list that acts only when scrolling comes to rest. If the
 * list cannot scroll further down, it asks the fragment for newer messages. In every idle case it
 * then calls FamilyChatFragment.handleScrollIdle.
 */
package com.valvavia.splay.android.fragment.im

import androidx.recyclerview.widget.RecyclerView

import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

class MessageListScrollListener(
    private val listView: RecyclerView,
    private val fragment: FamilyChatFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Reached the bottom of the list: load newer messages
            if (!listView.canScrollVertically(1)) {
                fragment.queryMessages(QueryDirectionEnum.QUERY_NEW);
            }
            FamilyChatFragment.handleScrollIdle(fragment)
        }
    }

}
