/*
 * Forwards a PK surrender reply and its request code to PkRoomActivity.handleJsonResponse through
 * a ResponseHandlerBase subclass. Other views are ignored.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PkRoomActivity
import base.BaseView
import base.ResponseHandlerBase

class PkSurrenderCallback(view: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PkRoomActivity) {
            view.handleJsonResponse(item, requestCode)
        }
    }
}
