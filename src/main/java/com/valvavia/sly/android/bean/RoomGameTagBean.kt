/*
 * Serializable tag that links two users (userID and targetUserId, each with an avatar and a
 * display name) to a ddRid and a target. target_type and target_value are strings, as in
 * SectionHome.Payload, and need_login and hasRoom default to false.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RoomGameTagBean(
    var ddRid: String? = null,
    var userID: Long = 0,
    var targetUserId: Long = 0,
    var avatar: String? = null,
    var displayName: String? = null,
    var otherAvatar: String? = null,
    var otherDisplayName: String? = null,
    var need_login: Boolean = false,
    var target_type: String? = null,
    var title: String? = null,
    var target_value: String? = null,
    var name: String? = null,
    var sectionKey: String? = null,
    var hasRoom: Boolean = false
) : Serializable
