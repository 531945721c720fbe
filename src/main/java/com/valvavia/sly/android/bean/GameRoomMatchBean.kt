/*
 * Carries a matched room's identifiers as nullable strings that default to null.
 */
package com.valvavia.sly.android.bean

data class GameRoomMatchBean(
    var roomId: String? = null,
    var roomNo: String? = null,
    var roomSerial: String? = null
)
