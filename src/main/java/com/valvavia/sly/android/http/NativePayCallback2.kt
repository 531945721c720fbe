package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.NativePayHelper
import base.BaseView

/**
 * 原生支付回调 — onResult == null 时委托给 NativePayHelper。
 */
class NativePayCallback2(
    view: BaseView?,
    private val requestCode: Int,
    private val onResult: ((ResponseItem<JsonObject>?) -> Unit)?,
    private val tag: String,
) : ApiCallback<ResponseItem<JsonObject>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // A supplied onResult wins and view is ignored. Without one, only a NativePayHelper view
        // handles the response; otherwise it is dropped.
        if (onResult == null) {
            (view as? NativePayHelper)?.handleOrderStatus(response, tag, requestCode)
        } else {
            onResult.invoke(response)
        }
    }
}
