/*
 * Serializable game info for a live room; every property is mutable and has a default, so it can
 * be built with no arguments, and isVoiceRoom is its only computed value.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

/**
 * 直播间游戏相关信息
 */
data class RoomPartyGameInfo(
    var gameAssociatedType: Int = 0,
    var gameCode: String = "",
    var roomType: Int = 0, // 2:语音直播间
    var gameId: Long? = 0L,
    var gameName: String? = "",
    var coverImage: String? = "",
    var resourceUrl: String = "",
    var resourceVersion: String = "",
    var verticalBgMaterial: String? = "",
    var acrossBgMaterial: String? = "", // 横屏背景素材
    var associatedType: Int = 0, // 关联类型
    var showStyle: Int = 0 // 展示类型
    ,
    var showUrls: String? = "",
    var showDesc: String? = "",
) : Serializable {

    // 是否是语音直播间游戏
    fun isVoiceRoom(): Boolean {
        // Any other roomType, including the default 0, gives false.
        return roomType == 2
    }
}
