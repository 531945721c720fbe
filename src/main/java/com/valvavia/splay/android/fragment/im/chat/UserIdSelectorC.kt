/*
 * Returns a member's userId. @JvmField publishes it to Java as a plain static field.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

@JvmField
val USER_ID_SELECTOR_C: (GroupChatUserMember) -> Long = { it.userId }
