/*
 * One page of RoomMuteItem rows with a totalRows count.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomMuteBean(
    var totalRows: Int = 0,
    var rows: MutableList<RoomMuteItem>? = null
) : Serializable
