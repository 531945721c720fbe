/*
 * A page of collected entries, with data holding DataBean rows and total the count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class CollectBean(
    var data: MutableList<DataBean>? = null,
    var total: Int = 0
) : Serializable {
    /**
     * One collected entry; deleted and is_sub are plain Booleans defaulting to false, and tags is
     * a single string rather than a list.
     */
    data class DataBean(
        var id: Long = 0,
        var deleted: Boolean = false,
        var status: Int = 0,
        var associated_type: Int = 0,
        var image: String? = null,
        var name: String? = null,
        var info: String? = null,
        var is_sub: Boolean = false,
        var tags: String? = null,
        var member_type: String? = null
    ) : Serializable
}
