/*
 * One control entry for a game: selection flag, user id, nickname, avatar, mode and type.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameControl(
    var isSelected: Boolean = false,
    var avatar: String? = null,
    var mode: Int = 0,
    var type: Int = 0,
    var userId: Long = 0,
    var nickname: String? = null
) : Serializable
