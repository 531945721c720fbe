/*
 * Passes a gift exchange result and the resultCode from construction to WebViewActivity.
 * returnCode serves as the base class's requestId, and view must be a WebViewActivity or the cast
 * throws.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.GiftExchangeBean
import base.BaseView

/**
 * WebView 礼物兑换回调。
 */
class WebViewGiftExchangeCallback(
    view: BaseView?,
    returnCode: Int,
    private val resultCode: Int
) : ApiCallback<ResponseItem<GiftExchangeBean>>(view, returnCode) {

    override fun onSuccess(response: ResponseItem<GiftExchangeBean>?, view: BaseView?) {
        (view as WebViewActivity).onGiftExchangeResult(response, resultCode)
    }
}
