/*
 * Serializable goods section in which goods and data both hold GoodsBean lists, next to a total, a
 * section key and a description. Each GoodsBean is an StBaseAdapter.AdapterItem that keeps prices
 * as strings and counts as Ints. Its pointPrice and point_2 call AppUtil.getEnabled() on every
 * access to choose between the d10 fields and the plain point fields, and they tag the choice with
 * 1 or 0.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.util.AppUtil
import java.io.Serializable

data class SectionGoodBean(
    var goods: MutableList<GoodsBean>? = null,
    var total: Int = 0,
    var data: MutableList<GoodsBean>? = null,
    var sectionKey: String? = null,
    var recommendDesc: String? = null
) : Serializable {
    /**
     * pointPrice and point_2 have only getters and no backing field, so equals, copy and Java
     * serialization leave them out. With pointD10 = 25 and point = 3, point_2 gives (1, "25") when
     * enabled and (0, "3") otherwise. Because point_2 calls toString on Ints, its second element
     * is never null, but pointPrice can hold null.
     */
    data class GoodsBean(
        var retailPrice: String? = null,
        var image: String? = null,
        var external: External? = null,
        var remain: Int = 0,
        var code: String? = null,
        var giftType: Int = 0,
        var title: String? = null,
        var faceValue: Int = 0,
        var yoodoPrice: String? = null,
        var buyTimes: Int = 0,
        var crossedPrice: String? = null,
        var description: String? = null,
        var giveGoodsName: String? = null,
        var introduction: String? = null,
        var label: String? = null,
        var memberPrice: String? = null,
        var monthPrice: String? = null,
        var validPeriod: String? = null,
        var type: Int = 0,
        var remainBuyTimes: Int = 0,
        var maxBuyNum: Int = 0,
        var point: Int = 0,
        var able: Int = 0,
        var friendships: Boolean = false,
        var point_price: String? = null,
        var pointValue: Int = 0,
        var pointD10: Int = 0,
        var point_d10_price: String? = null,
        var expiresAt: String? = null,
        var remainId: Long = 0,
        var freeGiftRemainTime: Long = 0,
        var id: Long = 0
    ) : StBaseAdapter.AdapterItem(), Serializable {
        /** Point price in the unit in use: (1, point_d10_price) when pointD10 is on, else (0, point_price). */
        val pointPrice: Pair<Int, String?>
            get() = if (AppUtil.getEnabled()) 1 to point_d10_price else 0 to point_price

        /** Points the gift gives, same unit choice as pointPrice: (1, pointD10) or (0, point). */
        val point_2: Pair<Int, String?>
            get() = if (AppUtil.getEnabled()) 1 to pointD10.toString() else 0 to point.toString()

        /**
         * External is reached through GoodsBean.external, which may be null, and holds two Int
         * values that default to zero.
         */
        data class External(
            var friendshipValue: Int = 0,
            var joinFansGroup: Int = 0
        ) : Serializable
    }
}
