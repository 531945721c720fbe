/*
 * Scroll listener that, once scrolling stops, loads newer messages if the list is at its bottom,
 * then refreshes the bottom unread tip.
 */
package com.valvavia.splay.android.fragment.im

import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

internal class RecyclerScrollListener(
    private val view: RecyclerView,
    private val fragment: GroupChatFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when {
            // State 0 is RecyclerView's idle state.
            newState == 0 -> {
                // canScrollVertically(1) is false when nothing more lies below, as when the last
                // loaded message is in view.
                if (!view.canScrollVertically(1)) {
                    fragment.queryMessages(QueryDirectionEnum.QUERY_NEW)
                }
                GroupChatFragment.refreshBottomUnreadTipBridge(this.fragment)
            }
        }
    }
}
