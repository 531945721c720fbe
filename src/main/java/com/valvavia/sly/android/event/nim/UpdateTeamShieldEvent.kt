package com.valvavia.sly.android.event.nim

import com.valvavia.sly.android.event.MessageEvent

/**
 * activityClass names the screen meant to act on the event; others ignore it.
 */
open class UpdateTeamShieldEvent(var activityClass: Class<*>? = null) : MessageEvent()
