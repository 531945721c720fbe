/*
 * Stores each loaded profile in the fragment's userProfiles by user id, then redraws the whole
 * list so avatars and names appear.
 */
package com.valvavia.sly.android.fragment.room

import callback.ChatListListener
import com.valvavia.sly.android.db.UserProfileDBInfo

internal class QueryResultListener(private val fragment: RoomRaceRecordFragment) : ChatListListener {
    override fun onChatListLoaded(chatList: List<UserProfileDBInfo>) {
        chatList.forEach {
            fragment.userProfiles[it.userid] = it
        }
        fragment.adapter.notifyDataSetChanged()
    }
}
