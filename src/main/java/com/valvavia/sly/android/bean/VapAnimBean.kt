package com.valvavia.sly.android.bean

import java.io.Serializable

data class VapAnimBean(
    var giftImage: String? = null,
    var aniEft: Int = 0,
    var resource: String? = null,
    var showTimes: Int = 0,
    var receiverUserIds: List<Long>? = null
) : Serializable
