/*
 * A page of IntimateBean records with a total count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class IntimateHistoryBean(
    var total: Int = 0,
    var data: MutableList<IntimateBean>? = null
) : Serializable
