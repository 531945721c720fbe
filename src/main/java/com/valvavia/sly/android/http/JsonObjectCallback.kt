/*
 * Hands the raw JSON object response to a caller lambda with request code 0, whether or not a view
 * is set.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class JsonObjectCallback(
    view: BaseView?,
    private val callback: ((ResponseItem<JsonObject>?) -> Unit)?
) : ResponseHandlerBase<ResponseItem<JsonObject>>(view, 0) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        callback?.invoke(response)
    }

    /**
     * Failure is reported as null, the same value a null response gives.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        callback?.invoke(null)
    }
}
