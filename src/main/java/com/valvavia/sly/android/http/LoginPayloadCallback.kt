/*
 * Passes the login response and the loginSource string given at construction to the target, which
 * is cast to Login without a type check.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.common.util.Login

/**
 * 登录业务数据回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class LoginPayloadCallback(
    target: BaseView,
    requestId: Int,
    private val loginSource: String
) : ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        (target as Login).onLoginResult(item, loginSource)
    }
}
