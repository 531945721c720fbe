/*
 * Serializable list with a total, in which each DataBean pairs a post_id with an optional title.
 */
package com.valvavia.sly.android.bean.community.group

import java.io.Serializable

data class CommunityTopListBean(
    var data: MutableList<DataBean>? = null,
    var total: Int = 0
) : Serializable {
    data class DataBean(
        var post_id: Long = 0,
        var title: String? = null
    ) : Serializable
}
