/*
 * Runs sign-in and phone binding for one SlyActivity. It adds custom views to the one-key auth
 * page, starts WeChat, QQ, password, SMS-code and one-key requests through HttpUtil, and turns
 * their results into tokens, cached data, events and page changes. Requests pass this object as
 * their RequestLoadingCallback with a request code, and error uses that code to decide the
 * handling. Third-party login sets thirdPartyId before asking for a token, and the token and bind
 * steps read thirdPartyId and thirdPartyToken later. A delayed runnable on the host's handler and
 * the timeoutPending flag decide what happens when the one-key page does or does not open in time.
 */
package com.valvavia.common.util

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.valvavia.sly.android.eventbus.EventBusUtil

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.activity.OneLoginActivity
import com.geetest.onelogin.config.AuthRegisterViewConfig
import com.geetest.onelogin.listener.AbstractOneLoginListener
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.internal.LinkedTreeMap
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BindPhoneActivity
import com.valvavia.sly.android.activity.BindPhoneAfterThirdLoginActivity
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.activity.SettingPasswordStepOneActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.bean.User
import com.valvavia.sly.android.bean.WeiXinCustomerBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.LoadingDialog
import com.valvavia.sly.android.event.BindPhoneSuccessEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.splay.android.activity.login.LoginBaseActivity
import com.valvavia.splay.android.activity.login.LoginCodeActivity
import com.valvavia.splay.android.activity.login.LoginPasswordActivity
import com.valvavia.splay.android.activity.login.LoginPhoneActivity
import com.valvavia.splay.android.activity.login.LoginThirdActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA

import callback.DebouncedClickListener

import org.json.JSONException
import org.json.JSONObject

import org.greenrobot.eventbus.EventBus

/**
 * Implements RequestLoadingCallback so the HttpUtil calls below can pass this. end goes straight
 * to the host, and error first applies the login-specific routing by request code.
 */
class Login(val hostAty: SlyActivity) : RequestLoadingCallback {

    /**
     * At most one dialog is referenced at a time. showLoading dismisses the old one before
     * creating a new one, and dismissLoading clears it when either auth-page resume hook fires.
     */
    private var loadingDialog: LoadingDialog? = null
    private val mTag: String by lazy { hostAty.mTag }
    /**
     * Null until parseUserInfo gets a response with data, then reloaded from what was just written
     * to preferences.
     */
    var user: User? = null
    var wxApi: IWXAPI? = null
    /**
     * Set by onGetThirdPartyToken, to an empty string when the response has no token. While it is
     * null, bindThirdPartyPhone returns without sending a request.
     */
    var thirdPartyToken: String? = null

    /**
     * Set to "1" before a QQ token request and to "3" before a WeChat one. An empty value sends
     * the bind paths to BindPhoneActivity instead of the third-party bind page. In error, a
     * non-null value makes request codes 3 and 4 report login type 5.
     */
    var thirdPartyId: String? = null

