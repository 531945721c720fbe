/*
 * Chat id and type are fixed at construction, while status and groupChatDetail stay reassignable
 * afterwards.
 */
package com.valvavia.splay.android.event.im

import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.splay.android.bean.im.GroupChatBean

class GroupChatMemberEvent(
    val chatId: String?,
    val type: Int,
    var status: Int? = null,
    var groupChatDetail: GroupChatBean? = null
) : MessageEvent()
