package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class IntimateValueDetailBean(
    var rows: MutableList<IntimateValue>? = null,
    var totalRows: Int = 0
) : Serializable {
    class IntimateValue : StBaseAdapter.AdapterItem(), Serializable
}
