/*
 * Offers WeChat and QQ login buttons, with bottom links to switch to password or code login. It
 * reports the screen opening and each button click. start launches the screen and then logs
 * authorizedlogin_open with a prescene code taken from the calling activity's type.
 */
package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.geetest.onelogin.activity.OneLoginActivity
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityLoginThirdContentBinding
import com.valvavia.sly.android.util.EventReporter

import org.json.JSONObject

class LoginThirdActivity : LoginBaseActivity() {
    companion object {
        fun start(activity: Activity) =
            activity.startActivity(Intent(activity, LoginThirdActivity::class.java)).also {
                EventReporter.logEvent(
                    "authorizedlogin_open",
                    params = JSONObject().apply {
                        // The caller's type maps to a code: LoginPhoneActivity gives 1, this
                        // screen 2, OneLoginActivity 3, LoginPasswordActivity 4, and any other
                        // activity 0.
                        put("prescene", when (activity) {
                            is LoginPhoneActivity -> "1"
                            is LoginThirdActivity -> "2"
                            is OneLoginActivity -> "3"
                            is LoginPasswordActivity -> "4"
                            else -> "0"
                        })
                    }
                )
            }
    }

    private var binding: ActivityLoginThirdContentBinding? = null

    override fun initView() {
        super.initView()
        setupToolbar(R.mipmap.icon_close_02, null)
        // WeChat and QQ are off in the bottom bar because the content view has its own buttons for
        // both, wired in applyEvent.
        setupBottom(
            showWx = false,
            showQq = false,
            showPassword = true,
            showCode = true,
        )
    }

    override fun initData() {
        super.initData()
    }

    override fun applyEvent() {
        super.applyEvent()
        // Each button starts its login flow first and then records the click, using the same label
        // for both the element and its name.
        binding?.wxLoginLayout?.setOnClickListener {
            jumpWeChatLogin()
            EventReporter.trackClick(this@LoginThirdActivity, it, "第三方登录", "微信登录", "微信登录")
        }
        binding?.qqLoginLayout?.setOnClickListener {
            jumpQQLogin()
            EventReporter.trackClick(this@LoginThirdActivity, it, "第三方登录", "QQ登录", "QQ登录")
        }
    }

    override fun createContentView(): LinearLayout {
        binding = ActivityLoginThirdContentBinding.inflate(LayoutInflater.from(this))
        return binding!!.root
    }
}
