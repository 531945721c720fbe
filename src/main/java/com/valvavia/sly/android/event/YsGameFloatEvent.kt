package com.valvavia.sly.android.event

/**
 * enableFloat 0 closes the game float.
 */
open class YsGameFloatEvent(var enableFloat: Int = 0) : MessageEvent()
