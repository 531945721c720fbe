/*
 * Serializable adapter item of flat fields, nested UserProfile entries and a categories list;
 * every property is a mutable var with a default, so SocietyInfoBean can start from an empty
 * Society().
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

/**
 * createUser is a Long kept apart from createUserProfile, and avatarStatus is nullable while
 * nameplateStatus is not.
 */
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
    var categories: MutableList<String>? = null,
    var levelNameplate: String? = null,
    var applyCondition: String? = null,
    var announcement: String? = null,
    var avatar: String? = null,
    var avatarStatus: Int? = null,
    var joinMode: Int = 0,
    var managerPermission: String? = null,
    var nameplateLimit: Int = 0,
    var currentActiveVal: Long = 0,
    var totalActiveVal: Long = 0
) : StBaseAdapter.AdapterItem(), Serializable
