/*
 * Shows a batch of red packet goods in the gift red packet fragment, casting the list to the
 * mutable type it takes; other targets are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GoodsDetailBean

import base.BaseView

class RedPacketGoodsBatchCallback(target: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<List<com.valvavia.sly.android.bean.GoodsDetailBean>>>(target, requestCode) {

    override fun onSuccess(response: ResponseItem<List<com.valvavia.sly.android.bean.GoodsDetailBean>>?, target: BaseView?) {
        (target as? com.valvavia.sly.android.fragment.GiftRedPacketFragment)?.showGoodsList(response as ResponseItem<MutableList<GoodsDetailBean>>?)
    }
}
