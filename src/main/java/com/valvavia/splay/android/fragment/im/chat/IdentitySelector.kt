/*
 * Maps a group chat member to its identity, typed as an Int? function.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal object IdentitySelector : (GroupChatUserMember)->Int? {

    override fun invoke(member: GroupChatUserMember): Int {
        return member.identity
    }
}
