/*
 * Serializable log row pairing a user (userId, nickname, avatar) with a logo and a count num.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PropLogBean(
    var avatar: String? = null,
    var userId: Long = 0,
    var nickname: String? = null,
    var logo: String? = null,
    var num: Int = 0
) : Serializable
