/*
 * Reuses the phone-binding screen to finish a third-party login. The code is sent, and the bind
 * submitted, through login endpoints that also take the open type and title passed in the
 * launching intent. Because the base error handler calls requestSendCode(true), the verification
 * retry dispatches to the override here with no extra wiring. A successful login stores the
 * returned token, caches the response data, opens MainActivity and returns RESULT_OK to the
 * caller.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.geetest.onelogin.OneLoginHelper
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import kotlinx.android.synthetic.main.activity_bind_phone.*

class BindPhoneAfterThirdLoginActivity : BindPhoneActivity() {

    override fun bindPhone() {
        if (!AppUtil.isPhoneValid(phone_et.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }
        // A missing title extra falls back to an empty string. Request id 1 keeps the base class's
        // loading and error handling for this call.
        HttpUtil.loginByBindPhone(
            this, intent.getStringExtra(EXTRA_TITLE)?:"",
            phone_et.text.toString(), vcode_et.text.toString(),
            1
        )
    }

    // The override inherits the default false for customToken. It keeps id 2 so that the base
    // start and error callbacks still drive the countdown and the verification retry.
    override fun requestSendCode(customToken: Boolean) {
        if (!AppUtil.isPhoneValid(phone_et.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }
        if (customToken) {
            startCustomFlowImmediate(false) {
                HttpUtil.sendBindPhoneCode(
                    this, intent.getStringExtra(EXTRA_OPEN_TYPE)?:"", intent.getStringExtra(
                        EXTRA_TITLE)?:"", phone_et.text.toString(),
                    it?.geetestChallenge, it?.geetestValidate,
                    it?.geetestSeccode, it?.geetestStatus,
                    2
                )
            }
        } else
            HttpUtil.sendBindPhoneCode(
                this, intent.getStringExtra(EXTRA_OPEN_TYPE)?:"", intent.getStringExtra(
                    EXTRA_TITLE)?:"", phone_et.text.toString(),
                null, null, null, null,
                2
            )
    }

    fun onLoginSuccess(response: ResponseItem<JsonObject>?) {
        setResult(Activity.RESULT_OK)
        // A response without access_token stores an empty token rather than null.
        SharedPreferenceUtil.token = (
            response?.data?.get("access_token")?.asString ?: "")
        // The whole response data object is also kept in the in-memory cache under login_result.
        CacheMemoryStaticUtils.put("login_result",response?.data)
        MainActivity.start(this)
        // Also closes the OneLogin auth page before this screen finishes.
        OneLoginHelper.with().dismissAuthActivity()
        finish()
    }

    companion object {
        /** 三方登录的Openid */
        const val EXTRA_OPEN_TYPE: String = "open_type"
        const val EXTRA_TITLE: String = "title"
        /** 请求标识 */
        private val REQUEST_CODE: Int = 0x1011

        fun start(activity: Activity, openIdType: String?, title: String? = "") {
            val intent = Intent(activity, BindPhoneAfterThirdLoginActivity::class.java)
            intent.putExtra(EXTRA_OPEN_TYPE, openIdType)
            intent.putExtra(EXTRA_TITLE, title)
            // The fixed request code from getRequestCode lets the calling activity recognize this
            // screen's result in onActivityResult.
            activity.startActivityForResult(intent, getRequestCode())
        }

        fun getRequestCode(): Int {
            return REQUEST_CODE
        }
    }

}