    /**
     * 初始化登录页面
     */
    fun initLoginViews() {
        // Both layouts are inflated with a null parent, so their RelativeLayout params are built
        // by hand below before the views are handed to OneLoginHelper.
        val layoutInflater = LayoutInflater.from(hostAty)
        // 第三方登录
        val otherLoginLayout = layoutInflater.inflate(R.layout.layout_geetest_other_login, null) as RelativeLayout
        // 设置显示位置
        val otherLoginLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // 设置底边距
        otherLoginLayoutParams.setMargins(0, 0, 0, SizeUtils.dp2px(37f))
        // Pinned to the bottom center, with a bottom margin of SizeUtils.dp2px(37f).
        otherLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        otherLoginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        otherLoginLayout.layoutParams = otherLoginLayoutParams
        // The page buttons reuse the public click handlers, so a tap here goes through the same
        // agreement gate and click tracking as any other caller.
        otherLoginLayout.findViewById<View>(R.id.weixin).setOnClickListener { this.onWeixinLoginClick(it) }
        otherLoginLayout.findViewById<View>(R.id.qq).setOnClickListener { this.onQqLoginClick(it) }
        otherLoginLayout.findViewById<View>(R.id.password).setOnClickListener { this.onPasswordLoginClick(it) }

        // 帮助
        val helpLayout = layoutInflater.inflate(R.layout.layout_geetest_help, null) as RelativeLayout
        val helpLayoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        // The negative top margin of SizeUtils.dp2px(14f) pulls the help bar up over the space above it.
        helpLayoutParams.setMargins(0, -SizeUtils.dp2px(14f), 0, 0)
        helpLayout.layoutParams = helpLayoutParams
        // The close button only dismisses the auth page. It does not cancel the token request or
        // touch the delayed runnable.
        helpLayout.findViewById<View>(R.id.close)?.setOnClickListener(CloseAuthClickListener())

        // Customer-service data is fetched only when the host is a BaseActivity, but the click is
        // tracked either way. The label is the button text, which becomes the text "null" when
        // view is not a TextView.
        helpLayout.findViewById<View>(R.id.help)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                (hostAty as? BaseActivity)?.getKFUrlData()
                val params = JSONObject()
                params.put("scene", 3)
                EventReporter.trackClickEvent(
                    ActivityUtils.getTopActivity(),
                    view,
                    "联系客服",
                    (view as? TextView)?.text.toString(),
                    "点击客服",
                    params.toString()
                )
            }
        })
        // Each call to initLoginViews registers freshly inflated views under the same two keys.
        // oneLoginRequestToken calls it before every token request. The custom interfaces only
        // log.
        OneLoginHelper.with()
            .addOneLoginRegisterViewConfig(
                "third_login_button",
                AuthRegisterViewConfig.Builder()
                    .setView(otherLoginLayout)
                    .setRootViewId(0)
                    .setCustomInterface { LogUtils.d("initThirdLogin:动态注册的其他按钮") }
                    .build(),
            )
            .addOneLoginRegisterViewConfig(
                "help_button",
                AuthRegisterViewConfig.Builder()
                    .setView(helpLayout)
                    .setRootViewId(1)
                    .setCustomInterface { LogUtils.d("help_button:动态注册的其他按钮") }
                    .build(),
            )

        // Makes UMShareAPI authorize during getPlatformInfo, which is the call getThirdPartyInfo
        // uses for QQ.
        val shareConfig = UMShareConfig()
        shareConfig.isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(hostAty).setShareConfig(shareConfig)
    }

    /**
     * 微信登录
     */
    fun onWeixinLoginClick(view: View?) {
        LogUtils.d("initThirdLogin:微信登录")
        val call = Runnable { doWeixinLogin() }
        // The login runs at once if the auth page's privacy box is checked or the shared agreement
        // flag is already set. Otherwise the agreement popup receives the runnable. The click is
        // tracked in every case, including when the popup defers the login.
        if (OneLoginHelper.with().isPrivacyChecked) {
            call.run()
        } else if (!LoginBaseActivity.agreementChecked) {
            LoginBaseActivity.showAgreementPopup(4, 3, call)
        } else {
            call.run()
        }
        val params = JSONObject()
        params.put("scene", 3)
        EventReporter.trackClickEvent(
            ActivityUtils.getTopActivity(),
            view,
            "其他登录方式",
            "微信登录",
            "微信登录",
            params.toString()
        )
    }

    private fun doWeixinLogin() {
        // Reaching this point counts as agreement. The shared flag is set before the install
        // check, so later WeChat or QQ taps skip the popup even if WeChat is missing.
        LoginBaseActivity.agreementChecked = true
        if (UMShareAPI.get(hostAty).isInstall(hostAty, SHARE_MEDIA.WEIXIN)) {
            showLoading()
            // initWxApi also registers the local receiver that gets the WeChat result as a
            // wx_login broadcast. sendWxAuthRequest sends nothing while wxApi is null.
            initWxApi()
            sendWxAuthRequest()
        } else {
            GameToast.showUnusualToast("登录失败，请先安装微信")
            EventReporter.logEvent(
                "appnotinstalled",
                "登录失败，请先安装微信",
                JSONObject().apply {
                    put("scene", 3)
                    put("app_type", "WX")
                }
            )
        }
    }

    /**
     * qq登录
     */
    fun onQqLoginClick(view: View?) {
        LogUtils.d("initThirdLogin:qq登录")
        // Uses the same gate as WeChat login, with popup argument 5 in place of 4.
        val call = Runnable { doQqLogin() }
        if (OneLoginHelper.with().isPrivacyChecked) {
            call.run()
        } else if (!LoginBaseActivity.agreementChecked) {
            LoginBaseActivity.showAgreementPopup(5, 3, call)
        } else {
            call.run()
        }
        val params = JSONObject()
        params.put("scene", 3)
        EventReporter.trackClickEvent(
            ActivityUtils.getTopActivity(),
            view,
            "其他登录方式",
            "QQ登录",
            "QQ登录",
            params.toString()
        )
    }

    private fun doQqLogin() {
        LoginBaseActivity.agreementChecked = true
        // QQ uses no broadcast receiver. getThirdPartyInfo gets the QQ result through a
        // UMAuthListener callback.
        if (UMShareAPI.get(hostAty).isInstall(hostAty, SHARE_MEDIA.QQ)) {
            showLoading()
            getThirdPartyInfo(SHARE_MEDIA.QQ)
        } else {
            GameToast.showUnusualToast("登录失败，请先安装QQ")
            EventReporter.logEvent(
                "appnotinstalled",
                "登录失败，请先安装QQ",
                JSONObject().apply {
                    put("scene", 3)
                    put("app_type", "QQ")
                }
            )
        }
    }

    fun onPasswordLoginClick(view: View?) {
        // Password login opens from whatever page is on top, with no agreement check.
        LoginPasswordActivity.open(ActivityUtils.getTopActivity())

        val params = JSONObject()
        params.put("scene", 3)
        EventReporter.trackClickEvent(
            ActivityUtils.getTopActivity(),
            view,
            "其他登录方式",
            "密码登录",
            "密码登录",
            params.toString()
        )
    }

    /**
     * The Umeng call uses the top activity rather than hostAty. Only a QQ completion leads to a
     * request. Error and cancel both show the same toast and report a failed login of type 5, with
     * the callback code appended to the reason.
     */
    fun getThirdPartyInfo(loginType: SHARE_MEDIA) {
        val activity = ActivityUtils.getTopActivity()
        UMShareAPI.get(activity).getPlatformInfo(activity, loginType, object : UMAuthListener {
            override fun onStart(share_media: SHARE_MEDIA?) {}

            override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
                LogUtils.d("第三方登录授权成功：$map")
                // Any other platform completing here is logged and then ignored.
                if (share_media == SHARE_MEDIA.QQ) {
                    // thirdPartyId is set before the token exchange so that onGetThirdPartyToken
                    // and later bind steps see which platform started it. The QQ access token goes
                    // out with request code 3.
                    this@Login.thirdPartyId = "1"
                    HttpUtil.authorizeToken(
                        this@Login,
                        map?.get("access_token"),
                        this@Login.thirdPartyId,
                        3
                    )
                }
            }

            override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
                GameToast.showUnusualToast("QQ授权失败")
                // Scene numbers by top page: phone 1, third-party 2, one-key 3, password 4, code
                // 5, and any other page 1. The WeChat receiver uses the same table.
                val scene = when (ActivityUtils.getTopActivity()) {
                    is LoginPhoneActivity -> 1
                    is LoginPasswordActivity -> 4
                    is OneLoginActivity -> 3
                    is LoginThirdActivity -> 2
                    is LoginCodeActivity -> 5
                    else -> 1
                }
                EventReporter.reportLoginResult(false, scene, 5, "QQ授权失败-$i")
            }

            override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
                GameToast.showUnusualToast("QQ授权失败")
                val scene = when (ActivityUtils.getTopActivity()) {
                    is LoginPhoneActivity -> 1
                    is LoginPasswordActivity -> 4
                    is OneLoginActivity -> 3
                    is LoginThirdActivity -> 2
                    is LoginCodeActivity -> 5
                    else -> 1
                }
                EventReporter.reportLoginResult(false, scene, 5, "QQ授权失败-$i")
            }
        })
    }

    // Runs when the one-key login page did not open in time, or right after it opened
    private val oneloginTry by lazy {
        // If the page has not opened (timeoutPending is false), the token request is cancelled,
        // the auth page is dismissed, and onVerifyEnd runs when the latest caller passed gotoMain.
        // If the page has opened, a close-login event is posted instead. In both cases a
        // MainActivity host finishes itself.
        Runnable {
            Log.i(mTag, "oneLoginRequestToken oneloginCompleted = $timeoutPending")
            if (!timeoutPending) {
                OneLoginHelper.with().cancel()
                OneLoginHelper.with().dismissAuthActivity()
                if (timeoutGotoMain) onVerifyEnd()
            } else {
                EventBusUtil.post(EventMessage("EVENT_CLOSE_LOGIN_ACTIVITY"))
            }
            if (hostAty is MainActivity) {
                hostAty.finish()
            }
        }
    }

    // True once the one-key login page has been started
    @Volatile
    private var timeoutPending = false

    // gotoMain of the latest oneLoginRequestToken call, read when the watchdog runs
    @Volatile
    private var timeoutGotoMain = true

    /**
     * The WeChat API is created and registered once per Login. The receiver check reads the shared
     * companion field, so a receiver registered by another instance is reused and no second one is
     * added.
     */
    fun initWxApi() {
        if (null == wxApi) {
            wxApi = WXAPIFactory.createWXAPI(hostAty, "YOUR_WX_APP_ID")
            wxApi?.registerApp("YOUR_WX_APP_ID")
        }
        if (null == wxReceiver)
            registerWxReceiver()
    }

    /**
     * Stores the access token, or an empty string when it is absent. Caches the raw data under
     * login_result and posts the sticky login event. Passing false skips opening MainActivity,
     * which the change-password choice in checkPasswordStrength does.
     */
    private fun handleLoginSuccess(resultObj: ResponseItem<JsonObject>?, isByPhonePassword: Boolean = true) {
        SharedPreferenceUtil.token =
            resultObj?.data?.get("access_token")?.asString ?: String()

        CacheMemoryStaticUtils.put("login_result", resultObj?.data)
        EventBusUtil.postSticky(EventMessage("EVENT_LOGIN_SUCCESS"))
        if (isByPhonePassword) {
            MainActivity.start(hostAty)
        }
    }

    /**
     * The fallback when a one-key bind result cannot be used. An empty thirdPartyId opens the
     * plain bind page. Otherwise the third-party bind page opens with the saved id and token.
     */
    private fun bindPhone() {
        OneLoginHelper.with().dismissAuthActivity()
        if (TextUtils.isEmpty(thirdPartyId)) {
            BindPhoneActivity.start(hostAty)
        } else {
            BindPhoneAfterThirdLoginActivity.start(hostAty, thirdPartyId, thirdPartyToken)
        }
    }

    /**
     * Chooses the next login page after one-key login is skipped or fails. With a valid
     * pre-fetched token and WeChat or QQ installed, LoginThirdActivity opens. Otherwise shared
     * login state is reset and the phone page opens, unless it is already on top. For example,
     * onVerifyEnd(true) opens the phone page in code mode. Loading stops in every branch.
     */
    fun onVerifyEnd(isCodeLogin: Boolean = false, isPreGetTokenResultValidate: Boolean = false) {
        Log.i(mTag, "onVerifyEnd $isCodeLogin, $isPreGetTokenResultValidate")
        if (isPreGetTokenResultValidate && (AppUtil.isWeixinInstalled(hostAty) || UMShareAPI.get(hostAty).isInstall(hostAty, SHARE_MEDIA.QQ))) {
            LoginThirdActivity.start(hostAty)
        } else {
            if (ActivityUtils.getTopActivity() is LoginPhoneActivity) Log.e(mTag, "onVerifyEnd LoginPhoneActivity")
            else {
                LoginBaseActivity.reset()
                LoginPhoneActivity.start(hostAty, isCodeLogin)
            }
        }
        OneLoginHelper.with().stopLoading()
    }

    /**
     * Requests a one-key token for phone binding, using the bind page config. When there is no
     * valid pre-fetched token, start(-3) is called here. onResult calls end(-3) for every result.
     */
    fun requestOneKeyBindToken() {
        if (!OneLoginHelper.with().isPreGetTokenResultValidate) {
            start(-3)
        }
        val uiConfig = AppUtil.getBindAuthConfig(hostAty)
        OneLoginHelper.with().requestToken(uiConfig, object : AbstractOneLoginListener() {
            override fun onAuthActivityCreate(activity: Activity?) {
                super.onAuthActivityCreate(activity)
                // Adds the resume hook that dismisses this helper's loading dialog once the bind
                // page is shown.
                ActivityUtils.addActivityLifecycleCallbacks(activity, BindAuthActivityCallbacks(this@Login))
            }

            override fun onLoginButtonClick() {
                super.onLoginButtonClick()
                EventReporter.trackClick(
                    hostAty,
                    null,
                    "手机绑定",
                    "本机号码绑定",
                    "本机号码绑定"
                )
            }

            // Status 200 binds with process_id, token and authcode. With no third-party login it
            // sends the plain bind request with code 12301, and otherwise it calls
            // bindThirdPartyPhone. Codes -20301 and -20302 close the page and post a close-main
            // event. -20303 opens the matching manual bind page. Any other result, or a missing
            // errorCode that throws JSONException, falls back to bindPhone.
            override fun onResult(jsonObject: JSONObject?) {
                end(-3)
                LogUtils.d("oneKeyBindRequestToken 1：$jsonObject")
                try {
                    if (jsonObject != null && jsonObject.getInt("status") == 200) {
                        if (TextUtils.isEmpty(thirdPartyId)) {
                            HttpUtil.requestBindCellphoneOne(
                                this@Login,
                                jsonObject.getString("process_id"),
                                jsonObject.getString("token"),
                                jsonObject.getString("authcode"),
                                12301
                            )
                        } else {
                            bindThirdPartyPhone(
                                jsonObject.getString("process_id"),
                                jsonObject.getString("token"),
                                jsonObject.getString("authcode")
                            )
                        }
                    } else if (TextUtils.equals(jsonObject?.getString("errorCode"), "-20301") ||
                        TextUtils.equals(jsonObject?.getString("errorCode"), "-20302")
                    ) {
                        OneLoginHelper.with().dismissAuthActivity()
                        EventBusUtil.post(EventMessage("EVENT_CLOSE_MAIN_ACTIVITY"))
                    } else if (TextUtils.equals(jsonObject?.getString("errorCode"), "-20303")) {
                        OneLoginHelper.with().dismissAuthActivity()
                        if (TextUtils.isEmpty(thirdPartyId)) {
                            BindPhoneActivity.start(hostAty)
                        } else {
                            BindPhoneAfterThirdLoginActivity.start(
                                hostAty,
                                thirdPartyId,
                                thirdPartyToken
                            )
                        }
                    } else {
                        bindPhone()
                    }
                } catch (e: JSONException) {
                    bindPhone()
                }
            }

            override fun onSwitchButtonClick() {
                super.onSwitchButtonClick()
                EventReporter.trackClick(
                    hostAty,
                    null,
                    "手机绑定",
                    "切换手机号",
                    "切换手机号"
                )
            }

            // In the bind flow the number token is only logged. The login flow stores it instead.
            override fun onRequestTokenSecurityPhone(loginToken: String?) {
                LogUtils.d("oneKeyBindRequestToken -> onRequestTokenSecurityPhone：$loginToken")
            }

            override fun onPrivacyCheckBoxClick(b: Boolean) {
                super.onPrivacyCheckBoxClick(b)
            }

            override fun onPrivacyClick(privacyName: String?, privacyUrl: String?) {
                super.onPrivacyClick(privacyName, privacyUrl)
            }
        })
    }

    /**
     * The delay defaults to the value cached on disk under one_login_timeout. When that value is
     * missing or not a number, DEFAULT_TIMEOUT is used; for example, a cached "abc" gives 2000 ms.
     */
    fun oneLoginRequestToken(
        gotoMain: Boolean = true,
        delay: Long = CacheDiskUtils.getInstance().getString("one_login_timeout")?.toLongOrNull() ?: DEFAULT_TIMEOUT
    ) {
        if (!OneLoginHelper.with().isPreGetTokenResultValidate) {
            start(-3)
        }
        // The custom views are registered before requestToken so that the page this request opens
        // includes them.
        initLoginViews()
        // Clears the flag left by an earlier request without running the runnable, since only a
        // change to true runs it.
        updateTimeoutPending(false)
        Log.i(mTag, "oneLoginRequestToken try $delay")
        // Any runnable left from an earlier call is removed, so only this request's delay counts.
        // timeoutGotoMain is written before posting so the runnable reads this call's gotoMain.
        hostAty.mBaseH.removeCallbacks(oneloginTry)
        timeoutGotoMain = gotoMain
        hostAty.mBaseH.postDelayed(oneloginTry, delay)
        val uiConfig = AppUtil.getLoginAuthConfig(hostAty)
        OneLoginHelper.with().requestToken(uiConfig, object : AbstractOneLoginListener() {
            // The box state for this request only. Tracking uses it to pick status 2 when checked
            // and 1 otherwise.
            var privacyChecked = false
            override fun onAuthActivityCreate(activity: Activity?) {
                super.onAuthActivityCreate(activity)
                // The first sign that the page opened. Flipping the flag cancels the delayed
                // runnable and runs it now, which takes the opened branch.
                updateTimeoutPending(true)
                ActivityUtils.addActivityLifecycleCallbacks(activity, LoginAuthActivityCallbacks(this@Login))
                LoginBaseActivity.setLoginScene(3)
                // Maps the host, not the top activity, to a prescene string. Any other host
                // reports "0".
                val scene = hostAty.let {
                    when (it) {
                        is LoginPhoneActivity -> "1"
                        is LoginThirdActivity -> "2"
                        is LoginPasswordActivity -> "4"
                        else -> "0"
                    }
                }
                EventReporter.logEvent(
                    "onelogin_open",
                    params = JSONObject().apply {
                        put("prescene", scene)
                    }
                )
            }

            override fun actionAfterStartActivityCalled() {
                // Either this call or onAuthActivityCreate, whichever comes first, runs the
                // runnable. The second call changes nothing because the flag is already true.
                updateTimeoutPending(true)
                hostAty.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            override fun onAuthDialogDisagreeClick(dialog: Dialog?) {
                super.onAuthDialogDisagreeClick(dialog)
                dialog?.dismiss()
                Log.i(mTag, "onAuthDialogDisagreeClick: $dialog")
                EventReporter.trackClickEvent(
                    ActivityUtils.getTopActivity(),
                    null,
                    "用户协议确认",
                    "取消",
                    "取消",
                    JSONObject().apply {
                        put("login_type", 1)
                        put("scene", 3)
                    }.toString()
                )
            }

            override fun onPrivacyClick(privacyShowName: String?, privacyUrl: String?) {
                super.onPrivacyClick(privacyShowName, privacyUrl)
                Log.i(mTag, "onPrivacyClick: $privacyShowName $privacyUrl")
            }

            override fun onPrivacyCheckBoxClick(checked: Boolean) {
                super.onPrivacyCheckBoxClick(checked)
                privacyChecked = checked
                // Mirrors the box into the shared agreement flag, which the WeChat and QQ buttons
                // check before showing their own popup.
                LoginBaseActivity.agreementChecked = checked
                EventReporter.trackClickEvent(
                    ActivityUtils.getTopActivity(),
                    null,
                    "用户协议",
                    "点击用户协议",
                    "点击用户协议",
                    JSONObject().apply {
                        put("scene", 3)
                        put("status", if (privacyChecked) 2 else 1)
                    }.toString()
                )
            }

            override fun onAuthActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                super.onAuthActivityResult(requestCode, resultCode, data)
                // Forwards the auth page's activity results to UMShareAPI, so a QQ authorization
                // started from that page's button can deliver its result.
                UMShareAPI.get(hostAty).onActivityResult(requestCode, resultCode, data)
            }

            override fun onRequestTokenSecurityPhone(loginToken: String?) {
                Log.d(mTag, "oneLoginRequestToken onRequestTokenSecurityPhone：$loginToken")
                // Keeps the number token on LoginBaseActivity so the other login pages can read
                // it.
                LoginBaseActivity.setSecurityPhone(loginToken)
            }

            override fun onBackButtonClick() {
                super.onBackButtonClick()
            }

            override fun onLoginButtonClick() {
                super.onLoginButtonClick()
                EventReporter.trackClickEvent(
                    ActivityUtils.getTopActivity(),
                    null,
                    "一键登录",
                    hostAty.resources.getString(R.string.one_key_login),
                    "一键登录",
                    JSONObject().apply {
                        put("status", if (privacyChecked) 2 else 1)
                    }.toString()
                )
            }

            // Status 200 goes on to the server login with request code -8. Any other status logs
            // its error code. -20301 and -20302 then do nothing more, -20303 falls back in code
            // mode, and the rest use the default fallback, each only when gotoMain is true. A
            // failed result without errorCode throws JSONException and is treated like the default
            // case.
            override fun onResult(jsonObject: JSONObject?) {
                end(-3)
                LogUtils.d("onRequestTokenSecurityPhone 1：$jsonObject")
                try {
                    if (jsonObject != null && jsonObject.getInt("status") == 200) {
                        requestOneKeyLogin(
                            jsonObject.getString("process_id"),
                            jsonObject.getString("token"),
                            jsonObject.getString("authcode")
                        )
                    } else {
                        val errorCode = jsonObject?.getString("errorCode")
                        EventReporter.logEvent(
                            "getphonenumber_fail",
                            errorCode,
                            JSONObject().apply {
                                put("scene", 3)
                            }
                        )
                        if (TextUtils.equals(errorCode, "-20301") || TextUtils.equals(
                                errorCode,
                                "-20302"
                            )
                        ) {
                        } else if (TextUtils.equals(errorCode, "-20303")) {
                            if (gotoMain) onVerifyEnd(true)
                        } else {
                            if (gotoMain)
                                onVerifyEnd()
                        }
                    }
                } catch (e: JSONException) {
                    if (gotoMain) onVerifyEnd()
                }
            }

            override fun onSwitchButtonClick() {
                super.onSwitchButtonClick()
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(),
                    null,
                    "一键登录",
                    hostAty.resources.getString(R.string.switch_phone1),
                    "其他手机号登录"
                )
            }
        })
    }

    /**
     * Returns quietly when appInfo cannot be parsed or has no userName. When initWxApi has not
     * run, the API is created here without registerApp or a receiver. A miniprogramType of "1"
     * sends 2, and any other value, including null, sends 0. path is set only when present.
     */
    fun launchMiniProgram(appInfo: String) {
        val weiXinCustomerBean: WeiXinCustomerBean =
            AppUtil.parseWeiXinCustomer(appInfo) ?: return
        val userName = weiXinCustomerBean.userName
        if (TextUtils.isEmpty(userName)) return
        if (null == wxApi)
            wxApi = WXAPIFactory.createWXAPI(hostAty, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        val path = weiXinCustomerBean.path
        val miniprogramType = weiXinCustomerBean.miniprogramType
        req.userName = userName
        if (path != null) req.path = path
        if (miniprogramType == "1") req.miniprogramType = 2 else req.miniprogramType = 0
        wxApi?.sendReq(req)
    }

    /**
     * The user JSON is written to preferences before user is reloaded through
     * AppUtil.getCurrentUser. A null response or null data leaves both unchanged.
     */
    fun parseUserInfo(resultObj: ResponseItem<JsonObject>?) {
        if (resultObj != null) {
            val userObj = resultObj.data
            if (userObj != null) {
                Log.i(mTag, "parseUserInfo")
                SharedPreferenceUtil.user = userObj.toString()
                user = AppUtil.getCurrentUser()
            }
        }
    }

    /**
     * Registers the shared receiver for the wx_login action with the local broadcast manager.
     * initWxApi calls this only while no receiver exists.
     */
    fun registerWxReceiver() {
        if (null == wxReceiver) wxReceiver = BhuWxBroadcast()
        val weChatFilter = IntentFilter().apply {
            addAction("wx_login")
        }
        Log.i(mTag, "registWxReceiver")
        LocalBroadcastManager.getInstance(hostAty)
            .registerReceiver(wxReceiver!!, weChatFilter)
    }

    /**
     * Returns without a request unless both third-party values are set. The one-key values are
     * asserted non-null. Request code 12300 is the code closeAuthActivity checks before reopening
     * the third-party bind page.
     */
    private fun bindThirdPartyPhone(
        processId: String?,
        token: String?,
        authCode: String?
    ) {
        val token3rd = thirdPartyToken ?: return
        val id3rd = thirdPartyId ?: return
        HttpUtil.bindPhoneOneLogin(
            this,
            processId!!,
            token!!,
            authCode!!,
            token3rd,
            id3rd,
            12300
        )
    }

    /**
     * Sends nothing when either field is empty. Any cached login_newer_pw value is passed along.
     * Request code 1 makes error post the code-clear event on failure.
     */
    fun loginByPassword(phone: String?, password: String?) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password))
            HttpUtil.passwordLogin(
                this,
                phone!!,
                password!!,
                CacheMemoryStaticUtils.get("login_newer_pw") as String?,
                1
            )
    }

    /**
     * Before the request, caches the login type from the host (phone 2, password 3, code 6,
     * otherwise null) and the scene from the top activity. The request runs inside the host's
     * custom flow, whose result supplies the geetest values; each value is null when there is no
     * result. With request code 3, error sends 20105 to the register event and 20125 or 20128 to
     * the login event.
     */
    fun loginByPhonePassword(phone: String?, password: String?, isOneLogin: Boolean = false) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
            CacheMemoryStaticUtils.put(
                "valvavia_data_login_type",
                if (hostAty is LoginPhoneActivity) "2" else if (hostAty is LoginPasswordActivity) "3" else if (hostAty is LoginCodeActivity) "6" else null
            )
            CacheMemoryStaticUtils.put(
                "valvavia_data_scene",
                (ActivityUtils.getTopActivity()).let {
                    when (it) {
                        is LoginPhoneActivity -> "1"
                        is LoginPasswordActivity -> "4"
                        is OneLoginActivity -> "3"
                        is LoginThirdActivity -> "2"
                        is LoginCodeActivity -> "5"
                        else -> null
                    }
                }
            )
            hostAty.startCustomFlowImmediate(isOneLogin) {
                HttpUtil.requestLogin(
                    this,
                    phone!!,
                    password!!,
                    it?.geetestChallenge,
                    it?.geetestValidate,
                    it?.geetestSeccode,
                    it?.geetestStatus,
                    3
                )
            }
        }
    }

    /**
     * Signs in with the SMS code typed on the code page; request code 1 clears the code input when
     * it is refused.
     */
    fun checkCode(phone: String?, code: String?) {
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            HttpUtil.loginByPhone(this, phone!!, code!!, null, 1)
        }
    }

    /**
     * The phone must be non-empty and pass AppUtil.isPhoneValid, or a toast is shown. action runs
     * first, and a true return stops before any caching or request. With request code 2, error
     * handles 20125 and 20128, but 20105 goes to the host because that case is only for code 3.
     */
    fun sendLoginCode(phone: String?, isOneLogin: Boolean = false, action: (() -> Boolean)? = null) {
        if (!TextUtils.isEmpty(phone) && AppUtil.isPhoneValid(phone.toString())) {
            if (action?.invoke() == true) return
            CacheMemoryStaticUtils.put(
                "valvavia_data_login_type",
                if (hostAty is LoginPhoneActivity) "2" else if (hostAty is LoginPasswordActivity) "3" else if (hostAty is LoginCodeActivity) "6" else null
            )
            CacheMemoryStaticUtils.put(
                "valvavia_data_scene",
                (ActivityUtils.getTopActivity()).let {
                    when (it) {
                        is LoginPhoneActivity -> "1"
                        is LoginPasswordActivity -> "4"
                        is OneLoginActivity -> "3"
                        is LoginThirdActivity -> "2"
                        is LoginCodeActivity -> "5"
                        else -> null
                    }
                }
            )
            hostAty.startCustomFlowImmediate(isOneLogin) {
                HttpUtil.sendLoginCode(
                    this,
                    phone!!,
                    it?.geetestChallenge,
                    it?.geetestValidate,
                    it?.geetestSeccode,
                    it?.geetestStatus,
                    2
                )
            }
        } else {
            GameToast.showUnusualToast(hostAty.getString(R.string.input_phone_not_right))
        }
    }

    /**
     * Loading end is left entirely to the host for every request code.
     */
    override fun end(requestCode: Int) {
        hostAty.end(requestCode)
    }

    /**
     * Dismisses the host's loading for this code and handles login-specific cases for codes 1 to
     * 4. Anything still unhandled goes to the host's own error handling.
     */
    override fun error(throwable: Throwable?, requestCode: Int) {
        hostAty.dismissLoading(requestCode)
        var handled = false
        // For example, code 3 with ApiException 20105 posts EVENT_REQUEST_REGISTER and the host
        // never sees it, while code 2 with 20105 reaches the host. Error 20101 shows the
        // punishment dialog for codes 1 to 4 and counts as handled even when its data is null.
        if (requestCode in 1..4) {
            when (requestCode) {
                1 -> EventBusUtil.post(EventMessage("EVENT_CODE_CLEAR", requestCode))
                2, 3 -> {
                    if (requestCode == 3 && throwable is ApiException && throwable.errorCode == 20105) {
                        EventBusUtil.post(
                            EventMessage(
                                "EVENT_REQUEST_REGISTER",
                                requestCode
                            )
                        )
                        handled = true
                    }
                    if (throwable is ApiException && (throwable.errorCode == 20125 || throwable.errorCode == 20128)) {
                        EventBusUtil.post(
                            EventMessage(
                                "EVENT_REQUEST_LOGIN",
                                requestCode
                            )
                        )
                        handled = true
                    }
                }
            }
            if (throwable is ApiException && throwable.errorCode == 20101) {
                throwable.data?.let {
                    showPunishDialog(it)
                }
                handled = true
            }
        }
        if (!handled) hostAty.error(throwable, requestCode)
        // -8 is the one-key server login. The helper's loading stops, and the submit layout on the
        // top page is rewired so the next tap shows OneLoginErrorClickListener's popup.
        if (requestCode == -8) {
            OneLoginHelper.with().stopLoading()
            val activity = ActivityUtils.getTopActivity()
            activity.findViewById<View>(com.valvavia.sly.android.R.id.gt_one_login_submit_layout)
                ?.setOnClickListener(OneLoginErrorClickListener(activity, this))
        }
        // This table is shorter than the others: phone and code pages both report scene 1. Codes 3
        // and 4 report type 3 or 4 without a third-party id and 5 with one, and every other code
        // reports 2. For example, code 4 after WeChat, with thirdPartyId "3", reports type 5.
        val scene = when (ActivityUtils.getTopActivity()) {
            is LoginPasswordActivity -> 4
            is LoginThirdActivity -> 2
            is OneLoginActivity -> 3
            else -> 1
        }
        EventReporter.reportLoginResult(false, scene, when (requestCode) {
            3 -> if (thirdPartyId == null) 3 else 5
            4 -> if (thirdPartyId == null) 4 else 5
            else -> 2
        }, throwable?.message)
    }

    /**
     * Acts only on a real change. Switching to true cancels the delayed runnable and runs it at
     * once on the calling thread. Switching to false only records the value.
     */
    private fun updateTimeoutPending(value: Boolean) {
        if (timeoutPending != value) {
            timeoutPending = value
            if (value) {
                hostAty.mBaseH.removeCallbacks(oneloginTry)
                oneloginTry.run()
            }
        }
    }

    /**
     * Expects the ApiException data as a Gson LinkedTreeMap holding a template string and a values
     * map, and the casts throw for any other shape. Each of the reason, punish and endTime
     * placeholders is replaced by its value inside a coloured font tag. The popup renders the
     * result as HTML with an empty cancel label.
     */
    fun showPunishDialog(it: Any) {
        val item = it as LinkedTreeMap<*, *>
        val values = item["values"] as LinkedTreeMap<String, String>
        val template = item["template"] as String
        var newTemplate = template
        val reason = "<font color='#F56F28'>" + values["reason"] + "</font>"
        val punish = "<font color='#F56F28'>" + values["punish"] + "</font>"
        val endTime = "<font color='#F56F28'>" + values["endTime"] + "</font>"
        newTemplate = newTemplate.replace("\${reason}", reason)
        newTemplate = newTemplate.replace("\${punish}", punish)
        newTemplate = newTemplate.replace("\${endTime}", endTime)
        CommonPopupV2(
            hostAty,
            "温馨提示",
            newTemplate,
            "",
            hostAty.getString(R.string.i_know),
            fromHtml = true
        ).showWithArgs()
    }

    /**
     * Dismisses any existing dialog first so that only the newest stays referenced. The new dialog
     * is attached to the top activity, and its timing values go to LoadingDialog in a bundle.
     */
    fun showLoading() {
        loadingDialog?.dismiss()
        val bundle = Bundle()
        bundle.putLong("LOADING_TIME", 0L)
        bundle.putLong("DISMISS_TIME", 5000L)
        loadingDialog = LoadingDialog.create(ActivityUtils.getTopActivity(), args = bundle)
    }

    /**
     * Clears the shared field even when nothing was registered, so the next initWxApi from any
     * instance registers a new receiver.
     */
    fun unregisterWxReceiver() {
        if (wxReceiver != null) {
            Log.i(mTag, "unregistWxReceiver")
            LocalBroadcastManager.getInstance(hostAty).unregisterReceiver(wxReceiver!!)
        }
        wxReceiver = null
    }

    /**
     * Runs after a successful login. A non-empty password that AppUtil does not judge strong shows
     * a popup. Choosing to change it opens the password page and finishes login without opening
     * MainActivity, while declining finishes login normally. An empty or strong password finishes
     * login at once, and a result is reported only when phone is given.
     */
    fun checkPasswordStrength(resultObj: ResponseItem<JsonObject>?, phone: String = "", password: String = "") {
        if (!(TextUtils.isEmpty(password) || AppUtil.isStrongPassword(password))) {
            val popupDialog = CommonPopupV2(
                hostAty,
                "温馨提示",
                "当前账号密码强度较弱，为保障你的账户安全，建议立即修改密码",
                "下次再说",
                "立即前往"
            )

            popupDialog.setClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    when (view?.id) {
                        R.id.ok_tv -> {
                            CacheMemoryStaticUtils.put("CATCH_IS_OPEN_MAIN", true)
                            SettingPasswordStepOneActivity.start(
                                hostAty,
                                phone,
                                "修改登录密码"
                            )
                            handleLoginSuccess(resultObj, false)
                        }

                        R.id.cancel_tv -> {
                            handleLoginSuccess(resultObj)
                        }
                    }
                }
            })
            popupDialog.showWithArgs()
            val activity = ActivityUtils.getTopActivity()
            // In the weak-password case, success of type 3 is reported as soon as the popup shows,
            // before the user chooses.
            EventReporter.reportLoginResult(
                true,
                if (activity is LoginPasswordActivity) 4 else if (activity is LoginThirdActivity) 2 else if (activity is OneLoginActivity) 3 else 1,
                3
            )
        } else {
            handleLoginSuccess(resultObj)
            if (!TextUtils.isEmpty(phone)) {
                val activity = ActivityUtils.getTopActivity()
                EventReporter.reportLoginResult(
                    true,
                    if (activity is LoginPasswordActivity) 4 else if (activity is LoginThirdActivity) 2 else if (activity is OneLoginActivity) 3 else 1,
                    if (TextUtils.isEmpty(password)) 2 else 3
                )
            }
        }
    }

    /**
     * length may arrive as a primitive or an array. Gson's asInt accepts an array only with one
     * element and otherwise throws, which gives null. A missing or unparsable length, or a value
     * of 1 or less, becomes 6; for example "4" gives 4 and 1 gives 6.
     */
    fun onSendCodeSuccess(resultObj: ResponseItem<JsonObject>?) {
        GameToast.showSuccessToast(hostAty.getString(R.string.send_code_success))
        val lengthElement = resultObj?.data?.get("length")
        val length = if (lengthElement is JsonArray || lengthElement is JsonPrimitive) try {
            (lengthElement as JsonElement).asInt
        } catch (e: Exception) {
            null
        } else
            null

        LoginBaseActivity.setCodeLength(if ((length ?: 6) > 1) (length ?: 6) else 6)
        EventBusUtil.post(EventMessage("EVENT_REQUEST_CODE"))
    }

    /**
     * Both auth-page resume hooks call this. It does nothing when no dialog is held.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Finishes a one-key login. It stores the token and data, posts the sticky event, and opens
     * main with the host's show_sort_popup extra carried over. It then closes the auth page and
     * reports success for scene 3.
     */
    fun onPhoneLoginSuccess(resultObj: ResponseItem<JsonObject>?) {
        SharedPreferenceUtil.token = resultObj?.data?.get("access_token")?.asString.toString()
        CacheMemoryStaticUtils.put("login_result", resultObj?.data)
        EventBusUtil.postSticky(EventMessage("EVENT_LOGIN_SUCCESS"))
        MainActivity.start(hostAty, showSortPopup = hostAty.intent.getBooleanExtra("show_sort_popup", false))
        OneLoginHelper.with().dismissAuthActivity()
        EventReporter.reportLoginResult(true, 3, 1)
    }

    /**
     * Always closes the auth page. Only code 12300, the one bindThirdPartyPhone uses, reopens the
     * third-party bind page.
     */
    fun closeAuthActivity(requestCode: Int) {
        OneLoginHelper.with().dismissAuthActivity()
        if (requestCode == 12300) {
            BindPhoneAfterThirdLoginActivity.start(hostAty, thirdPartyId, thirdPartyToken)
        }
    }

    /**
     * Login pages go through the password check, which with its default arguments finishes login
     * with no popup and no report. Other hosts take the third-party path.
     */
    fun onLoginSuccess(resultObj: ResponseItem<JsonObject>?) {
        if (hostAty is LoginBaseActivity) {
            checkPasswordStrength(resultObj)
        } else {
            onThirdLoginSuccess(resultObj)
        }
    }

    // A login answer is handled as any login success; the source does not change that handling.
    fun onLoginResult(resultObj: ResponseItem<JsonObject>?, loginSource: String) {
        onLoginSuccess(resultObj)
    }

    /**
     * Works like onPhoneLoginSuccess, except that a missing token is stored as an empty string and
     * no result is reported.
     */
    fun onThirdLoginSuccess(resultObj: ResponseItem<JsonObject>?) {
        SharedPreferenceUtil.token = resultObj?.data?.get("access_token")?.asString ?: String()
        CacheMemoryStaticUtils.put("login_result", resultObj?.data)
        EventBusUtil.postSticky(EventMessage("EVENT_LOGIN_SUCCESS"))
        MainActivity.start(hostAty, showSortPopup = hostAty.intent.getBooleanExtra("show_sort_popup", false))
        OneLoginHelper.with().dismissAuthActivity()
    }

    /**
     * Asks MainActivity through EventBus to refresh user info. A BridgeWebViewActivity host also
     * receives a bind-success event.
     */
    fun onBindPhone(resultObj: ResponseItem<JsonObject>?) {
        GameToast.showSuccessToast(hostAty.getString(R.string.bind_phone_success))
        OneLoginHelper.with().dismissAuthActivity()
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        if (hostAty is BridgeWebViewActivity) {
            EventBus.getDefault().post(BindPhoneSuccessEvent(BridgeWebViewActivity::class.java))
        }
    }

    /**
     * Expects the top activity to be a SlyActivity; the cast throws otherwise. On the
     * account-settings page the token is bound to the account, with that page as the callback.
     * Elsewhere it logs in with this helper as the callback. Both use request code 4, so a login
     * failure here reports type 5 when thirdPartyId is set.
     */
    fun onGetThirdPartyToken(resultObj: ResponseItem<JsonObject>?) {
        thirdPartyToken = resultObj?.data?.get("token")?.asString ?: String()
        val activity = ActivityUtils.getTopActivity() as SlyActivity
        if (activity is MineAccountSettingActivity) {
            HttpUtil.bindAuthToken(activity, thirdPartyToken, thirdPartyId, 4)
        } else {
            HttpUtil.loginWithSmartToken(
                this,
                thirdPartyToken,
                4
            )
        }
    }

    /**
     * Sends nothing until initWxApi has created wxApi. The result comes back as the wx_login
     * broadcast that BhuWxBroadcast handles.
     */
    fun sendWxAuthRequest() {
        val req = SendAuth.Req()
        req.apply {
            scope = "snsapi_userinfo"
            state = "wechat_sdk_demo_test"
        }
        wxApi?.sendReq(req)
    }

    /**
     * Request code -8 tells error to stop the helper's loading and rewire the submit layout.
     */
    private fun requestOneKeyLogin(processId: String, token: String, authCode: String) {
        HttpUtil.oneLogin(this, processId, token, authCode, -8)
    }

    /**
     * The runnable runs after parseUserInfo in the success callback, so it sees the updated user.
     */
    fun queryUserInfo(runnable: Runnable? = null) {
        HttpUtil.getUserInfo(this, callback = { item ->
            parseUserInfo(item)
            runnable?.run()
        })
    }

    /**
     * An inner class, so results reach the Login that created it. Another instance calling
     * initWxApi later finds the shared receiver already present and adds none.
     */
    inner class BhuWxBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("wx_login".equals(intent.action, ignoreCase = true)) {
                // ERR_OK sets thirdPartyId to "3" and exchanges the code with request code 3. User
                // cancel and auth denied both report login type 4, each with its own reason. Other
                // states are ignored, including the -1 default for a missing extra.
                when (intent.getIntExtra("wx_state", -1)) {
                    BaseResp.ErrCode.ERR_OK -> {
                        val authCode = intent.getStringExtra("wx_code")
                        LogUtils.d("onReceive:$authCode")
                        thirdPartyId = "3"
                        HttpUtil.authorizeToken(this@Login, authCode, this@Login.thirdPartyId, 3)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        GameToast.showUnusualToast("微信授权失败")
                        val scene = when (ActivityUtils.getTopActivity()) {
                            is LoginPhoneActivity -> 1
                            is LoginPasswordActivity -> 4
                            is OneLoginActivity -> 3
                            is LoginThirdActivity -> 2
                            is LoginCodeActivity -> 5
                            else -> 1
                        }
                        EventReporter.reportLoginResult(false, scene, 4, "微信授权失败--2")
                    }

                    BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                        GameToast.showUnusualToast("微信授权失败")
                        val scene = when (ActivityUtils.getTopActivity()) {
                            is LoginPhoneActivity -> 1
                            is LoginPasswordActivity -> 4
                            is OneLoginActivity -> 3
                            is LoginThirdActivity -> 2
                            is LoginCodeActivity -> 5
                            else -> 1
                        }
                        EventReporter.reportLoginResult(false, scene, 4, "微信授权失败--4")
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {

        /**
         * The delay in milliseconds before the one-key runnable runs, used when no valid
         * one_login_timeout value is cached.
         */
        const val DEFAULT_TIMEOUT = 2000L
        const val RETRY_DELAY = 1000L

        /**
         * Shared by all Login instances. initWxApi and registerWxReceiver check this field, and
         * unregisterWxReceiver resets it.
         */
        var wxReceiver: BhuWxBroadcast? = null
    }
}
