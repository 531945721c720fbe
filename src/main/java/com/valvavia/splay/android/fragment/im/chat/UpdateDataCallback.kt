/*
 * When invoked with database profiles, passes the followsList captured at construction to
 * fragment.handleContact; a null followsList skips the call.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.db.UserProfileDBInfo

internal class UpdateDataCallback(
    private val followsList: List<RoomAvatarInfoBean>?,
    private val fragment: FamilyChatSelectorFragment
) : Function1<List<UserProfileDBInfo>, Unit> {
    override fun invoke(it: List<UserProfileDBInfo>) {
        followsList?.let { list ->

            fragment.handleContact(list)


        }
    }
}
