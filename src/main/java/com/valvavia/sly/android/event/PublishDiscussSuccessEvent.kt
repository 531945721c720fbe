package com.valvavia.sly.android.event

/**
 * activityClass names the screen meant to act on the event; others ignore it.
 */
open class PublishDiscussSuccessEvent(var activityClass: Class<*>? = null) : MessageEvent()
