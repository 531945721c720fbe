/*
 * Sorts group members by identity descending, since compareValues gets the arguments swapped.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

class IdentityDescComparator : Comparator<GroupChatUserMember> {

    override fun compare(o1: GroupChatUserMember, o2: GroupChatUserMember): Int {
        return compareValues(o2.identity, o1.identity)
    }

}
