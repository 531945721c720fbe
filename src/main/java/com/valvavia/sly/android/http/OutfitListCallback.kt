/*
 * Hands an outfit list response to BaseOutfitFragment together with the requestId kept at
 * construction, or to PropsBuyFragment without it. The list type is cast from MutableList to List
 * to fit each receiver.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.outfit.OutfitBean
import com.valvavia.sly.android.fragment.PropsBuyFragment
import com.valvavia.sly.android.fragment.outfit.BaseOutfitFragment

/**
 * 外观/道具列表数据回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class OutfitListCallback(target: BaseView, private val requestId: Int) :
    ApiCallback<ResponseItem<MutableList<OutfitBean>>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<MutableList<OutfitBean>>?, target: BaseView?) {
        if (target is BaseOutfitFragment<*>) {
            target.onOutfitListLoaded(item as ResponseItem<List<OutfitBean>>?, requestId)
        } else if (target is PropsBuyFragment) {
            target.bindSelfProps(item as ResponseItem<List<OutfitBean>>?)
        }
    }
}
