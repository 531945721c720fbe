/*
 * On a login token response, notifies a Login view and then stores the access token from the JSON
 * data.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.BaseView

class LoginTokenCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, index) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as? Login)?.onLoginSuccess(item)

        // Falls back to an empty string when the item, its data or the access_token key is
        // missing. The view above is notified while the earlier stored token is still in place.
        val token = item?.data?.get("access_token")?.asString ?: ""
        SharedPreferenceUtil.thirdLoginToken = token
    }

}
