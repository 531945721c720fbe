/*
 * Maps a room avatar to its user profile id; a null profile or id throws.
 */
package com.valvavia.common.util

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal object BatchSendIdSelector : (RoomAvatarInfoBean) -> Long {
    override fun invoke(item: RoomAvatarInfoBean): Long {
        return item.userProfile?.id!!
    }
}
