package com.valvavia.sly.android.bean

import java.io.Serializable

/**
 * 夜间/每日畅玩权益：type "daily" 或 "night"，status 1 生效中、2 已过期
 */
class UserNightPlayBean(
    var type: String? = null,
    var status: Int = 0,
    var expired_at: String? = null,
    var exp_hide: Boolean = false
) : Serializable
