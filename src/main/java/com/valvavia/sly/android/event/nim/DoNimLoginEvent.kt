package com.valvavia.sly.android.event.nim

import com.valvavia.sly.android.event.MessageEvent

/**
 * activityClass names the screen that asked for the NIM login.
 */
open class DoNimLoginEvent(var activityClass: Class<*>? = null) : MessageEvent()
