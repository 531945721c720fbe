/*
 * Serializable record tying a group chat number to two users and their anon ids, each id 0 until
 * set.
 */
package com.valvavia.splay.android.bean.paperplane

import java.io.Serializable

class AnonymityChatBean : Serializable {
    var groupChatNo: String? = null
    var localBlack: Boolean? = null
    var targetUserAnonId: Long = 0L
    var targetUserId: Long = 0L
    var userAnonId: Long = 0L
    var userId: Long = 0L
}
