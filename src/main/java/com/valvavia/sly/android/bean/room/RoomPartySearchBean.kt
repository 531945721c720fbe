/*
 * Serializable pair of a nullable ddRid string and a nullable gameId.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPartySearchBean(
    var ddRid: String? = null,
    var gameId: Long? = null
) : Serializable
