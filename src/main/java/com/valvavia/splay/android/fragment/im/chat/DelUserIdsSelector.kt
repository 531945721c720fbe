/*
 * Turns a group member into its userId as a Long, the same mapping as the add selector.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal val delUserIdsSelector : (GroupChatUserMember)->Long = {
    it.userId
}
