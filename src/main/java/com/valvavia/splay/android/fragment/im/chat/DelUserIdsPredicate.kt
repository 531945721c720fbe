/*
 * Keeps only group members whose identity equals 1; every other identity is rejected.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal val delUserIdsPredicate : (GroupChatUserMember)->Boolean = {
    it.identity == 1
}
