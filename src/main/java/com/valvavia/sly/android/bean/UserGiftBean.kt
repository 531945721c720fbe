/*
 * Serializable gift list made of a nullable list of DataBean rows and a total count.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class UserGiftBean(
    var data: MutableList<DataBean>? = null,
    var total: Int = 0
) : Serializable {
    /**
     * Each row keeps created_at as a string, and gift_num, gift_type and related_id as Ints that
     * default to zero.
     */
    data class DataBean(
        var user_id: Long = 0,
        var gift_image: String? = null,
        var title: String? = null,
        var created_at: String? = null,
        var gift_name: String? = null,
        var gift_num: Int = 0,
        var gift_type: Int = 0,
        var related_id: Int = 0
    ) : Serializable
}
