package com.valvavia.sly.android.event

/**
 * replyID is the deleted reply.
 */
open class ReplyDeleteEvent(var activityClass: Class<*>? = null, var replyID: Long = 0L) : MessageEvent()
