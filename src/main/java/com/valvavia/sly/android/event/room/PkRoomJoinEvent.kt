package com.valvavia.sly.android.event.room

import com.valvavia.sly.android.event.MessageEvent

/**
 * type tells how the PK room was joined (0 none given).
 */
open class PkRoomJoinEvent(var type: Int = 0) : MessageEvent()
