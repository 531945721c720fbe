/*
 * Serializable page of RoomAvatarInfoBean rows, with page and row totals that default to zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RoomFollowFanListBean(
    var rows: MutableList<RoomAvatarInfoBean>? = null,
    var totalPage: Int = 0,
    var totalRows: Int = 0
) : Serializable
