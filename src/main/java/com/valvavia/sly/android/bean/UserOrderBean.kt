/*
 * Serializable order page made of a total plus a nullable list of DataBean rows, each an itemable
 * flag with an optional order_no.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserOrderBean(
    var total: Int = 0,
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var itemable: Boolean = false,
        var order_no: String? = null
    ) : Serializable
}
