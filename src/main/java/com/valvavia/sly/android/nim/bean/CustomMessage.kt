/*
 * Serializable message payload; properties default to null or 0.
 */
package com.valvavia.sly.android.nim.bean

import java.io.Serializable

data class CustomMessage(
    var userIds: List<String>? = null,
    var typeNew: Int = 0,
    var data: CustomData? = null,
    var isToast: Int = 0,
    var msg: String? = null
) : Serializable {
    /**
     * The property's own JVM getter is already named isToast.
     */
    @JvmName("isToastValue")
    fun isToast(): Int = isToast
}
