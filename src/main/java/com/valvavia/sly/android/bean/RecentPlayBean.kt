/*
 * Serializable wrapper around a nullable list of DataBean entries; a null list and an empty list
 * are two distinct states.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class RecentPlayBean(
    var data: MutableList<DataBean>? = null
) : Serializable {
    /**
     * id is a nullable Long here, unlike the ids in PlayedRecentlyBean, which default to zero.
     */
    data class DataBean(
        var status: Int = 0,
        var name: String? = null,
        var id: Long? = null,
        var logo: String? = null,
        var available: Boolean = false,
        var image: String? = null,
        var favorite: Boolean = false,
        var member_type: String? = null,
        var associated_type: Int = 0
    ) : Serializable
}
