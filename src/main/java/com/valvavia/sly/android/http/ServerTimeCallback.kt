/*
 * Gives the caller a timestamp, preferring the server's and falling back to the device clock.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class ServerTimeCallback(
    private val view: BaseView?,
    requestCode: Int,
    private val callback: ((Long) -> Unit)?
) : ResponseHandlerBase<ResponseItem<Long>>(view, requestCode) {

    /**
     * Here view is the constructor property, since this method has no view parameter; a failure
     * still yields a time, taken from the local clock.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        if (view != null) {
            callback?.invoke(System.currentTimeMillis())
        }
    }

    override fun onSuccess(
        response: ResponseItem<Long>?,
        view: BaseView?
    ) {
        val timestamp = response?.data
        // A response whose data is null also falls back to the local clock, so the lambda always
        // receives a number.
        val serverTime = if (response != null && timestamp != null) {
            timestamp
        } else {
            System.currentTimeMillis()
        }
        if (view != null) {
            callback?.invoke(serverTime)
        }

    }
}
