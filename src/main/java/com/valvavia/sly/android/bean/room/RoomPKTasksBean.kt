/*
 * Serializable adapter item whose taskCode is a non-nullable String, unlike the nullable taskCode
 * of RoomPKTasksReceiveBean, so it reads without a null check; chests holds RoomPKMineBoxBean
 * entries.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class RoomPKTasksBean(
    var name: String? = null,
    var status: Int = 0,
    var taskType: String? = null,
    var progress: Int = 0,
    var desc: String? = null,
    var finishProgress: Int = 0,
    var chests: MutableList<RoomPKMineBoxBean>? = null,
    var point: Int = 0,
    var exp: Int = 0,
    var taskCode: String = ""
) : StBaseAdapter.AdapterItem(), Serializable
