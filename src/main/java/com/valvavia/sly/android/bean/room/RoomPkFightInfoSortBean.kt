/*
 * Serializable adapter item pairing a Long userId with an Int score.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class RoomPkFightInfoSortBean(
    var userId: Long = 0,
    var score: Int = 0
) : StBaseAdapter.AdapterItem(), Serializable
