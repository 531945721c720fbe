package com.valvavia.sly.android.event.room

import com.valvavia.sly.android.event.MessageEvent

/**
 * type 1 enables inviting again; userId is the invited id (null for all).
 */
open class PartyRoomInviteEvent(var type: Int = 0, var userId: Long? = null) : MessageEvent()
