/*
 * Forwards a send-code response to either the forgot-password or the reset-password activity, by
 * the view's runtime type.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ForgetPasswordActivity
import com.valvavia.sly.android.activity.ResetPasswordActivity

class PasswordResetCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // The cast for ResetPasswordActivity only relaxes the type argument to nullable and is
        // unchecked at runtime; both branches pass the same object.
        when (view) {
            is ForgetPasswordActivity -> view.onSendCodeSuccess(item)
            is ResetPasswordActivity -> view.onSendCodeSuccess(item as ResponseItem<JsonObject?>?)
        }
    }
}
