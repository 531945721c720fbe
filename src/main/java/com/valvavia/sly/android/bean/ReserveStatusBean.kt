/*
 * Serializable wrapper for a single reserveStatus code, which is zero when not set.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ReserveStatusBean(
    var reserveStatus: Int = 0
) : Serializable
