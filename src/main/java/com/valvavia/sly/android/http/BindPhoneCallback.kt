/*
 * Hands the bind-phone response, which may be null, to BindPhoneActivity.onBindSuccess.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BindPhoneActivity
import base.BaseView

class BindPhoneCallback(view: BaseView, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>?>(view, requestCode) {

    /**
     * The cast is unchecked, so this callback must be built with a BindPhoneActivity.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as BindPhoneActivity).onBindSuccess(item)
    }
}
