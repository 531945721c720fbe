/*
 * Forwards a pay order response, together with the payMethod chosen at construction, to
 * NativePayHelper; the safe cast turns any other view into a no-op.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.NativePayHelper
import base.BaseView

/**
 * Native 支付回调。
 */
class NativePayCallback(
    view: BaseView?,
    requestId: Int,
    private val payMethod: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? NativePayHelper)?.onPayOrderResult(response, payMethod)
    }
}
