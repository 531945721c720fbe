/*
 * As a data class, two events with equal chatId and joinStatus compare equal.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

data class GroupChatJoinEvent(
    val chatId: String? = null,
    val joinStatus: Int = 0,
) : MessageEvent()
