/*
 * Serializable holder of user fields; attachment is typed Any?, so anything stored there must
 * itself be Serializable when the object is written.
 */
package com.valvavia.sly.android.bean.nimmessage

import java.io.Serializable

data class P2PUserInfo(
    var sly_userId: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var status: Int? = null,
    var relation: Int = 0,
    var followerId: Long = 0,
    var attachment: Any? = null
) : Serializable
