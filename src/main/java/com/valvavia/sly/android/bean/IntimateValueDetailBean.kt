package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class IntimateValueDetailBean(
    var rows: MutableList<IntimateValue>? = null,
    var totalRows: Int = 0
) : Serializable {
    /** One task record: the task done, the intimacy value it gave, when. */
    class IntimateValue(
        var title: String? = null,
        var shipVal: Int = 0,
        var createdAt: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}
