/*
 * True when a room avatar has no profile, or its profile id is null.
 */
package com.valvavia.common.util

import com.valvavia.sly.android.bean.RoomAvatarInfoBean

internal object BatchSendMissingIdCheckCopy : (RoomAvatarInfoBean) -> Boolean {
    override fun invoke(it: RoomAvatarInfoBean): Boolean {
        return it.userProfile?.id == null
    }
}
