/*
 * A MessageEvent subtype holding a nullable chat id that defaults to null.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

class GroupChatInfoChangeEvent(val chatId: String? = null) : MessageEvent()
