package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class SectionGoodBean(
    var goods: MutableList<GoodsBean>? = null,
    var total: Int = 0,
    var data: MutableList<GoodsBean>? = null,
    var sectionKey: String? = null,
    var recommendDesc: String? = null
) : Serializable {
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
        var id: Long = 0,
        var point_2: String? = null,
        var pointPrice: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable {
        data class External(
            var friendshipValue: Int = 0,
            var joinFansGroup: Int = 0
        ) : Serializable
    }
}
