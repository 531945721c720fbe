/*
 * Tells ModifyPhoneStepTwoActivity that the verification-code request succeeded. The view is cast
 * without a check, so only that activity may issue this request.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ModifyPhoneStepTwoActivity
import base.BaseView

class ModifyPhoneSendCodeCallback(
    view: BaseView?,
    responseCode: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as ModifyPhoneStepTwoActivity).onSendCodeSuccess(response)
    }
}
