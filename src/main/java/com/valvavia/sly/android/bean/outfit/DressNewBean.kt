/*
 * Serializable pair of a Long newestTime and an Int type, both defaulting to zero.
 */
package com.valvavia.sly.android.bean.outfit

import java.io.Serializable

data class DressNewBean(
    var newestTime: Long = 0,
    var type: Int = 0
) : Serializable
