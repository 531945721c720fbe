/*
 * One gift log line: user avatar, id and nickname, plus the gift image and count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GiftLogBean(
    var avatar: String? = null,
    var userId: Long = 0,
    var nickname: String? = null,
    var giftImage: String? = null,
    var giftNum: Int = 0
) : Serializable
