package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class GoodsDetailBean(
    var retail_price: String? = null,
    var localSelected: Boolean = false,
    var code: String? = null,
    var valid_days: Int = 0,
    var image: String? = null,
    var goods_num: Int = 0,
    var children: MutableList<GoodsDetailBean>? = null,
    var type: Int = 0,
    var is_card: Boolean? = null,
    var member_price: String? = null
) : StBaseAdapter.AdapterItem(), Serializable {
    data class AnimationRules(
        var give_num: Int = 0
    ) : Serializable
}
