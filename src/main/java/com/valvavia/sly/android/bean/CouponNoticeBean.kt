/*
 * Coupon notice payload with two lists: coupons that were given (GiveGoodBean) and coupons that
 * expire soon (NearExpBean).
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class CouponNoticeBean(
    var giveGoods: MutableList<GiveGoodBean>? = null,
    var nearExp: MutableList<NearExpBean>? = null
) : Serializable {
    /**
     * Extends StBaseAdapter.AdapterItem, unlike GiveGoodBean, and adds expires_at to the shared
     * coupon fields.
     */
    data class NearExpBean(
        var goods_type: Int = 0,
        var goods_title: String? = null,
        var face_value: Int = 0,
        var min_order_money: Int = 0,
        var expires_at: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}
