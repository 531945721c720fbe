/*
 * Listens to the chat list's scrolling. Each time scrolling stops, it updates the unread tip, and
 * if the list is already at the bottom it asks the fragment for newer messages.
 */
package com.valvavia.splay.android.fragment.im

import androidx.recyclerview.widget.RecyclerView
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum

class ChatScrollListener(
    private val listView: RecyclerView,
    private val fragment: P2PChatFragment
) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // 滚动停止时，若已到达底部则加载更新的消息
            if (newState == 0) {
                // A false result means there is no more content below.
                if (!listView.canScrollVertically(1)) {
                    fragment.queryMessages(QueryDirectionEnum.QUERY_NEW)
                }
                fragment.updateUnreadTip()
            }
        }
    }
