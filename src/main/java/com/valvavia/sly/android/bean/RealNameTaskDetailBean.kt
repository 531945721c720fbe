package com.valvavia.sly.android.bean

import java.io.Serializable

data class RealNameTaskDetailBean(
    var status: Int = 0,
    var rewards: MutableList<Reward>? = null
) : Serializable {
    /** One reward of the real-name task: faceValue is the minutes of game time given. */
    data class Reward(
        var faceValue: Int = 0
    ) : Serializable

    @JvmName("statusValue")
    fun getStatus(): Int = status
}
