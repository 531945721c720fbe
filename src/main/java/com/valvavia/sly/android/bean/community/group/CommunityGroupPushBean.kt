/*
 * Serializable pushed group made of an id, avatar, name, post and follow counts, and a nullable
 * list of CommunityPushPostBean posts.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class CommunityGroupPushBean(
    var id: Long = 0,
    var avatar: String? = null,
    var name: String? = null,
    var postNum: Int = 0,
    var followNum: Int = 0,
    var posts: MutableList<CommunityPushPostBean>? = null
) : Serializable
