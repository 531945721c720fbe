package com.valvavia.sly.android.event

/**
 * commentID is the deleted discussion.
 */
open class DiscussDeleteEvent(var activityClass: Class<*>? = null, var commentID: Long = 0L) : MessageEvent()
