/*
 * A MessageEvent subtype carrying an optional chat id, which is null when omitted.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

class GroupChatDissolveOrExitEvent(val chatId: String? = null) : MessageEvent()
