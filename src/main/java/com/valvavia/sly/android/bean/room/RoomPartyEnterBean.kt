/*
 * Carries the same seven fields as RoomLoginInfo in another order; component functions and
 * positional constructor arguments differ between them.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPartyEnterBean(
    var gameId: Long? = null,
    var gameAssociatedType: Int? = null,
    var ddRid: String? = null,
    var imUsername: String? = null,
    var impassword: String? = null,
    var swToken: String? = null,
    var gameCode: String? = null
) : Serializable
