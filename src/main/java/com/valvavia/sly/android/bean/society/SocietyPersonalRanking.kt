/*
 * Personal ranking row with two user id fields, rank, society and active value, usable as an
 * adapter item.
 */
package com.valvavia.sly.android.bean.society

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class SocietyPersonalRanking(
    var userid: Long = 0,
    var userId: Long = 0,
    var rank: Int? = null,
    var society: Society? = null,
    var activeVal: Long? = null
) : StBaseAdapter.AdapterItem(), Serializable
