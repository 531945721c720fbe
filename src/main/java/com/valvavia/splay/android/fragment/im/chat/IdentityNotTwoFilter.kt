/*
 * Predicate that keeps members whose identity is anything other than 2.
 */
package com.valvavia.splay.android.fragment.im.chat

import com.valvavia.splay.android.bean.im.GroupChatUserMember

@JvmField
val IDENTITY_NOT_TWO_FILTER: (GroupChatUserMember) -> Boolean = { it.identity != 2 }
