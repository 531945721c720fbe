/*
 * Holds a user's play totals and recent games; every field has a default, allowing construction
 * with no arguments.
 */
package com.valvavia.sly.android.bean

data class RecentRecordBean(
    var playCount: Int = 0,
    var playTime: Long = 0L,
    var recentRecords: List<RecentGameBean>? = null,
    var userId: Long = 0L,
    var aiAvatarMap: HashMap<String, String>? = null
)
