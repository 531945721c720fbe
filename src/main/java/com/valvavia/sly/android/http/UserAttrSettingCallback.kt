/*
 * Sends a user attribute reply either to MinePersonSettingActivity.updateGender, cast to a
 * non-null type argument and without the request code, or to UserAttrSettingActivity.updateData
 * with the request code; any other view gets nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MinePersonSettingActivity
import com.valvavia.splay.android.activity.UserAttrSettingActivity
import base.BaseView

class UserAttrSettingCallback(baseView: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<JsonObject?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (baseView is MinePersonSettingActivity) {
            baseView.updateGender(item as ResponseItem<JsonObject>?)
        } else if (baseView is UserAttrSettingActivity) {
            baseView.updateData(item, requestCode)
        }
    }
}
