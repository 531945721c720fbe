package com.valvavia.sly.android.event

/**
 * Carries no data: the type alone is the signal.
 */
open class ForegroundEvent : MessageEvent()
