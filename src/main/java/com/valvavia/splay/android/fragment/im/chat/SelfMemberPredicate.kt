/*
 * Predicate that is true for members whose userId equals the userId in the bean's
 * groupChatUserInfo. The bean is captured once at construction and read again on every call.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatBean
import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal class SelfMemberPredicate(private val bean: GroupChatBean) : (GroupChatUserMember)->Boolean {

    override fun invoke(member: GroupChatUserMember): Boolean {
        return bean.groupChatUserInfo?.userId == member.userId
    }
}
