/*
 * Per-game record of a logo, gift count, and rounds played and won.
 */
package com.valvavia.sly.android.bean

data class GameRecordBean(
        var gameId: Long = 0,
        var gameLogo: String = "",
        var giftCount: Int = 0,//领取礼包数量
        var playCount: Int = 0,//游戏总局数
        var winCount: Int = 0//游戏赢的局数
)
