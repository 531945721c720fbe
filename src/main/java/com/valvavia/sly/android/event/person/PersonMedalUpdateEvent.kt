package com.valvavia.sly.android.event.person

import com.valvavia.sly.android.event.MessageEvent

/**
 * Carries no data: the type alone is the signal.
 */
open class PersonMedalUpdateEvent : MessageEvent()
