/*
 * Accepts a JSON response and discards it: onSuccess reads neither the response nor the view.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

//用于忽略回复结果的空回调
class EmptyJsonCallback2(view: BaseView?, type: Int) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {

    }
}
