/*
 * Stores each fetched profile in the fragment's userCache. It then copies avatar and displayName
 * onto every adapter row whose creator is cached, including creators from earlier fetches, and
 * redraws the whole list.
 */
package com.valvavia.sly.android.fragment.society

import com.valvavia.sly.android.db.UserProfileDBInfo
import callback.ChatListListener

class SocietySquareQueryResultListener(private val fragment: SocietySquareFragment) : ChatListListener {
    override fun onChatListLoaded(result: List<UserProfileDBInfo>) {
        result.forEach {
            fragment.userCache[it.userid] = it
        }
        // 更新UI
        fragment.adapter.data.forEach { item ->
            fragment.userCache.forEach { (userId, user) ->
                if (item.createUser == userId) {
                    item.avatar = user.avatar
                    item.displayName = user.displayName
                }
            }
        }
        fragment.adapter.notifyDataSetChanged()
    }
}
