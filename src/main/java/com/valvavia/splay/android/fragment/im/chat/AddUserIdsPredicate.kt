/*
 * Keeps only group members whose identity equals 0; any other identity is rejected.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal val addUserIdsPredicate : (GroupChatUserMember)->Boolean = {
    it.identity == 0
}
