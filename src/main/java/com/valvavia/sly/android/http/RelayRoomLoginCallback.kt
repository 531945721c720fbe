/*
 * Returns the room login result, with its request code, to any BaseStartGameActivity, so any
 * subclass can handle it.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import base.BaseView
import base.ResponseHandlerBase

/**
 * requestCode is kept as a property because onSuccess receives only the item and the view.
 */
class RelayRoomLoginCallback(view: BaseView, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<JsonObject>?>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is BaseStartGameActivity) {
            view.handleRoomLoginResult(item, requestCode)
        }
    }
}
