/*
 * Society ranking payload: the ranking rows, the user's own society row and a current time.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyRankingBean(
    var societyRankingList: MutableList<SocietyRanking>? = null,
    var mySocietyRanking: SocietyRanking? = null,
    var currentTime: Long? = null
) : Serializable
