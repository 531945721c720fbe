package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class Society(
    var name: String? = null,
    var societyNo: String? = null,
    var showAvatar: String? = null,
    var level: Int = 0,
    var nameplate: String? = null,
    var memberCount: Int = 0,
    var memberLimit: Int = 0,
    var createUserProfile: UserProfile? = null,
    var userProfile: UserProfile? = null,
    var createUser: Long = 0,
    var nameplateStatus: Int = 0,
    var introduction: String? = null,
    var categories: MutableList<com.valvavia.sly.android.bean.Category>? = null,
    var levelNameplate: String? = null,
    var applyCondition: String? = null
) : StBaseAdapter.AdapterItem(), Serializable
