/*
 * A guardian entry: related user id, name and ship string, profile, ranking, guard count, room id
 * and own userId.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GuardianBean(
    var shipUserId: Long? = null,
    var shipName: String? = null,
    var ship: String? = null,
    var userProfile: UserProfile? = null,
    var ranking: Int = 0,
    var guards: Long = 0,
    var ddRid: String? = null,
    var userId: Long = 0
) : Serializable
