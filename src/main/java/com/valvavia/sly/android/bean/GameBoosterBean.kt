/*
 * A booster area/node entry. nodeList nests further GameBoosterBean rows, and using is a flag that
 * is false by default.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameBoosterBean(
    var areaId: Long = 0,
    var nodeId: Long = 0,
    var areaName: String? = null,
    var nodeName: String? = null,
    var nodeList: MutableList<GameBoosterBean>? = null,
    var using: Boolean = false
) : Serializable
