/*
 * Hands the nickname check response to MinePersonSettingActivity. The unchecked cast throws if the
 * view is null or of any other type.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePersonSettingActivity

class NicknameCheckCallback constructor(
    view: BaseView?,
    index: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, index) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as MinePersonSettingActivity).updateNickNameTips(item)
    }
}
