package com.valvavia.sly.android.event

/**
 * type is the guide step just completed.
 */
open class GuideActionEvent(var type: Int) : MessageEvent()
