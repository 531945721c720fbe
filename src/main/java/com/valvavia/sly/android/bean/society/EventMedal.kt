/*
 * Serializable adapter item with two logo strings, logo and logoGrey; userIds is a single string,
 * not a list, and id is nullable.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class EventMedal(
    var type: Int = 0,
    var userProfile: UserProfile? = null,
    var createTime: String? = null,
    var logoGrey: String? = null,
    var logo: String? = null,
    var name: String? = null,
    var briefIntro: String? = null,
    var userIds: String? = null,
    var id: Long? = null
) : StBaseAdapter.AdapterItem(), Serializable
