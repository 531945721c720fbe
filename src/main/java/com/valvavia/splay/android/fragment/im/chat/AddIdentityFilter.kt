/*
 * Keeps group members whose identity is exactly 0; all others fail.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal val AddIdentityFilter: (GroupChatUserMember) -> Boolean =
    { it.identity == 0 }
