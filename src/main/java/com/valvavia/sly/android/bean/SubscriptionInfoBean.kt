/*
 * Serializable wrapper for a nullable list of DataBean entries, each an id with an optional title.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SubscriptionInfoBean(
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var id: Long = 0,
        var title: String? = null
    ) : Serializable
}
