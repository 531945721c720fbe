/*
 * Serializable level plus an optional nameplate; User holds one in its nullable society field.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class Society(
    var level: Int = 0,
    var nameplate: String? = null
) : Serializable
