/*
 * Serializable progress value; progress is stored as given and is not derived from bytes and
 * total.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ProgressBean(
    var type: Int = 0,
    var progress: Float = 0f,
    var bytes: Long = 0,
    var total: Long = 0
) : Serializable
