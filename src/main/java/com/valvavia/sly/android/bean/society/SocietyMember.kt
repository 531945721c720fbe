/*
 * Serializable adapter item with a non-null UserProfile default; activity values are Longs, while
 * isMute is an Int that Java reads through isMute().
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class SocietyMember(
    var type: Int = 0,
    var userProfile: UserProfile = UserProfile(),
    var weekActiveVal: Long = 0,
    var totalActiveVal: Long = 0,
    var joinDays: Int = 0,
    var userId: Long = 0,
    var lastOnlineDay: Int = 0,
    var level: Int? = null,
    var levelName: String? = null,
    var isMute: Int = 0,
    var todayActiveVal: Long = 0
) : StBaseAdapter.AdapterItem(), Serializable
