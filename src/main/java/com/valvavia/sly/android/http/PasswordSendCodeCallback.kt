/*
 * Shows the send-code result on SettingPasswordStepOneActivity after step one of password setup
 * succeeds.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SettingPasswordStepOneActivity
import base.BaseView

/**
 * 设置密码步骤 1 提交接口回调
 */
class PasswordSendCodeCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    /**
     * The cast throws if the request was made from any other view, so this handler serves only
     * that activity.
     */
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as SettingPasswordStepOneActivity).showSendCodeSuccess(response)
    }
}
