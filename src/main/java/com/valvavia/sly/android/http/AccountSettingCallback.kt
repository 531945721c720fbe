/*
 * Passes a successful account-setting response to MineAccountSettingActivity.openCancelAccount;
 * the unchecked cast means view must be that activity, because null or any other type throws.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import base.BaseView

/**
 * 账号设置回调。
 */
class AccountSettingCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        (view as MineAccountSettingActivity).openCancelAccount(response)
    }
}
