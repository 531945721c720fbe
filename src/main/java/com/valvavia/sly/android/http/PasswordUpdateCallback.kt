/*
 * Hands the JSON result to SettingPasswordStepTwoActivity.handlePasswordSetSuccess.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SettingPasswordStepTwoActivity
import base.BaseView

class PasswordUpdateCallback(view: BaseView?, type: Int) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // Unlike an is-check, this as-cast requires the view to be that activity; null or any
        // other view makes the cast throw.
        val mView = view as SettingPasswordStepTwoActivity
        mView.handlePasswordSetSuccess(response)
    }
}
