/*
 * A page of GameMod entries with a total count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameModBean(
    var total: Int = 0,
    var data: MutableList<GameMod>? = null
) : Serializable
