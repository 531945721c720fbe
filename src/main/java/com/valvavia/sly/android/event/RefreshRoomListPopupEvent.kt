package com.valvavia.sly.android.event

/**
 * tabIndex, when given, is the tab the room list popup switches to; null just refreshes it.
 */
open class RefreshRoomListPopupEvent(var activityClass: Class<*>? = null, var tabIndex: Int? = null) : MessageEvent()
