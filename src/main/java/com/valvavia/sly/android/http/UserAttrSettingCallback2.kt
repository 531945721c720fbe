package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.splay.android.activity.UserAttrSettingActivity
import mvp.BaseView
import mvp.FailureAwareCallback

class UserAttrSettingCallback2(view: BaseView, position: Int) :
    FailureAwareCallback<ResponseItem<JsonObject>>(view, position) {

    /**
     * Only UserAttrSettingActivity is updated; any other view ignores the response.
     */
    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when(view) {
            is UserAttrSettingActivity -> view.showNickname(response)
        }
    }
}
