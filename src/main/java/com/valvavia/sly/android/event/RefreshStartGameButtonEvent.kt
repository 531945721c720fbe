package com.valvavia.sly.android.event

/**
 * stateEnabled is the enabled state the start-game button takes.
 */
open class RefreshStartGameButtonEvent(var activityClass: Class<*>? = null, var stateEnabled: Boolean = true) : MessageEvent()
