/*
 * On success, casts the target to YmSettingPasswordActivity without a type check and calls
 * disableYouthMode. The response body is not read.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.YmSettingPasswordActivity

/**
 * 密码设置页请求成功回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class SettingPasswordCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        (target as YmSettingPasswordActivity).disableYouthMode()
    }
}
