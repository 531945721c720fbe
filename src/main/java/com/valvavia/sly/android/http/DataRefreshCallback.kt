package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView
import base.FailureAwareCallback
import common.DataRefreshable
import okhttp3.d0_2
import retrofit2.b_2

class DataRefreshCallback(private val callerView: BaseView, private val requestCode: Int) : FailureAwareCallback<ResponseItem<JsonObject>?>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // Any DataRefreshable qualifies; success and failure both call updateData with this
        // request code.
        if (view is DataRefreshable) {
            (view as DataRefreshable).updateData(item, requestCode)
        }
    }

    /**
     * On failure the item is null, and the constructor's view is used since none is passed here.
     */
    override fun onFailure(call: b_2<d0_2?>?, error: Throwable?) {
        super.onFailure(call, error)
        if (callerView is DataRefreshable) {
            (callerView as DataRefreshable).updateData(null, requestCode)
        }
    }
}
