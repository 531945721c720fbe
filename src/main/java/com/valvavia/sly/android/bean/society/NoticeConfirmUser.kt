/*
 * Serializable holder of avatar, avatarFrame, displayName, level, levelName, type, a valid flag
 * and a Long id.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class NoticeConfirmUser(
    var avatar: String? = null,
    var avatarFrame: String? = null,
    var displayName: String? = null,
    var valid: Boolean = false,
    var level: Int = 0,
    var type: Int = 0,
    var levelName: String? = null,
    var id: Long = 0
) : Serializable
