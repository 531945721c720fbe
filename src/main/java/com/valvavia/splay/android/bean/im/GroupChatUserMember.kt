/*
 * One group member: a user id and an identity code, both defaulting to zero.
 */
package com.valvavia.splay.android.bean.im

import java.io.Serializable

class GroupChatUserMember : Serializable {

    var userId = 0L
    var identity: Int = 0
}
