/*
 * Search result naming a room and its game; roomType alone decides the voice-room check.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPartySearchInfo(
    var gameAssociatedType: Int = 0,
    var gameCode: String = "",
    var gameId: Long = 0L,
    var roomId: String = "",
    var roomNo: String = "",
    var roomSerial: String = "",
    var roomType: Int = 0
) : Serializable {
    /**
     * Only roomType 2 counts as voice; the default 0 does not.
     */
    fun isVoiceRoom(): Boolean {
        return roomType == 2
    }
}
