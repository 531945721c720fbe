/*
 * Adapts a request to a plain lambda: success passes the JSON item to the callback, and failure
 * passes null. A null argument can therefore mean either a failure or an empty success.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call

class JsonResponseCallback(
    baseView: BaseView?,
    requestCode: Int,
    private val callback: ((ResponseItem<JsonObject>?) -> Unit)?
) : ResponseHandlerBase<ResponseItem<JsonObject>>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        callback?.invoke(item)
    }

    /**
     * The superclass failure handling is not called here. When the callback is null, both paths do
     * nothing.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        callback?.invoke(null)
    }

}
