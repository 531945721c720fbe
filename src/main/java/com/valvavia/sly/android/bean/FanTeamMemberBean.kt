/*
 * A list of fan team members, each with a profile, ranking, value, card and level.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

class FanTeamMemberBean : Serializable {
    /**
     * This is a plain var rather than a constructor parameter, so it is filled in after
     * construction.
     */
    var rows: MutableList<MemberBean>? = null

    data class MemberBean(
        var userProfile: UserProfile? = null,
        var ranking: Int = 0,
        var value: Long = 0,
        var fansCard: String? = null,
        var level: Int = 0
    ) : Serializable
}
