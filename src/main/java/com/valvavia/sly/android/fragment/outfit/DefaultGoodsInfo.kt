/*
 * Supplies a new, empty, mutable goods-detail map on each call.
 */
package com.valvavia.sly.android.fragment.outfit

import com.valvavia.sly.android.bean.GoodsDetailBean

internal val DefaultGoodsInfo: () -> Map<String, GoodsDetailBean> = { mutableMapOf() }
