package com.valvavia.sly.android.bean

import java.io.File
import java.io.Serializable

data class VapAnimBean(
    var giftImage: String? = null,
    var aniEft: Int = 0,
    var resource: File? = null,
    var showTimes: Int = 0,
    var receiverUserIds: List<Long>? = null
) : Serializable
