/*
 * Predicate that is true only for group chat members whose identity equals 0.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal object IdentityIsZeroFilter : (GroupChatUserMember)->Boolean {

    override fun invoke(it: GroupChatUserMember): Boolean {
        return it.identity == 0
    }
}
