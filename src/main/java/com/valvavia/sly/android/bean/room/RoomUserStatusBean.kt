package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomUserStatusBean(
    var isBanVoice: Int = 0,
    var isOnline: Int = 0,
    var userId: Long = 0,
    var isControl: Int = 0,
    var isBanMsg: Int = 0,
    var isExistBlacklist: Int = 0,
    var isExistMike: Int = 0,
    var requestUser: RequestUser? = null
) : Serializable {
    /** The user who asked for the status; isManager 1 = a room manager. */
    data class RequestUser(
        var isManager: Int = 0
    ) : Serializable
}
