/*
 * Maps a room avatar to its user profile id; a null profile or id throws.
 */
package com.valvavia.common.util

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal object BatchSendIdSelectorCopy : (RoomAvatarInfoBean) -> Long {
    override fun invoke(it: RoomAvatarInfoBean): Long {
        return it.userProfile?.id!!
    }
}
