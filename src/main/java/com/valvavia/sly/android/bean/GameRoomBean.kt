/*
 * Describes a game room: the outer bean pairs room details with game details and the viewer's
 * follow and fan-club state. The nested beans also implement Serializable, which Java
 * serialization of the outer bean needs whenever room or game is set.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class GameRoomBean : Serializable {
    var room: RoomInfoBean? = null
    var tempHownerId: Long? = null
    var game: GameInfoBean? = null
    var isFollow = 0 // 是否关注
    var isFans = 0 // 是否加入粉丝团

    // 几麦
    var mikeCount: Int? = null

    // 准备进入游戏人数
    var minReadyCount: Int? = null
    var fansCard: String? = null // 粉丝团身份
    var level = 0

    class GameInfoBean : Serializable {
        var id: Long = 0
        var name: String? = null
        var logo: String? = null
        var image: String? = null
        var people = 0
        var associatedType = 0
        /**
         * Defaults to an empty string, not null, unlike most string fields here.
         */
        var gameCode: String = ""
    }

    class RoomInfoBean : Serializable {
        var id: Long = 0
        var serialNo: String? = null
        var ddUid: String? = null
        var ddRid: String? = null
        var roomName: String? = null
        var announcement: String? = null
        var welcomeMsg: String? = null
        var isLock = false
        /**
         * Starts as an empty string rather than null, though the type still allows null.
         */
        var password: String? = ""
        var status = 0
        var hot: Long = 0
        var createTime: String? = null
        var updateTime: String? = null
        var closeTimes: Long = 0
        var userId: Long = 0
        var gameId: Long = 0
        var openTime: String? = null
        var type = 0
        var mode = 0
        var isShow = 1
        var isShowCoverImg = 0
        var levelId = -1 // 房间等级
        var mikeStyle: Int? = null
        var roomSerial: String? = null
    }
}
