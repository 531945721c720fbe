/*
 * True when a room avatar has no profile, or its profile id is null.
 */
package com.valvavia.common.util

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal object BatchSendMissingIdCheck : (RoomAvatarInfoBean) -> Boolean {
    override fun invoke(item: RoomAvatarInfoBean): Boolean {
        return item.userProfile?.id == null
    }
}
