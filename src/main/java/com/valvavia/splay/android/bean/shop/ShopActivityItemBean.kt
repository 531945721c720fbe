/*
 * Holds one entry of a shop activity list as read from JSON by Gson, mapping the snake_case keys
 * face_value, goods_num and goods_code onto camelCase properties.
 */
package com.valvavia.splay.android.bean.shop

import com.google.gson.annotations.SerializedName
import com.valvavia.sly.android.adapter.StBaseAdapter.AdapterItem
import com.valvavia.sly.android.bean.GoodsDetailBean

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null; name, type, image and localGoodsDetail are matched by their Kotlin names.
 */
data class ShopActivityItemBean(@SerializedName("face_value")
                                var faceValue: Int? = null,      //面值
                                @SerializedName("goods_num")
                                var goodsNum: Int? = null,
                                @SerializedName("goods_code")
                                var goodsCode: String? = null,
                                var name: String? = null,
                                var type: Int? = null,
                                var image: String? = null,
                                var localGoodsDetail: GoodsDetailBean? = null) : AdapterItem()
