package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

internal object UserIdMapper2 : (GroupChatUserMember)->Long? {

    /**
     * Returns Long, which fits the declared Long? result for callers.
     */
    override fun invoke(it: GroupChatUserMember): Long {
        return it.userId
    }
}
