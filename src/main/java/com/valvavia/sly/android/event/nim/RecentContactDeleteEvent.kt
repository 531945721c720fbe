package com.valvavia.sly.android.event.nim

import com.valvavia.sly.android.event.MessageEvent

/**
 * unreadCount is the unread count of the deleted contact.
 */
open class RecentContactDeleteEvent(var activityClass: Class<*>? = null, var unreadCount: Int = 0) : MessageEvent()
