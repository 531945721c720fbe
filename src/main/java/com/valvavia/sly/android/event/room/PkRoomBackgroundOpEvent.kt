package com.valvavia.sly.android.event.room

import com.valvavia.sly.android.event.MessageEvent

/**
 * opType is the operation the PK room runs while in the background.
 */
open class PkRoomBackgroundOpEvent(var opType: Int) : MessageEvent()
