package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyImpeachBean(
    var createUser: Long? = null,
    var latencyClosingTime: Long? = null,
    var myVoteOption: Int = 0,
    var voteAgreeCount: Int = 0,
    var voteDisagreeCount: Int = 0,
    var voteClosingTime: Long = 0
) : Serializable
