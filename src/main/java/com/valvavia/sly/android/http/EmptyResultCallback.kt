/*
 * Success handler that ignores both the reply and the view, because onSuccess has an empty body.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

class EmptyResultCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {

    }
}
