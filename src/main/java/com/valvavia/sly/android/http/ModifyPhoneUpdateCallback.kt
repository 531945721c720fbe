/*
 * Reports a successful phone binding to the second step of the phone change flow.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ModifyPhoneStepTwoActivity
import base.BaseView

class ModifyPhoneUpdateCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, index) {

    /**
     * The view must be a ModifyPhoneStepTwoActivity; any other view, or null, makes the cast
     * throw.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as ModifyPhoneStepTwoActivity).onBindPhoneSuccess(item)
    }
}
