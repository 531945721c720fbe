/*
 * Repeats the task fields status, taskType, taskCode, chests, point and exp, adding an upgrade
 * flag.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPKTasksReceiveBean(
    var status: Int = 0,
    var taskType: String? = null,
    var taskCode: String? = null,
    var chests: MutableList<RoomPKMineBoxBean>? = null,
    var point: Int = 0,
    var exp: Int = 0,
    var upgrade: Boolean = false
) : Serializable
