package com.valvavia.sly.android.event.nim

import com.valvavia.sly.android.event.MessageEvent

/**
 * Carries no data: the type alone is the signal.
 */
open class NimLoginSuccessEvent : MessageEvent()
