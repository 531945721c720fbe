/*
 * Predicate that keeps group chat members whose identity is any value other than 2.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal object NotIdentityTwoFilter : (GroupChatUserMember)->Boolean {

    override fun invoke(it: GroupChatUserMember): Boolean {
        return it.identity != 2
    }
}
