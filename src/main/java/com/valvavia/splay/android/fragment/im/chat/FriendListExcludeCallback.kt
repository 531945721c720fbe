/*
 * Marks an avatar item as not selectable when its user id is already in the given id list.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal class FriendListExcludeCallback(private val existIds : List<Long>?) : (RoomAvatarInfoBean)->Unit{
    override fun invoke(item: RoomAvatarInfoBean) {
        //已经在群里的成员设为不可选
        if (existIds?.contains(item.userProfile?.id) == true) {
            item.localEnable = false
        }
    }
}
