/*
 * Private stateless function object returning a member's identity number, visible only within this
 * file.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

private object MemberIdentityGetter : (GroupChatUserMember) -> Int {
    override fun invoke(it: GroupChatUserMember): Int = it.identity
}
