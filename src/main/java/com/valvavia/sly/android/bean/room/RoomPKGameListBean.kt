/*
 * One page of PKGameBean rows with totalRows and totalPage.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPKGameListBean(
    var rows: MutableList<PKGameBean>? = null,
    var totalRows: Int = 0,
    var totalPage: Int = 0
) : Serializable
