/*
 * Sends a JSON response, tagged with the request id, to any VbBaseActivity subclass. On failure
 * the base handler runs first, and then the activity gets updateData with null, so it learns that
 * this request ended without data.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.VbBaseActivity
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 更新某个VbActivity的回调callback
 */
class VbActivityUpdateCallback(
    private val targetView: BaseView,
    private val requestId: Int,
) : ApiCallback<ResponseItem<JsonObject>>(targetView, requestId) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?, view: BaseView?
    ) {
        if (view is VbBaseActivity<*>) {
            view.updateData(data, requestId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)

        // onFailure is given no view, so the view stored at construction is used.
        val view = targetView
        if (view is VbBaseActivity<*>) {
            view.updateData<Any>(null, requestId)
        }
    }
}
