/*
 * Start tip texts for a game, plus gameId, message, remark and a list of supported mode numbers.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameStartTipBean(
    var tip: String? = null,
    var yoodoText: String? = null,
    var tipExt: String? = null,
    var gameId: Long = 0,
    var msg: String? = null,
    var remark: String? = null,
    var supportModes: MutableList<Int>? = null
) : Serializable
