/*
 * A goods entry with prices kept as strings, validity days, count, type, an optional is_card flag
 * and expiry text. children nests further GoodsDetailBean entries. pointPrice has no backing
 * field: it calls AppUtil.getEnabled() on every read, so the pair it returns can change while the
 * bean stays the same, and it is left out of equals and copy.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.util.AppUtil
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
    var member_price: String? = null,
    var point_price: String? = null,
    var point_d10_price: String? = null,
    var expires_txt: String? = null
) : StBaseAdapter.AdapterItem(), Serializable {
    /** Point price in the unit in use: (1, point_d10_price) when pointD10 is on, else (0, point_price). */
    val pointPrice: Pair<Int, String?>
        get() = if (AppUtil.getEnabled()) 1 to point_d10_price else 0 to point_price

    /**
     * A nested holder for give_num, which defaults to 0.
     */
    data class AnimationRules(
        var give_num: Int = 0
    ) : Serializable
}
