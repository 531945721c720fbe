/*
 * Hands a successful response to SettingPasswordStepOneActivity.openStepTwo. Failures get only
 * ApiCallback's handling.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SettingPasswordStepOneActivity

/**
 * A verified code moves SettingPasswordStepOneActivity on to step two.
 */
class PasswordUpdateVerifyCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // A type check rather than a cast, so a null or other view is skipped.
        if (view is SettingPasswordStepOneActivity) {
            view.openStepTwo(response)
        }
    }
}
