/*
 * Holds one flat, mutable record where every field has a default. A single instance can therefore
 * carry whichever room, status, user, greeting, gift or animation values a message fills in. As a
 * data class it gets equals and copy.
 */
package com.valvavia.sly.android.nim.bean

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

/**
 * Java serialization also writes the nested profile, follow and animation rule objects, so their
 * types must be Serializable too.
 */
data class CustomData(
    var ddRid: String? = null,
    var roomSerial: String = "",
    var serialNo: String? = null,
    var status: Int = 0,
    var reason: Int = 0,

    var id: Long = 0,
    var nickname: String = "",
    var userProfile: UserProfile? = null,
    var welcomeMsg: String = "",
    var entryAnimation: Int? = null,
    var shipName: String = "",
    var followUser: FollowUser? = null,
    var goodsItemId: Long = 0,
    var content: String = "",
    var numEft: Int = 0,
    var background: String = "",
    var giver: UserProfile? = null,
    var receiver: UserProfile? = null,
    var receiverIds: MutableList<Long>? = null,
    var giftName: String = "",
    var giftImage: String = "",
    var giftNum: Int = 0,
    var giftAnimation: String = "",
    var giftType: Int = 0,
    var animation: String = "",
    var animationEft: Int = 0,
    var comboNo: Int = 0,
    var animationRule: AnimationRule? = null,
):Serializable {
    /**
     * Two named status codes; status itself defaults to zero, which matches neither.
     */
    companion object {
        const val STATUS_CONNECTING = 4
        const val STATUS_PLAYING = 5
    }
}
