package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameItemBean(
    var supportHandle: Int = 0,
    var name: String? = null,
    var imageVertical: String? = null,
    var bannerList: String? = null,
    var id: Long = 0,
    var archiveType: Int = 0,
    var supplier: Int = 0,
    var logo: String? = null,
    var zoneId: Long = 0,
    var attr: Int = 0
) : Serializable
