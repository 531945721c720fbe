/*
 * One headline record: room id, two user ids with avatars and display names, a type, and the goods
 * image, name and count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class HeadLineBO(
    var ddRid: String? = null,
    var userID: Long = 0,
    var targetUserId: Long = 0,
    var avatar: String? = null,
    var displayName: String? = null,
    var otherAvatar: String? = null,
    var otherDisplayName: String? = null,
    var type: Int = 0,
    var goodsImage: String? = null,
    var goodsName: String? = null,
    var goodsNum: Int = 0
) : Serializable
