package com.valvavia.sly.android.bean

import java.io.Serializable

data class GuideBean(
    var orientationInt: Int = 0,
    var outline: android.graphics.Path? = null,
    var rect: android.graphics.RectF? = null,
    var tipImageResId: MutableList<Int>? = null,
    var tipMsg: String? = null
) : Serializable
