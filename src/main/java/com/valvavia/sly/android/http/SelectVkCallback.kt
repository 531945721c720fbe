package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SelectVkActivity

/**
 * requestCode is kept apart from the base code and returned with the result, so the activity can
 * tell which share request finished.
 */
class SelectVkCallback(view: BaseView?, code: Int, private val requestCode: Int)
    : ApiCallback<ResponseItem<JsonObject?>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject?>?, target: BaseView?) {
        if (target is SelectVkActivity){
            target.onShareVkResult(item, requestCode)
        }
    }
}
