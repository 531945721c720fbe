/*
 * Handles the reply to an account bind request by passing it to
 * MineAccountSettingActivity.onOtherBindSuccess. The target must be that activity, because the
 * cast is unchecked.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MineAccountSettingActivity

class AuthTokenBindCallback(view: BaseView?, code: Int) : ApiCallback<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        (target as MineAccountSettingActivity).onOtherBindSuccess(item)
    }
}
