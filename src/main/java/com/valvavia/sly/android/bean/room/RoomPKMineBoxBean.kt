/*
 * Serializable adapter item of an Int nType, a code, an Int num and a logo string.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class RoomPKMineBoxBean(
    var nType: Int = 0,
    var code: String? = null,
    var num: Int = 0,
    var logo: String? = null
) : StBaseAdapter.AdapterItem(), Serializable
