/*
 * A user's avatar, id and nickname paired with a game name and integer type and mode codes.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyRelayBean(
    var avatar: String? = null,
    var userId: Long = 0,
    var nickname: String? = null,
    var gameName: String? = null,
    var type: Int = 0,
    var gameMode: Int = 0
) : Serializable
