/*
 * Hands the send-code response to the BindPhoneActivity that asked for it; the unchecked cast
 * requires the view to be that activity.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BindPhoneActivity

class BindPhoneSendCodeCallback(activity: BaseView?, type: Int) : ApiCallback<ResponseItem<JsonObject>>(activity, type) {

    override fun onSuccess(result: ResponseItem<JsonObject>?, activity: BaseView?) {
        (activity as BindPhoneActivity).onSendCodeSuccess(result)
    }

}
