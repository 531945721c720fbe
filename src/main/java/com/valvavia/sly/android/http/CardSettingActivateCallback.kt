package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.fragment.outfit.bag.CardSettingFragment
import com.valvavia.sly.android.fragment.outfit.bag.GiftSettingFragment
import base.BaseView
import base.ResponseHandlerBase

/**
 * 已购卡片列表回调 — 委托给 CardSettingFragment / GiftSettingFragment。
 */
class CardSettingActivateCallback(
    view: BaseView?,
    private val requestCode: Int,
) : ResponseHandlerBase<ResponseItem<MyCardListBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<MyCardListBean>?, view: BaseView?) {
        // Both fragments receive the same card list together with requestCode. A null or any other
        // view gets nothing, and the response is dropped.
        when (view) {
            is CardSettingFragment -> view.onCardListLoaded(response, requestCode)
            is GiftSettingFragment -> view.onUseResponse(response, requestCode)
        }
    }
}
