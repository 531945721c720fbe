/*
 * Game status: room id string ddRid, a game list, two ids, a message and a remark.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameStatusBean(
    var ddRid: String? = null,
    var games: MutableList<SectionGameBean.Game>? = null,
    var id: Long = 0,
    var gameId: Long = 0,
    var msg: String? = null,
    var remark: String? = null
) : Serializable
