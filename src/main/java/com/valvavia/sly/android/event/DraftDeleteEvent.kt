package com.valvavia.sly.android.event

/**
 * draftID is the deleted draft; 0 means every draft.
 */
open class DraftDeleteEvent(var activityClass: Class<*>? = null, var draftID: Long = 0L) : MessageEvent()
