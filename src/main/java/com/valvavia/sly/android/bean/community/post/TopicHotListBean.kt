/*
 * Serializable page of hot topics: a nullable list of entries with per_page and total counts,
 * where each entry carries its name, description, counters and image strings.
 */
package com.valvavia.sly.android.bean.community.post

import java.io.Serializable

class TopicHotListBean : Serializable {

    /**
     * This list stays null until it is set, so callers must check it before iterating.
     */
    var data: List<DataBean>? = null
    var per_page: Int = 0
    var total: Int = 0

    class DataBean : Serializable {

        var avatar: String? = null
        var background: String? = null
        var check: Boolean = false
        var discuss_num: Int = 0
        var flag: String? = null
        var hot: Int = 0
        var id: Long = 0
        var lastPosition: Int = 0
        var user_num: Int = 0
        var name: String = ""
        var description: String = ""
        var zone_ids: String = ""
    }
}
