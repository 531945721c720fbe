/*
 * Feeds a JSON response, or null after a network failure, to any view implementing
 * DataRefreshable. The request code is tagged on so one view can tell its requests apart.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.util.DataRefreshable
import okhttp3.ResponseBody
import retrofit2.Call

class DataRefreshCallback(private val callerView: BaseView, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<JsonObject>?>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is DataRefreshable) {
            view.updateData(item, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        // The base handling runs first, and then the view is told of the failure.
        super.onFailure(call, error)
        // Uses the constructor's view because onFailure receives none; null marks the failed
        // request.
        if (callerView is DataRefreshable) {
            callerView.updateData<Any>(null, requestCode)
        }
    }
}
