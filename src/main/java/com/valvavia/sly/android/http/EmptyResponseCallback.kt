/*
 * Accepts a JsonObject response and does nothing on success, leaving all other handling to
 * ResponseHandlerBase.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject

class EmptyResponseCallback(view: BaseView?, code: Int) : ResponseHandlerBase<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {

    }
}
