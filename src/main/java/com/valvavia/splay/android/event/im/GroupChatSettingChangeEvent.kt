/*
 * All three fields are nullable and default to null, so any may be omitted.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent

class GroupChatSettingChangeEvent(
    val chatId: String? = null,
    val type: Int? = null,
    val chatSetting: String? = null
) : MessageEvent()
