/*
 * Serializable post reference made of a userId, an optional title and an id.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class CommunityPushPostBean(
    var userId: Long = 0,
    var title: String? = null,
    var id: Long = 0
) : Serializable
