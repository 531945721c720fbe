/*
 * A game room result: nullable roomMode, room id, name and game source.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class OtherGameRoomResult(
    var roomMode: Int? = null,
    var ddRid: String? = null,
    var roomName: String? = null,
    var gameSrc: String? = null
) : Serializable
