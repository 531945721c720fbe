/*
 * File-private predicate accepting a member exactly when its identity is 0.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

private object MemberIdentityZeroPredicate : (GroupChatUserMember) -> Boolean {
    override fun invoke(it: GroupChatUserMember): Boolean = it.identity == 0
}
