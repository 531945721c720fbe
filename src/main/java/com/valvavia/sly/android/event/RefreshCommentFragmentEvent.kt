package com.valvavia.sly.android.event

/**
 * commentBean is the sent comment as JSON; commentID the comment it belongs to.
 */
open class RefreshCommentFragmentEvent(
    var activityClass: Class<*>? = null,
    var commentBean: String? = null,
    var commentID: Long = 0L
) : MessageEvent()
