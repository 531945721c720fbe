/*
 * A page of HeadLineBO records with a total count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class HeadLineBean(
    var data: MutableList<HeadLineBO>? = null,
    var total: Int = 0
) : Serializable
