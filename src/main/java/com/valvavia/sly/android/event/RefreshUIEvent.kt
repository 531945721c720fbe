package com.valvavia.sly.android.event

/**
 * type, when given, says which part of the target screen to refresh.
 */
open class RefreshUIEvent(var activityClass: Class<*>? = null, var type: Int? = null) : MessageEvent()
