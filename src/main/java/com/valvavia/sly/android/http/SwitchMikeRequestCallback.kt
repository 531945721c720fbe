/*
 * Passes a JSON response to BaseStartGameActivity with the requestId fixed at construction. That
 * requestId is kept separate from the type given to the base class.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView

class SwitchMikeRequestCallback(baseView: BaseView?, type: Int, private val requestId: Int) :
    ApiCallback<ResponseItem<JsonObject?>?>(baseView, type) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (baseView is BaseStartGameActivity) {
            baseView.onJsonResponse(response, requestId)
        }
    }
}
