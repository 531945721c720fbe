/*
 * Gives the first step's successful response to ModifyPhoneStepOneActivity.onTicketReceived; the
 * unchecked cast requires view to be that activity, because null or another type throws.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.ModifyPhoneStepOneActivity
import base.BaseView

/**
 * 修改手机号第一步回调。
 */
class ModifyPhoneCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as ModifyPhoneStepOneActivity).onTicketReceived(response)
    }
}
