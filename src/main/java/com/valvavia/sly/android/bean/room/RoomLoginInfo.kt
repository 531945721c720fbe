/*
 * Holds the same seven fields as RoomPartyEnterBean but in a different order, so positional
 * arguments and componentN do not line up.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomLoginInfo(
    var gameId: Long? = null,
    var gameAssociatedType: Int? = null,
    var ddRid: String? = null,
    var gameCode: String? = null,
    var imUsername: String? = null,
    var impassword: String? = null,
    var swToken: String? = null
) : Serializable
