/*
 * Serializable status made of an optional gameCode plus the flags isPlayingGame and isRoom, both
 * false by default.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RoomSelfOnlineBean(
    var gameCode: String? = null,
    var isPlayingGame: Boolean = false,
    var isRoom: Boolean = false
) : Serializable
