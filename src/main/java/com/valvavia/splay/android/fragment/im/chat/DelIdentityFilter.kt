/*
 * Keeps group members whose identity is exactly 1; all others fail.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal val DelIdentityFilter: (GroupChatUserMember) -> Boolean =
    { it.identity == 1 }
