/*
 * Society ranking row: avatar, level, nameplate and name, member count against memberLimit, a user
 * profile, active value, categories, society number and sort, usable as an adapter item.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class SocietyRanking(
    var showAvatar: String? = null,
    var level: Int = 0,
    var nameplate: String? = null,
    var name: String? = null,
    var memberCount: Int = 0,
    var memberLimit: Int = 0,
    var userProfile: UserProfile? = null,
    var activeVal: Long? = null,
    var categories: MutableList<String>? = null,
    var societyNo: String? = null,
    var sort: Int? = null
) : StBaseAdapter.AdapterItem(), Serializable
