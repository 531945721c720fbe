/*
 * Lets a user ask for a password-reset verification code for a phone number, then hands off to
 * ResetPasswordActivity. Typing in phoneInput enables sendCodeView, and a click checks the number
 * and calls HttpUtil.sendPasswordFindCode with request id 2. Failures of that id come back through
 * error(), which for API error codes 20125 or 20128 sends again through startCustomFlowImmediate
 * so the bean's check fields are included. onSendCodeSuccess shows a toast and opens
 * ResetPasswordActivity for REQUEST_CODE, and a RESULT_OK answer closes this screen as well.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import callback.DebouncedClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GeetestBean
import com.valvavia.sly.android.databinding.ActivityForgetPasswordBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter

class ForgetPasswordActivity : VbBaseActivity<ActivityForgetPasswordBinding>() {

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityForgetPasswordBinding =
        ActivityForgetPasswordBinding.inflate(inflater, container, true)

    override fun applyEvent() {
        // 监听文本变化
        viewBinding?.phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Any non-empty text enables the button, so a single digit is enough; the phone format
            // is checked only later, in sendVerifyCode.
            override fun afterTextChanged(s: Editable?) {
                // 文本变化时更新按钮状态
                viewBinding?.sendCodeView?.isEnabled = !TextUtils.isEmpty(viewBinding?.phoneInput?.text)
            }
        })
        // The click is reported after sendVerifyCode runs, so it is tracked even when the phone
        // check fails and nothing is sent.
        viewBinding?.sendCodeView?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                sendVerifyCode()
                EventReporter.trackClick(this@ForgetPasswordActivity,v,"忘记密码",(v as? TextView)?.text.toString(),"发送验证码")
            }
        })
        viewBinding?.iconView?.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                getKFUrlData()
            }
        })
    }

    /**
     * With withCheckCode false the code is sent with all four check fields null; with true, the
     * send happens inside the startCustomFlowImmediate callback using the bean's fields, each null
     * if the bean is null. Both paths use request id 2, which error() matches on.
     */
    fun sendVerifyCode(withCheckCode: Boolean = false) {
        if (!AppUtil.isPhoneValid(viewBinding?.phoneInput?.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }
        if (withCheckCode) {
            startCustomFlowImmediate(false) { bean: GeetestBean? ->
                HttpUtil.sendPasswordFindCode(
                    this@ForgetPasswordActivity,
                    viewBinding?.phoneInput?.text.toString(),
                    bean?.geetestChallenge,
                    bean?.geetestValidate,
                    bean?.geetestSeccode,
                    bean?.geetestStatus,
                    2
                )
            }
        }else{
            HttpUtil.sendPasswordFindCode(this, viewBinding?.phoneInput?.text.toString(),null,null,null,null, 2)
        }
    }


    /**
     * Handler() binds to the calling thread's looper and hides iconView 5000 ms later; a second
     * call posts another hide without cancelling the first.
     */
    fun startCountdown() {
        viewBinding?.iconView?.setVisibility(View.VISIBLE)
        try {
            Handler().postDelayed({ onCountdownFinished() }, (5 * 1000).toLong())
        } catch (_: Exception) {}
    }

    private fun onCountdownFinished() {
        // runOnUiThread keeps the visibility change on the main thread whichever thread delivers
        // the callback.
        runOnUiThread { hideIconView() }
    }

    private fun hideIconView() {
        if (viewBinding?.iconView != null) {
            viewBinding?.iconView?.setVisibility(View.GONE)
        }
    }

    fun onSendCodeSuccess(resultObject: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success),R.mipmap.icon_tips_success)
        ResetPasswordActivity.launch(this,viewBinding?.phoneInput?.text.toString(),REQUEST_CODE)
    }

    /**
     * Only request id 2 failing with an ApiException of code 20125 or 20128 is retried with the
     * check flow; other codes on the same request, and all other requests, get the base handling.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        if (requestCode == 2 && e is ApiException && (e.errorCode == 20125 || e.errorCode== 20128)) {
            sendVerifyCode(true)
        } else {
            super.error(e, requestCode)
        }
    }

    override fun initData() {
        setUpToolbar(title = getString(R.string.forget_password_title), showIconBack = true, showDivider = false, bgColorRes = R.color.colorTheme, titleColorRes = R.color.white, backResId = R.drawable.ic_back_icon)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    /**
     * Every request id shows the loading state.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return true
    }

    /**
     * RESULT_OK from REQUEST_CODE closes this screen too, so going back after a reset skips it;
     * any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        const val REQUEST_CODE = 8194

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ForgetPasswordActivity::class.java))
        }
    }
}
