package com.valvavia.sly.android.bean

import java.io.Serializable

/** A coupon given to the user, as the card notice's giveGoods list carries it (the fields of its nearExp rows). */
class GiveGoodBean(
    var goods_type: Int = 0,
    var goods_title: String? = null,
    var face_value: Int = 0,
    var min_order_money: Int = 0
) : Serializable
