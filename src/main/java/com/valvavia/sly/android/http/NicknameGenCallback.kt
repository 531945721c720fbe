/*
 * Passes the JsonObject response to UserAttrSettingActivity.showNickname when that activity is the
 * host; for any other view, including null, no branch matches and nothing happens.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.splay.android.activity.UserAttrSettingActivity
import base.BaseView
import base.ResponseHandlerBase

class NicknameGenCallback(view: BaseView, position: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, position) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when(view) {
            is UserAttrSettingActivity -> view.showNickname(response)
        }
    }
}
