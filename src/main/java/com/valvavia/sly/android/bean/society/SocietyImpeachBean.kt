package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyImpeachBean(
    /** The impeachment's id, as the vote (impeach/voting, impeachId) names it. */
    var id: Long = 0,
    var createUser: Long? = null,
    var latencyClosingTime: Long? = null,
    var myVoteOption: Int = 0,
    var voteAgreeCount: Int = 0,
    var voteDisagreeCount: Int = 0,
    var voteClosingTime: Long = 0
) : Serializable
