/*
 * Two selectors that extract a user id, one from FamilyMemberBean returning a nullable Long, one
 * from GroupChatUserMember.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.FamilyMemberBean
import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal object UserIdSelector : Function1<FamilyMemberBean, Long?> {
    override fun invoke(member: FamilyMemberBean): Long? {
        return member.userId
    }
}

@JvmField
val USER_ID_SELECTOR: (GroupChatUserMember) -> Long = { it.userId }
