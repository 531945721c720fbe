/*
 * Serializable adapter item; userId is a String here, unlike MikeBean and RoomBlackListBean.Rows,
 * whose userId is a Long.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RoomMikeQueueBean(
    var userId: String? = null,
    var userProfile: UserProfile? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var userType: Int = 0
) : StBaseAdapter.AdapterItem(), Serializable
