package com.valvavia.sly.android.event

/**
 * commentID is the deleted comment.
 */
open class CommentTestDeleteEvent(var activityClass: Class<*>? = null, var commentID: Long = 0L) : MessageEvent()
