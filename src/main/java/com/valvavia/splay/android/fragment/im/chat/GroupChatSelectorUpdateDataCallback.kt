package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.db.UserProfileDBInfo

/**
 * Passes the followsList fixed at construction to setContactsOf. A null list does nothing.
 */
internal class GroupChatSelectorUpdateDataCallback(private val followsList : List<RoomAvatarInfoBean>?,private val fragment : GroupChatSelectorFragment) : (List<UserProfileDBInfo>)->Unit{
    override fun invoke(it: List<UserProfileDBInfo>) {
        followsList?.apply {
            fragment.handleContact(this)
        }
    }
}
