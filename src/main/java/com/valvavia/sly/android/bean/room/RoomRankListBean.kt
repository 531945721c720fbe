/*
 * Holds lastRankList and thisRankList of RankBean, one userGameRoomRank entry and a nullable
 * currentTime, shaped like RoomPKRankListBean.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RoomRankListBean(
    var lastRankList: MutableList<RankBean>? = null,
    var thisRankList: MutableList<RankBean>? = null,
    var userGameRoomRank: RankBean? = null,
    var currentTime: Long? = null
) : Serializable {
    /**
     * RankBean uses Long diffValue and point, not Doubles, and adds a friendshipsUserProfile list
     * of UserProfile.
     */
    data class RankBean(
        var ranking: Int = 0,
        var diffValue: Long = 0,
        var point: Long = 0,
        var userProfile: UserProfile? = null,
        var userId: Long = 0,
        var ddRid: String? = null,
        var friendshipsUserProfile: MutableList<UserProfile>? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}
