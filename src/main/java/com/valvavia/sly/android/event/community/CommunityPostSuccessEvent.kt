package com.valvavia.sly.android.event.community

import com.valvavia.sly.android.event.MessageEvent

/**
 * activityClass names the screen meant to act on the event; others ignore it.
 */
open class CommunityPostSuccessEvent(var activityClass: Class<*>? = null) : MessageEvent()
