/*
 * Serializable row whose userProfile is non-null and starts as a fresh UserProfile, so reading it
 * needs no null check.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class Row(
    var userId: Long = 0,
    var id: Long = 0,
    var userProfile: UserProfile = UserProfile(),
    var summary: String? = null,
    var status: Int = 0,
    var reviewUserId: Long = 0,
    var reviewUserAvatar: String? = null
) : Serializable
