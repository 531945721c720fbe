/*
 * Passes a successful bind-phone response to the view when it implements Login; any other view, or
 * null, gets nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import base.BaseView

class LoginDataCallback(baseView: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        val realView = view
        if (realView is Login) {
            realView.onBindPhone(item)
        }
    }
}
