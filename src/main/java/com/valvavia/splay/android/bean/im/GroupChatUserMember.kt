package com.valvavia.splay.android.bean.im

/**
 * Both fields default to zero until assigned.
 */
class GroupChatUserMember {

    var userId = 0L
    var identity: Int = 0
}
