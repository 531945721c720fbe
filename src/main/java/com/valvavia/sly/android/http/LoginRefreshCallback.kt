/*
 * Forwards a successful response to Login.onPhoneLoginSuccess, the same handler
 * LoginUpdateCallback calls, and ignores views that are not Login.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import base.BaseView

class LoginRefreshCallback(baseView: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        val realView = view
        if (realView is Login) {
            realView.onPhoneLoginSuccess(item)
        }
    }
}
