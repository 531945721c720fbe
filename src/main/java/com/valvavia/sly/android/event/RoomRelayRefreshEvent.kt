package com.valvavia.sly.android.event

/**
 * totalRows is the relay count found (null on failure) for the game gameId.
 */
open class RoomRelayRefreshEvent(
    var activityClass: Class<*>? = null,
    var totalRows: Int? = null,
    var gameId: Long = 0L
) : MessageEvent()
