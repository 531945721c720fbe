package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class VbConfig(
    var config: String? = null
) : Serializable
