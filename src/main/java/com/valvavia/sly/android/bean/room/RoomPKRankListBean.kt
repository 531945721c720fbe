/*
 * Holds two PKRankBean lists, lastRankList and thisRankList, one standalone rbGameUserRank and a
 * nullable currentTime.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPKRankListBean(
    var lastRankList: MutableList<PKRankBean>? = null,
    var thisRankList: MutableList<PKRankBean>? = null,
    var rbGameUserRank: PKRankBean? = null,
    var currentTime: Long? = null
) : Serializable {
    /**
     * Unlike RoomRankListBean.RankBean, diffValue and point are Doubles here and the class is not
     * an adapter item.
     */
    data class PKRankBean(
        var ddRid: String? = null,
        var userId: Long? = null,
        var ranking: Int? = null,
        var diffValue: Double = 0.0,
        var level: Int = 0,
        var point: Double = 0.0,
        var aux: Int = 0,
        var winRatio: String? = null
    ) : Serializable
}
