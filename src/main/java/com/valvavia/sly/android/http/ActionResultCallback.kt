/*
 * Runs the optional callback when the response reports success, and otherwise shows the response
 * message as an unusual toast.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import base.ResponseHandlerBase

class ActionResultCallback(view: BaseView, position: Int, private val callback: (() -> Unit)?) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // A null response fails the == true test, so it reaches the toast with a null message.
        if (response?.isSuccess == true) {
            callback?.invoke()
        } else {
            GameToast.showUnusualToast(response?.message)
        }
    }
}
