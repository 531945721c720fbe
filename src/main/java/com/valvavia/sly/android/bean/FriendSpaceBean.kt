/*
 * Holds a friend's room and game state for the private chat tab.
 */
package com.valvavia.sly.android.bean

/**
 * 私聊tab房间信息
 */
data class FriendSpaceBean(
    var ddRid: String = "",// 房间id
    var followerId: Long = 0,
    var gameId: Long = 0,
    var gameName: String = "",
    var readyStatus: Int = 0,// 1.空闲 2.游戏中 3.房间中且不满员
    var roomSerial: String = "", // 房间号
) {
    /**
     * 是否在游戏中
     */
    fun isPlaying(): Boolean {
        // Status 3, in a room but not full, gives false.
        return readyStatus == 2
    }
}
