/*
 * Serializable adapter item; checked and muteTime are strings rather than a Boolean or a number,
 * and operatorId defaults to zero, not null.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RoomMuteItem(
    var userId: Long? = null,
    var userProfile: UserProfile? = null,
    var nickname: String? = null,
    var checked: String? = null,
    var muteTime: String? = null,
    var operatorId: Long = 0
) : StBaseAdapter.AdapterItem(), Serializable
