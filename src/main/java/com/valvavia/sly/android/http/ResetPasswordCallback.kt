/*
 * Passes the response, whose payload type is nullable, to ResetPasswordActivity.onResetSuccess;
 * the cast is unconditional, so a null view or one of another type throws.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ResetPasswordActivity
import base.BaseView

class ResetPasswordCallback(view: BaseView, position: Int) :
    ApiCallback<ResponseItem<JsonObject?>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, view: BaseView?) {
        (view as ResetPasswordActivity).onResetSuccess(response)
    }

}
