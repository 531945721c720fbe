package com.valvavia.sly.android.bean

/*
 *     desc   : 世界频道聊天室信息
 */

data class WorldChannelBean(
    //游戏id
     var gameId: Long = 0,
    //游戏热度
     var hot: Int = 0,
    //游戏logo
     var image: String = "",
    //游戏名称
     var name: String = ""
)
