/*
 * Passes a login reply, along with the phone and password it was sent with, to a Login view's
 * checkPasswordStrength. A non-Login view or a null credential throws.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import base.BaseView

class PasswordLoginCallback(view: BaseView?, requestCode: Int, private val requestPhone: String?, private val requestPassword: String?) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as Login).checkPasswordStrength(item, requestPhone!!, requestPassword!!)
    }
}
