package com.valvavia.sly.android.http

import android.app.Activity
import base.BaseView
import com.blankj.utilcode.util.ActivityUtils
import com.geetest.onelogin.activity.OneLoginActivity
import com.google.gson.JsonObject
import com.valvavia.common.util.Login
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.activity.login.LoginPasswordActivity
import com.valvavia.splay.android.activity.login.LoginThirdActivity

/**
 * 登录请求成功回调，并上报登录结果。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class LoginSuccessCallback(
    target: BaseView,
    requestId: Int,
    private val loginSource: String
) : ApiCallback<ResponseItem<JsonObject>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        // Token handling runs only for Login targets and comes first. The report below runs for
        // every target.
        if (target is Login) {
            target.onGetThirdPartyToken(item)
        }
        // The login type comes from the activity returned by ActivityUtils.getTopActivity(), not from target. A null or
        // unmatched activity reports 1.
        val activity: Activity? = ActivityUtils.getTopActivity()
        // loginSource "1" reports 5 and any other value 4. Success is always reported as true
        // here.
        EventReporter.reportLoginResult(
            true,
            when (activity) {
                is LoginPasswordActivity -> 4
                is LoginThirdActivity -> 2
                is OneLoginActivity -> 3
                else -> 1
            },
            if ("1" == loginSource) 5 else 4
        )
    }
}
