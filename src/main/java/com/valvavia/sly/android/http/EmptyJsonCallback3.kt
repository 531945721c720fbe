/*
 * Success handler whose onSuccess ignores the JSON response, for requests where no view reacts to
 * success.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

class EmptyJsonCallback3(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        //不执行任何操作
    }
}
