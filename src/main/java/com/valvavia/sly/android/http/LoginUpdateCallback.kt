/*
 * Sends a successful response to Login.onPhoneLoginSuccess when the view implements Login; the
 * handler is shared with LoginRefreshCallback.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import base.BaseView

class LoginUpdateCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        val realView = view
        if (realView is Login) {
            realView.onPhoneLoginSuccess(item)
        }
    }
}
