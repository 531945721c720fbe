/*
 * Society card for the square list: number, icons and avatars, level and nameplate, creator id,
 * member count against memberLimit, a recently-online flag, weekly active value, girl and boy
 * counts, categories and text fields.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class SocietySquareItem(
    var societyNo: String? = null,
    var recommendIcon: String? = null,
    var name: String? = null,
    var showAvatar: String? = null,
    var level: Int = 0,
    var nameplate: String? = null,
    var avatar: String? = null,
    var createUser: Long = 0,
    var memberCount: Int = 0,
    var memberLimit: Int = 0,
    var recentlyOnline: Boolean = false,
    var weeklyActiveVal: Long = 0,
    var girlNum: Int = 0,
    var boyNum: Int = 0,
    var categories: MutableList<String>? = null,
    var introduction: String? = null,
    var displayName: String? = null
) : StBaseAdapter.AdapterItem(), Serializable
