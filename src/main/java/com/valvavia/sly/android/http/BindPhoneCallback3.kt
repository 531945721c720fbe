/*
 * Passes a JSON response item, possibly null, to BindPhoneAfterThirdLoginActivity.onLoginSuccess;
 * any other or null view gets nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BindPhoneAfterThirdLoginActivity
import base.BaseView

class BindPhoneCallback3(view: BaseView?, type: Int) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is BindPhoneAfterThirdLoginActivity) {
            view.onLoginSuccess(response)
        }
    }
}
