/*
 * All nine nullable fields default to null, so it can be built with no arguments; faceValue has a
 * text twin, faceValueTxt, and minOrderMoney is kept as a String.
 */
package com.valvavia.splay.android.bean.shop

data class ShopActivityGetItemBean(
        var cardType: Int? = null,
        var expireTxt: String? = null,
        var faceValue: Int? = null,
        var faceValueTxt: String? = null,
        var goodsNum: Int? = null,
        var minOrderMoney: String? = null,
        var name: String? = null,
        var sourceTypeTxt: String? = null,
        var type: Int? = null
)
