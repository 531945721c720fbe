/*
 * Summary of a fan team: fan count, card name, an Int review flag, descriptions, ranking and
 * diffValue.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class FanTeamInfoBean(
    var fansCnt: Int = 0,
    var fansCard: String? = null,
    var isReviewing: Int = 0,
    var desc: String? = null,
    var rankingDesc: String? = null,
    var ranking: Int = 0,
    var diffValue: Int = 0
) : Serializable
