package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.YmSettingPasswordActivity

class YmPasswordVerifyCallback(target: base.BaseView?, requestCode: Int, private val password: String) :
    ApiCallback<ResponseItem<JsonObject>>(target, requestCode) {
    /**
     * Response content is ignored; the password given at construction is passed to the activity.
     */
    override fun onSuccess(response: ResponseItem<JsonObject>?, target: base.BaseView?) {
        (target as YmSettingPasswordActivity).relaunchWithPassword(password)

    }
}
