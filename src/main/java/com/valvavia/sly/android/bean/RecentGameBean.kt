package com.valvavia.sly.android.bean

/**
 *功能描述：最近游玩列表实体类
 */
data class RecentGameBean constructor(
    var gameId: Long? = 0,
    var gameCode: String? = "",
    var gameLogo: String? = "",
    var gameName: String ? = "",
    var createdAt: String? = "",
    var players: String? = "",
    var win: Int? = 0,
    var playerUserIds:List<Long>?=null
)
