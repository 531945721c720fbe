package com.valvavia.sly.android.bean

import java.io.Serializable

data class PlayRecordBean(
    var data: MutableList<DataBean>? = null,
    var total: Int = 0
) : Serializable {
    data class DataBean(
        var consume_no: String? = null,
        var start_at: String? = null,
        var game_name: String? = null,
        var play_time: Int = 0,
        var game_available: Boolean = false,
        var is_free: Boolean = false,
        var cost: MutableList<Cost>? = null
    ) : Serializable

    /** One amount of a play record: type 1..4 picks the view, text is shown as is. */
    data class Cost(
        var type: Int = 0,
        var text: String? = null
    ) : Serializable
}
