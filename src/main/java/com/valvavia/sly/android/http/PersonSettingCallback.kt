/*
 * Routes a person-setting response to MinePersonSettingActivity, which updates the nickname from
 * it, or to UserAttrSettingActivity, which also receives the requestId; other views drop it.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.splay.android.activity.UserAttrSettingActivity
import base.BaseView

/**
 * 个人设置回调。
 */
class PersonSettingCallback(
    view: BaseView?,
    private val requestId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is MinePersonSettingActivity -> view.updateNickName(response)
            is UserAttrSettingActivity -> view.updateData(response, requestId)
        }
    }
}
