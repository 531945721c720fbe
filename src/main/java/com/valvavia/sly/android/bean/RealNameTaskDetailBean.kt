package com.valvavia.sly.android.bean

import java.io.Serializable

data class RealNameTaskDetailBean(
    var status: Int = 0
) : Serializable {
    @JvmName("statusValue")
    fun getStatus(): Int = status
}
