/*
 * Serializable adapter item holding a level, name and type plus four independent nullable logo
 * strings (logo, blueLogo, redHorizontalLogo, blueHorizontalLogo).
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class RoomPKGameSoldierBean(
    var level: Int = 0,
    var name: String? = null,
    var logo: String? = null,
    var blueLogo: String? = null,
    var redHorizontalLogo: String? = null,
    var blueHorizontalLogo: String? = null,
    var type: Int = 0,
    var cd: Int = 0
) : StBaseAdapter.AdapterItem(), Serializable
