/*
 * Holds userId, a Long exp, winCunt, failCunt and a nullable level.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPKMineUserBean(
    var userId: Long = 0,
    var exp: Long = 0,
    var level: Int? = null,
    var winCunt: Int = 0,
    var failCunt: Int = 0
) : Serializable
