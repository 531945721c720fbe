/*
 * Pairs a visibility Int with rows of RoomRelayListBean.Rows, not RoomBlackListBean.Rows.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class GroupBlackBean(
    var visibility: Int = 0,
    var rows: MutableList<com.valvavia.sly.android.bean.RoomRelayListBean.Rows>? = null
) : Serializable
