/*
 * Personal ranking payload: the user's own row, a current time and the ranking rows.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyPersonalRankingBean(
    var userRanking: SocietyPersonalRanking? = null,
    var currentTime: Long? = null,
    var rankings: MutableList<SocietyPersonalRanking>? = null
) : Serializable
