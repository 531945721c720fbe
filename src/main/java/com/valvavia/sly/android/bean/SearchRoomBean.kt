/*
 * Serializable search result made of a total plus a nullable list of DataBean rooms. Each room has
 * an avatar, names, a Long room_hot and a dd_rid.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class SearchRoomBean(
    var total: Int = 0,
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var user_avatar: String? = null,
        var room_name: String? = null,
        var game_name: String? = null,
        var room_hot: Long = 0,
        var dd_rid: String? = null
    ) : Serializable
}
