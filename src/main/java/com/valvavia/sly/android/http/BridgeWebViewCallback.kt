/*
 * Sends a bridge request's reply back to BridgeWebViewActivity with the handler name, callback id
 * and request code fixed at construction, so each reply carries the identity of its bridge call.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import base.BaseView

class BridgeWebViewCallback(
    baseView: BaseView?, private val requestCode: Int,
    private val handlerName: String, private val callbackId: String
) : ApiCallback<ResponseItem<JsonObject?>?>(baseView, requestCode) {

    /**
     * The plain cast needs the view to be a BridgeWebViewActivity; any other view, or null, makes
     * it throw.
     */
    override fun onSuccess(item: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        (baseView as BridgeWebViewActivity).onBridgeResult(item, handlerName, callbackId, requestCode)
    }
}
