package com.valvavia.sly.android.http

import android.os.Bundle
import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.util.DataRefreshable

/**
 * Result of HttpUtil.mikeUpOrDown: handed to a DataRefreshable view together with the request code.
 */
class MikeActionCallback(view: BaseView?, private val requestCode: Int, action: Int, bundle: Bundle?) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is DataRefreshable) view.updateData(item, requestCode)
    }
}
