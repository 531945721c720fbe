/*
 * Serializable holder of status, token, serial and id, with nullable identity and type.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomOnlineInfo(
    var identity: Int? = null,
    var status: Int = 0,
    var token: String? = null,
    var serial: String? = null,
    var id: Long = 0,
    var type: Int? = null
) : Serializable
