package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.DataRefreshable

/**
 * Result of HttpUtil.finishTask: handed to a DataRefreshable view together with the request code.
 */
class FinishTaskCallback(view: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is DataRefreshable) view.updateData(item, requestCode)
    }
}
