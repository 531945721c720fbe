/*
 * Serializable adapter item of a nullable userId, its UserProfile and a createTime kept as a
 * string.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class RoomManagerBean(
    var userId: Long? = null,
    var userProfile: UserProfile? = null,
    var createTime: String? = null
) : StBaseAdapter.AdapterItem(), Serializable
