/*
 * Wraps a nullable list of DataBean adapter items; each DataBean has both goods_code and goodsCode
 * as independent fields, so setting one leaves the other unchanged.
 */
package com.valvavia.sly.android.bean.room

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class PKGoodsPointBean(
    var data: MutableList<DataBean>? = null
) : Serializable {
    data class DataBean(
        var title: String? = null,
        var goods_code: String? = null,
        var point: Int = 0,
        var remain: Int = 0,
        var id: Long = 0,
        var face_value: Int = 0,
        var image: String? = null,
        var goodsCode: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}
