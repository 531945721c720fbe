package com.valvavia.sly.android.bean

/**
 * No field has a default, so all five must be supplied.
 */
data class FollowChangeBean(
    var userId: Long,   // 用户ID
    var userName: String,   // 用户名称
    var targetUserId: Long, // 关注用户ID
    var targetUserName: String, // 关注用户名称
    var subtype: Int// 1 取消关注   2 双向关注
)
