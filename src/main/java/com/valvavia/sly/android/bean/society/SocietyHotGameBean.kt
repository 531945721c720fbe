/*
 * Serializable holder of game id, logo and name with playCount, playTime, an avatars string list
 * and memberType.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyHotGameBean(
    var gameId: Long = 0,
    var gameLogo: String? = null,
    var gameName: String? = null,
    var playCount: Int = 0,
    var avatars: MutableList<String>? = null,
    var playTime: Long = 0,
    var memberType: String? = null
) : Serializable
