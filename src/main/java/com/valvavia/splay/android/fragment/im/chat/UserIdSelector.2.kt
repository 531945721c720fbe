package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

/**
 * Maps a member to its Long userId, for use as a key selector.
 */
@JvmField
val USER_ID_SELECTOR: (GroupChatUserMember) -> Long = { it.userId }
