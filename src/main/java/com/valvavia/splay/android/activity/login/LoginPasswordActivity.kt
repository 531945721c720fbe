/*
 * Drives the phone-and-password login screen. Two text watchers keep the login button enabled only
 * while the phone field holds a valid number and the password field is not blank. A click then
 * checks the password rule and the agreement before handing both fields to mLoginHelper. Event-bus
 * messages reuse the shared phoneNumber, lastTimestamp and extraInt state to request a
 * verification code, retry the login, or open the code-entry page. Every contentBinding access is
 * null-safe, so it does nothing until createContentView has inflated the layout.
 */
package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import callback.DebouncedClickListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.activity.OneLoginActivity
import com.valvavia.sly.android.MainApplication
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.ForgetPasswordActivity
import com.valvavia.sly.android.databinding.ActivityLoginPasswordContentBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.AesUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.Md5Utils
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONObject
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class LoginPasswordActivity : LoginBaseActivity() {
    private var contentBinding: ActivityLoginPasswordContentBinding? = null

    companion object Launcher{

        fun open(aty: Activity){
            aty.startActivity(Intent(aty, LoginPasswordActivity::class.java))

            //埋点 打开密码登录页面
            val prop = JSONObject().apply {
                // The caller's activity type becomes the prescene value: phone login 1,
                // third-party 2, one-tap 3, this screen 4, and any other screen 0.
                val scene = when (aty) {
                    is LoginPhoneActivity -> "1"
                    is LoginThirdActivity -> "2"
                    is OneLoginActivity -> "3"
                    is LoginPasswordActivity -> "4"
                    else -> "0"
                }

                put("prescene", scene)
            }
            EventReporter.logEvent("passwordlogin_open", params = prop)
        }
    }

    override fun initView() {
        super.initView()

        mTag = "LoginPasswordActivity"


        setupToolbar(null, null)

        //设置底部按钮
        setupBottom(
            showWx = true,
            showQq = true,
            showCode = true,
            showPassword = false
        )
    }

    override fun applyEvent() {
        super.applyEvent()


        // The second field holds the phone number, despite its name. Each edit re-evaluates the
        // login button and shows the clear icon only while the field has text.
        contentBinding?.secondPasswordEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                contentBinding?.loginText?.isEnabled = isInputValid()
                contentBinding?.clear?.visibility = if (TextUtils.isEmpty(s.toString())) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })

        contentBinding?.passwordEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                contentBinding?.loginText?.isEnabled = isInputValid()
                contentBinding?.clearPassword?.visibility = if (TextUtils.isEmpty(s.toString())
                ) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        })

        contentBinding?.clear?.setOnClickListener { contentBinding?.secondPasswordEdit?.setText("") }
        contentBinding?.clearPassword?.setOnClickListener { clearPassword(it) }

        //忘记密码
        contentBinding?.forgetPasswordText?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                ForgetPasswordActivity.start(this@LoginPasswordActivity)

                //埋点 密码登录_忘记密码点击
                EventReporter.trackClick(this@LoginPasswordActivity, view, "密码登录", getString(R.string.forget_password), "忘记密码")
            }
        })

        //登录
        contentBinding?.loginText?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                // The keyboard is hidden before validation so a failure toast is not covered.
                if (null != view) KeyboardUtils.hideSoftInput(view)
                validateAndLogin()

                // These are recorded on every click, even when validateAndLogin stopped early on
                // bad input. The password is kept only as its MD5 hash.
                lastAccount = contentBinding?.secondPasswordEdit?.text.toString()
                lastThirdId = Md5Utils.md5(contentBinding?.passwordEdit?.text.toString())

                //埋点 密码登录点击
                EventReporter.trackClick(this@LoginPasswordActivity, view, "密码登录", getString(R.string.login_text), "密码登录")
            }
        })
    }

    override fun initData() {
        super.initData()

        //如果手机号码已经存在 把手机号码填充

        phoneNumber.apply {
            // A blank or null phoneNumber leaves the phone field untouched.
            if (this.isBlankOrNull()) return@apply
            contentBinding?.secondPasswordEdit?.setText(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // If either one-tap login initialisation or token pre-fetch has not succeeded, resuming
        // retries it, but only when the application is MainApplication.
        if (!OneLoginHelper.with().isInitSuccess || !OneLoginHelper.with().isPreGetTokenSuccess) {
            val application = application
            if (application is MainApplication) {
                application.initOneLogin()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // All pending callbacks and messages on mBaseH are dropped so none run after the screen is
        // gone.
        mBaseH.removeCallbacksAndMessages(null)
    }

    //计算验证码剩余倒计时 已结束则重新发送验证码 否则进入验证码输入页面
    private val getCodeAction: () -> Unit = {
        extraInt = 60 - ((System.currentTimeMillis() - lastTimestamp + 500) / 1000).toInt()
        if (extraInt <= 0) {
            //发送验证码
            mLoginHelper.sendLoginCode(phoneNumber, action = showAgreementAlertBeforeRequestCode)
        } else {
            //跳转到输入验证码页面
            jumpCodeEnter(true)
        }
    }
    override fun onEventMessage(msg: EventMessage){
        super.onEventMessage(msg)
        when(msg.code){
            "EVENT_REQUEST_REGISTER" -> { //注册 获取验证码
                // The message is ignored unless this screen is in the foreground, so only the
                // visible screen reacts.
                if (!isForeground) return

                val currentPhone = contentBinding?.secondPasswordEdit?.text.toString()
                // A different phone number resets the countdown. With lastTimestamp 0 the elapsed
                // time is huge, extraInt goes negative, and getCodeAction sends a fresh code.
                if (!TextUtils.equals(currentPhone, phoneNumber)) {
                    extraInt = 0
                    lastTimestamp = 0
                }
                phoneNumber = currentPhone
                getCodeAction()

                //同步密码
                val pw = contentBinding?.passwordEdit?.text?.toString()
                // The MD5 of the typed password is AES-encrypted and cached in memory under
                // "login_newer_pw" for the registration flow.
                CacheMemoryStaticUtils.put("login_newer_pw", AesUtils.encrypt(Md5Utils.md5(pw), "YOUR_32_CHARACTER_AES_KEY_HERE!!"))

                //埋点=帐号登录-帐号不存在-获取验证码
                EventReporter.trackClick(this@LoginPasswordActivity, null, "账号登录", "账号不存在", "验证码获取")
            }
            "EVENT_REQUEST_LOGIN" -> {
                if (!isForeground) return
                // Data 2 resends a login code and data 3 repeats the password login, both passing
                // true as the extra argument. Other values do nothing.
                when(msg.data){
                    2 -> {

                        mLoginHelper.sendLoginCode(phoneNumber, true, showAgreementAlertBeforeRequestCode)
                    }
                    3 -> {
                        mLoginHelper.loginByPhonePassword(contentBinding?.secondPasswordEdit?.text?.toString(), contentBinding?.passwordEdit?.text?.toString(), true)
                    }
                }
            }
            "EVENT_REQUEST_CODE" -> {
                if (!isForeground) return
                // Sending a code starts a full 60-second countdown from now. For example, 20 s
                // later getCodeAction computes (20000+500)/1000 = 20 and extraInt 40, so it
                // reopens code entry instead of resending. After about 59.5 s extraInt reaches 0
                // and a new code is sent.
                extraInt = 60
                lastTimestamp = System.currentTimeMillis()
                jumpCodeEnter(true)
            }
        }
    }

    override fun createContentView(): LinearLayout {
        contentBinding = ActivityLoginPasswordContentBinding.inflate(LayoutInflater.from(this))
        // contentBinding cannot be null here, since it was assigned on the previous line.
        return contentBinding!!.root
    }

    // 验证输入是否有效
    private fun isInputValid(): Boolean {
        val phonePart = contentBinding?.secondPasswordEdit?.text
        // This check is looser than validateAndLogin. Any non-blank password enables the button,
        // and the strength rule is only enforced on click, where it shows a toast.
        if (phonePart.isBlankOrNull()) return false
        if (!AppUtil.isPhoneValid(phonePart.toString())) return false

        val emailOrUserPart = contentBinding?.passwordEdit?.text
        if (emailOrUserPart.isBlankOrNull()) return false

        return true
    }
    // 验证输入并登录
    private fun validateAndLogin() {
        // 验证手机号
        if (!AppUtil.isPhoneValid(contentBinding?.secondPasswordEdit?.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }

        // 验证密码
        if (!AppUtil.isStrongPassword(contentBinding?.passwordEdit?.text.toString())) {
            showToast(resources.getString(R.string.password_rule))
            return
        }

        val loginRunnable = Runnable { loginWithPassword() }
        // Without prior agreement the popup receives the runnable. That way the login runs only
        // through the popup, with arguments 3 and 4.
        if (agreementChecked) {
            loginRunnable.run()
        } else {
            showAgreementPopup(3, 4, loginRunnable)
        }
    }

    // 使用手机号和密码登录
    private fun loginWithPassword() {
        // Reaching the login marks the agreement as accepted and switches the top icon to image
        // level 1.
        agreementChecked = true
        viewBinding?.ivTopIcon?.setImageLevel(1)

        mLoginHelper.loginByPhonePassword(
            contentBinding?.secondPasswordEdit?.text?.toString(),
            contentBinding?.passwordEdit?.text?.toString()
        )
    }

    // 清除密码输入框
    private fun clearPassword(view: View) {
        // Only the password field is cleared, and the view argument is not read.
        contentBinding?.passwordEdit?.setText("")
    }
}
