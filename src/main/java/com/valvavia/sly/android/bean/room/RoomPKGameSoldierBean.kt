package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class RoomPKGameSoldierBean(
    var level: Int = 0,
    var name: String? = null,
    var logo: String? = null,
    var blueLogo: String? = null,
    var redHorizontalLogo: String? = null,
    var blueHorizontalLogo: String? = null
) : Serializable
