package com.valvavia.sly.android.event.nim

import com.valvavia.sly.android.event.MessageEvent

/**
 * activityClass names the screen meant to act (null: any), like ActivityRoomEvent.
 */
open class NimLoginSuccessEvent(var activityClass: Class<*>? = null) : MessageEvent()
