package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject

/**
 * A callback whose user gets the parsed item with its request code through handleSuccess.
 */
abstract class JsonCallback<T>(view: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    abstract fun handleSuccess(response: Any?, requestId: Int)

    open fun handleJsonSuccess(data: Any?, pageFlag: Boolean, toastMsg: String?) {
    }

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        handleSuccess(item, requestCode)
    }
}
