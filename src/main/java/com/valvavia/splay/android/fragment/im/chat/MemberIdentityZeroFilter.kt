/*
 * Private singleton predicate that is true only for members whose identity equals 0.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

private object MemberIdentityZeroFilter : (GroupChatUserMember) -> Boolean {
    override fun invoke(it: GroupChatUserMember): Boolean = it.identity == 0
}
