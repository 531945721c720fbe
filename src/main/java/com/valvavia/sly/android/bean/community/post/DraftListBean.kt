/*
 * Serializable draft page made of a total plus DataBean rows, each with a Long id and game_id and
 * an optional title and content.
 */
package com.valvavia.sly.android.bean.community.post

import java.io.Serializable

data class DraftListBean(
    var total: Int = 0,
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var id: Long = 0,
        var game_id: Long = 0,
        var title: String? = null,
        var content: String? = null
    ) : Serializable
}
