package com.valvavia.sly.android.sdk.http

import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * A request callback with no view: the body is parsed by Gson into T (the subclass's type
 * argument) and handed to [onSuccess]; any failure goes to [onFailure].
 */
abstract class MySimpleGsonCallback<T> : ResponseHandlerBase<T>(null) {

    abstract fun onSuccess(data: T?)

    abstract fun onFailure(e: Throwable?)

    override fun onSuccess(item: T, baseView: BaseView?) {
        onSuccess(item)
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        onFailure(t)
    }
}
