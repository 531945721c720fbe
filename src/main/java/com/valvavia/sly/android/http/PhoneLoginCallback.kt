package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.common.util.Login

/**
 * Result of the phone + code login; only Login views act on it.
 */
class PhoneLoginCallback(view: BaseView?, requestCode: Int, phone: String) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is Login) view.onPhoneLoginSuccess(item)
    }
}
