package com.valvavia.sly.android.bean

import java.io.Serializable

data class DetailPreview(
    var pre: Any? = null
) : Serializable
