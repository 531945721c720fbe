package com.valvavia.sly.android.bean

import java.io.Serializable

data class OtherSocietyResult(
    var societyNo: String? = null
) : Serializable
