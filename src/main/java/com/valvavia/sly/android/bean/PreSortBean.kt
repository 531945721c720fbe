/*
 * Serializable holder of four values; waitNum and waitDuration arrive as text, not numbers.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PreSortBean(
    var preSort: Int = 0,
    var waitNum: String? = null,
    var isFast: Int = 0,
    var waitDuration: String? = null
) : Serializable
