package com.valvavia.sly.android.event

/**
 * commentBean is the sent discussion as JSON; commentID the one it belongs to.
 */
open class RefreshDiscussFragmentEvent(
    var activityClass: Class<*>? = null,
    var commentBean: String? = null,
    var commentID: Long = 0L
) : MessageEvent()
