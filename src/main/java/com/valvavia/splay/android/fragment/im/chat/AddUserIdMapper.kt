/*
 * Extracts a group chat member's userId as a Long.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal val AddUserIdMapper: (GroupChatUserMember) -> Long =
    { it.userId }
