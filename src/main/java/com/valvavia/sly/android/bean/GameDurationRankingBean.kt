/*
 * A duration leaderboard: the ranked users plus the current user's own entry.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameDurationRankingBean(
    var leaderboardUserList: MutableList<Leaderboard>? = null,
    var myLeaderboard: MyLeaderboard? = null
) : Serializable {
    /**
     * One ranked user: profile, duration and userId.
     */
    data class Leaderboard(
        var userProfile: UserProfile? = null,
        var duration: Long = 0,
        var userId: Long = 0
    ) : Serializable
    /**
     * The current user's place, held in sort, with profile and duration.
     */
    data class MyLeaderboard(
        var sort: Long = 0,
        var userProfile: UserProfile? = null,
        var duration: Long = 0
    ) : Serializable
}
