package com.valvavia.sly.android.event

/**
 * commentBean is the updated comment as JSON.
 */
open class RefreshCommentDetailEvent(var activityClass: Class<*>? = null, var commentBean: String? = null) : MessageEvent()
