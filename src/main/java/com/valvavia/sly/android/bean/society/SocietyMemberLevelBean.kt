/*
 * Holds a nullable userId and UserProfile with totalActiveVal, a nullable level, levelName and
 * medalIcon.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class SocietyMemberLevelBean(
    var userId: Long? = null,
    var userProfile: UserProfile? = null,
    var totalActiveVal: Long = 0,
    var level: Int? = null,
    var levelName: String? = null,
    var medalIcon: String? = null
) : Serializable
