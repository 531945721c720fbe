/*
 * Serializable row with id, type, gameStatus, game name and logo, plus string archiveRemark and
 * updateTime.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class MyArchiveBean(
    var archiveRemark: String? = null,
    var id: Long = 0,
    var type: Int = 0,
    var gameName: String? = null,
    var gameLogo: String? = null,
    var gameStatus: Int = 0,
    var updateTime: String? = null
) : Serializable
