package com.valvavia.sly.android.event

/**
 * gameId is the game to switch to, with its type and start flag when known.
 */
open class SwitchGameEvent(
    var activityClass: Class<*>? = null,
    var gameId: Long = 0L,
    var gameType: Int? = null,
    var gameStart: Boolean? = null
) : MessageEvent()
