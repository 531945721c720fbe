/*
 * Serializable user profile that mixes snake_case and camelCase fields. It holds three Long ids
 * (uid, id, uc_uid) and three name fields (display_name, displayName, nickname), and nothing here
 * keeps them in step. MemberInfo, MtyMemberInfo and Privilege are data classes reached through
 * nullable fields, so every read needs a null check. point_2 is computed on each read from
 * AppUtil.getEnabled(), point and pointD10, and it is not stored or serialized.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.util.AppUtil
import java.io.Serializable

/**
 * point is a nullable Long while pointD10 is a String. point_2 converts point with a safe call, so
 * a null point gives (0, null), and point = 120 gives (0, "120") when AppUtil.getEnabled() is
 * false.
 */
data class User(
    var cellphone: String? = null,
    var uid: Long = 0,
    var avatar: String? = null,
    var avatar_frame: String? = null,
    var biz_card: String? = null,
    var display_name: String? = null,
    var fancs: Int = 0,
    var follows: Int = 0,
    var gender: Int = 0,
    var growth_level: Int = 0,
    var intro: String? = null,
    var nameplate: String? = null,
    var status: Int? = null,
    var society_nameplate: String? = null,
    var society: Society? = null,
    var badge: String? = null,
    var dresses: MutableList<com.valvavia.sly.android.bean.outfit.Dress>? = null,
    var simpleNameplate: String? = null,
    var simpleGrowthLevel: Int = 0,
    var simpleGrowthValue: Int = 0,
    var mty_member_info: MtyMemberInfo? = null,
    var member_info: MemberInfo? = null,
    var balance: String? = null,
    var created_at: String? = null,
    var followedUser: Boolean = false,
    var id: Long = 0,
    var displayName: String? = null,
    var point: Long? = null,
    var yoodo: String? = null,
    var privilege: Privilege? = null,
    var fast_enter_expires_in: Long = 0,
    var birthday: String? = null,
    var uc_uid: Long = 0,
    var nickname: String? = null,
    var pointD10: String? = null,
    var friends: Int = 0,
    var collects: Int = 0,
    var play_time_total: Long = 0,
    var growth_value: Int = 0
) : Serializable {
    /** Point balance in the unit in use: (1, pointD10) when pointD10 is on, else (0, point). */
    val point_2: Pair<Int, String?>
        get() = if (AppUtil.getEnabled()) 1 to pointD10 else 0 to point?.toString()

    /**
     * MemberInfo.items is a read-only List, unlike the MutableList fields elsewhere in User.
     */
    data class MemberInfo(
        var using: String? = null,
        var level: Int? = null,
        var join_at: String? = null,
        var items: List<Item>? = null
    ) : Serializable {
        data class Item(
            var type: String? = null,
            var expired_at: String? = null
        ) : Serializable
    }
    data class MtyMemberInfo(
        var level: Int? = null,
        var status: Int? = null
    ) : Serializable
    /**
     * standby_time is nullable, while cross_screen and blu_ray default to false.
     */
    data class Privilege(
        var cross_screen: Boolean = false,
        var standby_time: Int? = null,
        var blu_ray: Boolean = false
    ) : Serializable
}
