/*
 * Serializable selection list made of a total plus a nullable list of DataBean entries, each an id
 * with an optional title.
 */
package com.valvavia.sly.android.bean.community.h5

import java.io.Serializable

data class PostSelectBean(
    var total: Int = 0,
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var id: Long = 0,
        var title: String? = null
    ) : Serializable
}
