package com.valvavia.splay.android.bean.home

/**
 * 房间推荐
 */
data class RoomRecommendationBean(
    var recommendDesc: String? = null,
    var recommendImage: String? = null,
    var roomId: String? = null,
    var roomName: String? = null,
    var roomNo: String? = null
)
