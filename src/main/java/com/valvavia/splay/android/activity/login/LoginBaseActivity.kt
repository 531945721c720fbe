package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BindPhoneAfterThirdLoginActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.databinding.ActivityLoginBaseBinding
import com.valvavia.sly.android.dialog.LoginAgreementPopup
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.listener.OnClickFastListenerV3
import com.valvavia.sly.android.util.AesUtils
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import callback.ClickListener
import callback.DebouncedClickListener
import com.lxj.xpopup.interfaces.SimpleCallback
import org.json.JSONException
import org.json.JSONObject
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 登录BaseActivity
 */
abstract class LoginBaseActivity : VbBaseActivity<ActivityLoginBaseBinding>() {


    companion object {
        /** 是否同意了协议 */
        var agreementChecked = false

        var loginType = 6

        var extraInt = 0

        var lastTimestamp: Long = 0

        /**
         * 手机号
         * */
        var phoneNumber = ""

        /** 当前登录场景：手机号 1，第三方 2，一键登录 3，密码 4 */
        var currentScene = 0

        fun setLoginScene(scene: Int) {
            currentScene = scene
        }

        /** 一键登录取号返回的脱敏手机号 */
        var maskedPhone: String? = null

        fun setSecurityPhone(phone: String?) {
            maskedPhone = phone
        }

        /** 验证码位数 */
        var verifyCodeLength = 6

        fun setCodeLength(length: Int) {
            verifyCodeLength = length
        }

        /**重置登录缓存信息*/
        fun reset() {
            loginType = 6
            extraInt = 0
            lastTimestamp = 0
            agreementChecked = false
            phoneNumber = ""

            CacheMemoryStaticUtils.remove("login_newer_pw")
        }

        /**切换手机号码*/
        const val SWITCH_PHONE_KEY: String = "isSwitchPhone"

        const val REQUEST_CODE = 4097


        /**
         * 上次登录方式
         * */
        var lastLoginType: Int? = null

        /**
         * 账号/手机号，直接获取时为加密值，设置时需要传明文（会自动加密）
         */
        private var rawLastAccount: String? = null
        var lastAccount: String?
            get() = if (rawLastAccount == null) "" else AesUtils.encrypt(rawLastAccount!!, "")
            set(value) {
                rawLastAccount = value
            }

        /**
         * 第三方唯一标识，直接获取时为加密值，设置时需要传明文（会自动加密）
         */
        private var rawLastThirdId: String? = null
        var lastThirdId: String?
            get() = if (rawLastThirdId == null) "" else AesUtils.encrypt(rawLastThirdId!!, "")
            set(value) {
                rawLastThirdId = value
            }

        /**
         * 默认的启动类型
         */
        const val DEFAULT_TYPE = 6

        /**
         * 显示用户协议
         */
        fun showAgreementPopup(loginType: Int, scene: Int, runnable: Runnable? = null) {
            val activity = ActivityUtils.getTopActivity()

            // 弹框点击事件
            val clickListener = object : ClickListener {
                override fun onClick(view: View?) {
                    when (view?.id) {
                        R.id.btn_ok -> {
                            runnable?.run()

                            val jsonObject = JSONObject()
                            jsonObject.put("login_type", loginType)
                            jsonObject.put("scene", scene)
                            EventReporter.trackClickEvent(
                                ActivityUtils.getTopActivity(),
                                null,
                                "用户协议确认",
                                (view as? TextView)?.text.toString(),
                                "",
                                jsonObject.toString()
                            )
                        }

                        else -> {
                            val jsonObject = JSONObject()
                            jsonObject.put("login_type", loginType)
                            jsonObject.put("scene", scene)
                            EventReporter.trackClickEvent(
                                ActivityUtils.getTopActivity(),
                                null,
                                "用户协议确认",
                                (view as? TextView)?.text.toString(),
                                "",
                                jsonObject.toString()
                            )
                        }
                    }
                }
            }

            val loginAgreementPopup = LoginAgreementPopup(activity)
            loginAgreementPopup.setOnMyClickListener(clickListener)

            val builder =
                XPopup.Builder(activity).setPopupCallback(object : SimpleCallback() {
                    override fun onShow(base: BasePopupView?) {
                        val jsonObject = JSONObject()
                        jsonObject.put("login_type", loginType)
                        jsonObject.put("scene", scene)
                        EventReporter.logEvent(
                            "useragreementpopup_open", params = jsonObject
                        )
                    }

                })

            builder.dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(loginAgreementPopup).show()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityLoginBaseBinding {
        return ActivityLoginBaseBinding.inflate(inflater, container, true)
    }

    @Volatile
    private var helperInitialized = false

    override fun initImmersionBar() {
        setImmersionBar(
            R.color.transparent,
            fitsSystemWindows = false,
            statusBarDarkFont = false,
            keyboardEnable = false
        )
    }

    /**
     * 登录的时候-是否同意协议
     */
    var agreementRequired = true

    private fun initLoginHelper() {
        if (!SharedPreferenceUtil.isShowPrivacyAuthorization() && !helperInitialized) {
            helperInitialized = true
            mLoginHelper.initWxApi()
            val shareConfig = UMShareConfig()
            shareConfig.isNeedAuthOnGetUserInfo(true)
            UMShareAPI.get(this).setShareConfig(shareConfig)
        }
    }

    val helperInitAction: () -> Unit = { initLoginHelper() }

    /**
     * 未同意协议时先弹出协议框，同意后再发送验证码；返回 true 表示已弹框
     */
    val showAgreementAlertBeforeRequestCode: () -> Boolean = {
        if (!agreementChecked) {
            showAgreementPopup(2, 1, Runnable {
                onAgreementConfirmed()
            })
            true
        } else {
            false
        }
    }

    override fun initData() {
        super.initData()

        SpanUtils.with(viewBinding?.tvSubtitle).append(resources.getString(R.string.login_msg_01))
            .append(resources.getString(R.string.login_msg_02))
            .setClickSpan(resources.getColor(R.color.white_70), false) {
                openUserAgreement(it)
            }.append("").append(resources.getString(R.string.login_msg_03))
            .setClickSpan(resources.getColor(R.color.white_70), false) {
                openPrivacyPolicy(it)
            }.append("").append(resources.getString(R.string.login_msg_07))
            .setClickSpan(resources.getColor(R.color.white_70), false) {
                openUserCenterAgreement(it)
            }
            .create()

        initLoginHelper()
    }

    protected abstract fun createContentView(): View?

    override fun initView() {
        super.initView()
        mTag = "BaseLoginActivity"
        createContentView()?.let { contentView ->
            viewBinding?.containerContent?.addView(
                contentView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 隐私授权未同意时没有初始化 SDK，不需要释放
        if (!SharedPreferenceUtil.isShowPrivacyAuthorization()) {
            UMShareAPI.get(this).release()
        }
    }

    override fun processExtraData(bundle: Bundle?) {
        super.processExtraData(bundle)
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.ivSecondIcon?.setOnClickListener {
            onBackClick(it)
        }

        viewBinding?.help?.setOnClickListener(object : OnClickFastListenerV3() {
            override fun onFastClick(view: View?) {
                getKFUrlData()
                val jsonObject = JSONObject()
                jsonObject.put(
                    "scene", when (this@LoginBaseActivity) {
                        is LoginPasswordActivity -> {
                            4
                        }

                        is LoginThirdActivity -> {
                            2
                        }

                        is LoginCodeActivity -> {
                            5
                        }

                        else -> {
                            1
                        }
                    }
                )
                EventReporter.trackClickEvent(
                    this@LoginBaseActivity,
                    view,
                    "",
                    (view as? TextView)?.text.toString(),
                    "",
                    jsonObject.toString()
                )
            }
        })

        viewBinding?.ivTopIcon?.let {
            it.setOnClickListener { view: View? ->
                if (agreementChecked) {
                    agreementChecked = false
                    it.setImageLevel(0)
                } else {
                    agreementChecked = true
                    it.setImageLevel(1)
                }

                val jsonObject = JSONObject()
                jsonObject.put(
                    "scene", when (this@LoginBaseActivity) {
                        is LoginPasswordActivity -> {
                            4
                        }

                        is LoginThirdActivity -> {
                            2
                        }

                        else -> {
                            1
                        }
                    }
                )
                jsonObject.put("status", if (agreementChecked) 2 else 1)

                EventReporter.trackClickEvent(
                    this,
                    null,
                    "",
                    "点击用户协议",
                    "点击用户协议",
                    jsonObject.toString()
                )
            }
        }
        viewBinding?.wxLogin?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val scene = when (this@LoginBaseActivity) {
                    is LoginPasswordActivity -> {
                        4
                    }

                    is LoginThirdActivity -> {
                        2
                    }

                    else -> {
                        1
                    }
                }
                jumpWeChatLogin(scene = scene)
                val jsonObject = JSONObject()
                jsonObject.put("scene", scene)
                EventReporter.trackClickEvent(
                    this@LoginBaseActivity,
                    view,
                    "其他登录方式",
                    "",
                    "",
                    jsonObject.toString()
                )
            }
        })
        viewBinding?.qqLogin?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                val scene = when (this@LoginBaseActivity) {
                    is LoginPasswordActivity -> {
                        4
                    }

                    is LoginThirdActivity -> {
                        2
                    }

                    else -> {
                        1
                    }
                }
                jumpQQLogin(scene = scene)
                val jsonObject = JSONObject()
                jsonObject.put("scene", scene)
                EventReporter.trackClickEvent(
                    this@LoginBaseActivity,
                    view,
                    "其他登录方式",
                    "",
                    "",
                    jsonObject.toString()
                )
            }
        })
        viewBinding?.codeLogin?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                loginWithDelay()
                val jsonObject = JSONObject()
                jsonObject.put(
                    "scene", when (this@LoginBaseActivity) {
                        is LoginPasswordActivity -> {
                            4
                        }

                        is LoginThirdActivity -> {
                            2
                        }

                        else -> {
                            1
                        }
                    }
                )
                EventReporter.trackClickEvent(
                    this@LoginBaseActivity,
                    view,
                    "其他登录方式",
                    "",
                    "",
                    jsonObject.toString()
                )
            }
        })
        viewBinding?.passwordLogin?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                jumpPasswordEnter()
                val jsonObject = JSONObject()
                jsonObject.put(
                    "scene", when (this@LoginBaseActivity) {
                        is LoginPasswordActivity -> {
                            4
                        }

                        is LoginThirdActivity -> {
                            2
                        }

                        else -> {
                            1
                        }
                    }
                )
                EventReporter.trackClickEvent(
                    this@LoginBaseActivity,
                    view,
                    "其他登录方式",
                    "",
                    "",
                    jsonObject.toString()
                )
            }
        })
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.ivTopIcon?.setImageLevel(if (agreementChecked) 1 else 0)
    }

    override fun onPause() {
        super.onPause()
        lastLoginType = when (this@LoginBaseActivity) {
            is LoginPhoneActivity -> {
                1
            }

            is LoginThirdActivity -> {
                2
            }

            is LoginPasswordActivity -> {
                4
            }

            else -> {
                0
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == BindPhoneAfterThirdLoginActivity.getRequestCode()) {
            finish()
        }
    }


    override fun onEventMessage(eventMessage: EventMessage) {
        if (eventMessage.code == "EVENT_CLOSE_LOGIN_ACTIVITY") {
            reset()
            lastLoginType = null
            rawLastAccount = null
            rawLastThirdId = null
            finish()
        }
    }

    /**
     * 微信登录 or 同意协议后登录
     */
    fun jumpWeChatLogin(
        loginType: Int = 4, scene: Int = 2
    ) {
        val runnable = Runnable {
            doWeChatLogin(scene)
        }
        if (agreementChecked) {
            runnable.run()
        } else {
            showAgreementPopup(loginType, scene, runnable)
        }
    }

    /**
     * QQ登录 or 同意协议后登录
     */
    fun jumpQQLogin(
        loginType: Int = 5, scene: Int = 2
    ) {
        val runnable = Runnable {
            doQQLogin(scene)
        }

        if (agreementChecked) {
            runnable.run()
        } else {
            showAgreementPopup(loginType, scene, runnable)
        }
    }

    /**
     * 设置底部登录选项
     */
    fun setupBottom(
        showWx: Boolean = true,
        showQq: Boolean = true,
        showCode: Boolean = true,
        showPassword: Boolean = true
    ) {
        viewBinding?.wxLogin?.visibility = if (showWx) View.VISIBLE else View.GONE
        viewBinding?.qqLogin?.visibility = if (showQq) View.VISIBLE else View.GONE
        viewBinding?.codeLogin?.visibility = if (showCode) View.VISIBLE else View.GONE
        viewBinding?.passwordLogin?.visibility = if (showPassword) View.VISIBLE else View.GONE
    }

    /**
     * @param vis true：显示
     */
    fun setupToolbar(iconResId: Int?, title: String?, vis: Boolean = true) {
        viewBinding?.ivSecondIcon?.let { imageView ->
            imageView.visibility = if (vis) View.VISIBLE else View.INVISIBLE
            iconResId?.let { imageView.setImageResource(it) }
        }

        viewBinding?.title?.let { textView ->
            textView.visibility =
                if (vis && !title.isBlankOrNull()) View.VISIBLE else View.GONE

            textView.text = title
        }
    }

    private fun doWeChatLogin(scene: Int) {
        agreementChecked = true
        viewBinding?.ivTopIcon?.setImageLevel(1)

        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            showAfterInitLoading()
            mLoginHelper.sendWxAuthRequest()
        } else {

            showToast("")

            val jsonObject = JSONObject()
            jsonObject.put("scene", scene)
            jsonObject.put("app_type", "")
            EventReporter.logEvent("appnotinstalled", "", jsonObject)
        }
    }

    private fun doQQLogin(scene: Int) {
        agreementChecked = true
        viewBinding?.ivTopIcon?.setImageLevel(1)

        val shareMedia = SHARE_MEDIA.QQ
        if (UMShareAPI.get(this).isInstall(this, shareMedia)) {
            showAfterInitLoading()
            mLoginHelper.getThirdPartyInfo(shareMedia)
        } else {
            showToast("")

            val jsonObject = JSONObject()
            jsonObject.put("scene", scene)
            jsonObject.put("app_type", "QQ")
            EventReporter.logEvent("appnotinstalled", "", jsonObject)
        }
    }

    fun jumpCodeEnter(teenagerModelEnter: Boolean = false) {
        LoginCodeActivity.start(this, teenagerModelEnter)
    }

    @Throws(JSONException::class)
    fun jumpPasswordEnter() {
        LoginPasswordActivity.open(this)
    }

    /**
     * 同意协议之后，发送验证码
     */
    private fun onAgreementConfirmed() {
        agreementChecked = true
        viewBinding?.ivTopIcon?.setImageLevel(1)
        mLoginHelper.sendLoginCode(Companion.phoneNumber)
    }

    fun loginWithDelay() {
        mLoginHelper.oneLoginRequestToken(delay = 1000L)
    }

    private fun onBackClick(v: View?) {
        onBackPressedDispatcher.onBackPressed()
        if (this@LoginBaseActivity is LoginCodeActivity) {
            EventReporter.trackClick(
                this@LoginBaseActivity,
                v,
                if (isVerifyMode()) "" else "",
                "",
                ""
            )
        }
    }

    private fun openUserAgreement(v: View?) {
        WebViewActivity.start(
            this,
            HttpUtil.buildCommonH5Url("/agreement"),
            resources.getString(R.string.agreement_title)
        )
    }

    private fun openPrivacyPolicy(v: View?) {
        WebViewActivity.start(
            this,
            HttpUtil.buildCommonH5Url("/agreement/privacy"),
            resources.getString(R.string.privacy_title)
        )
    }

    private fun openUserCenterAgreement(v: View?) {
        WebViewActivity.start(
            this,
            "",
            resources.getString(R.string.st_user_center_xy)
        )
    }

}
