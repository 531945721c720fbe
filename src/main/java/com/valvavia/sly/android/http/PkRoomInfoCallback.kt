/*
 * Hands a PK room action result, with its request code, to PkRoomActivity; it builds on
 * ResponseHandlerBase instead of ApiCallback and has no failure override.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PkRoomActivity

class PkRoomInfoCallback(view: BaseView, private val requestCode: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PkRoomActivity) {
            view.handleActionResult(item, requestCode)
        }
    }
}
