/*
 * Passes a successful code-check response to the society phone-code screen.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.society.SocietyCheckPhoneCodeActivity
import base.BaseView

class CheckPhoneCodeCallback(baseView: BaseView?, requestCode: Int) :
        ApiCallback<ResponseItem<JsonObject>>(baseView, requestCode) {
    /**
     * The cast inside is unchecked, so any other view, or null, throws instead of being ignored.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as SocietyCheckPhoneCodeActivity).showSendCodeSuccess(item)
    }
}
