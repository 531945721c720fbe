package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SelectVkActivity

/**
 * requestCode is kept apart from the base code and returned with the result: the share way (1 zone,
 * 2 chat, 3 society) the activity goes on with.
 */
class SelectVkCallback(view: BaseView?, code: Int, private val requestCode: Int)
    : ApiCallback<ResponseItem<JsonObject?>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject?>?, target: BaseView?) {
        if (target is SelectVkActivity){
            target.onShareVkResult(item, requestCode)
        }
    }
}
