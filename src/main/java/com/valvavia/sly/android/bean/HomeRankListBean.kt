/*
 * A ranked game entry: image, name, info, tags, increment, member type and id.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class HomeRankListBean(
    var image: String? = null,
    var name: String? = null,
    var info: String? = null,
    var tags: String? = null,
    var increment: Int = 0,
    var member_type: String? = null,
    var id: Long = 0
) : Serializable
