/*
 * Routes a successful bind-phone login response to BindPhoneAfterThirdLoginActivity through
 * onLoginSuccess.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BindPhoneAfterThirdLoginActivity
import base.BaseView

class BindPhoneLoginCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // The when has a single branch, so a success does nothing unless the view is that
        // activity.
        when (view) {
            is BindPhoneAfterThirdLoginActivity -> {
                view.onLoginSuccess(response)
            }
        }
    }

}
