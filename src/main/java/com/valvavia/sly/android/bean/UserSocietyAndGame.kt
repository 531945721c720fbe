/*
 * Serializable bundle in which otherSocietyResult is non-null and starts as a fresh
 * OtherSocietyResult, unlike the two nullable game fields.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserSocietyAndGame(
    var otherGameRoomResult: OtherGameRoomResult? = null,
    var otherGameOnlineResult: GameFloatBean.OnlineGame? = null,
    var otherSocietyResult: OtherSocietyResult = OtherSocietyResult()
) : Serializable
