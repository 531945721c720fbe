/*
 * Reports a finished password change to YmSettingPasswordActivity. The reply is never read, and
 * the hard cast throws for any other view or for null.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.YmSettingPasswordActivity
import base.BaseView

class YmPasswordCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as YmSettingPasswordActivity).onPasswordChangeSuccess()
    }
}
