package com.valvavia.sly.android.bean

import java.io.Serializable

data class ScenePushBean(
    var title: String = "",
    var pushConfig: String? = null,
    var image: String? = null,
    var targetValue: String? = null,
    var id: Long = 0,
    var targetType: Int = 0
) : Serializable
