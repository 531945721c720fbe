/*
 * Reports a successful verification-code send to ModifyPhoneStepOneActivity. The view must be that
 * activity, because the unconditional cast throws for null or for any other view.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ModifyPhoneStepOneActivity

class ModifyPhoneStepOneCallback(baseView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {

    /**
     * 成功
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        (baseView as ModifyPhoneStepOneActivity).onSendCodeSuccess(item)
    }
}
