/*
 * Passes a generic JSON response to the optional onResult lambda, or null on failure. The host is
 * never used and the request code is 0.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Call

class JsonResultCallback(view: BaseView?, private val onResult: ((ResponseItem<JsonObject>?) -> Unit)?)
    : ResponseHandlerBase<ResponseItem<JsonObject>>(view, 0) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, host: BaseView?) {
        onResult?.invoke(item)
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        onResult?.invoke(null)
    }

}
