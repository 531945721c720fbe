/*
 * Predicate that matches the member whose userId equals the bean's groupChatUserInfo userId. If
 * that info or its userId is null, every member is rejected.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatUserMember

private class SelfMemberMatcher(private val bean: GroupChatBean) :
    (GroupChatUserMember) -> Boolean {
    override fun invoke(it: GroupChatUserMember): Boolean {
        return bean.groupChatUserInfo?.userId?.let { userId -> it.userId == userId } == true
    }
}
