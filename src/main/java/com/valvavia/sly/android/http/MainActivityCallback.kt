/*
 * Passes a JSON response to MainActivity's updateNimAuth when that activity is the bound view;
 * other views ignore the result.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MainActivity

/**
 * MainActivity接口回调的callback
 */
class MainActivityCallback(view: BaseView?, requestType: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?, view: BaseView?
    ) {
        if (view is MainActivity) {
            view.updateNimAuth(data)
        }
    }
}
