/*
 * Holds nullable red and blue scores, a status, a comment and a nullable operatorId.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomRaceDetailBean(
    var redScore: Int? = null,
    var blueScore: Int? = null,
    var status: Int = 0,
    var comment: String? = null,
    var operatorId: Long? = null
) : Serializable
