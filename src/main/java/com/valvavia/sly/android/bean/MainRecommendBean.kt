package com.valvavia.sly.android.bean

import java.io.Serializable

data class MainRecommendBean(
    var id: Long = 0,
    var logo: String? = null,
    var name: String? = null,
    var tags: String? = null
) : Serializable
