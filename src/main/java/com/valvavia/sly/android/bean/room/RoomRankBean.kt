/*
 * Serializable holder of a UserProfile with a Long hot value, rank, fansCard and level.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RoomRankBean(
    var userProfile: UserProfile? = null,
    var hot: Long = 0,
    var rank: Int = 0,
    var fansCard: String? = null,
    var level: Int = 0
) : Serializable
