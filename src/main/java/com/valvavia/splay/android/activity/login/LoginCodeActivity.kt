/*
 * Runs the screen where the user types the verification code sent to phoneNumber, either to log in
 * or, when started with verify = true, to confirm identity. The inherited fields extraInt and
 * lastTimestamp carry the resend countdown: the EVENT_REQUEST_CODE event sets them, and each 4097
 * message on the main-thread handler draws and decrements the countdown, rescheduling itself once
 * a second. initData triggers the first send or resumes a running countdown. A completed code
 * entry is passed to mLoginHelper.checkCode, and bus events can restart the countdown, resend the
 * code or clear the input, but only while the screen is in the foreground.
 */
package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.common.view.verify.VerificationCodeInputView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityLoginCodeContentBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import org.json.JSONObject

class LoginCodeActivity : LoginBaseActivity() {
    companion object {
        /**
         * The "codeenter_open" event is logged at launch with code_type 2 for verify mode and 1
         * otherwise.
         */
        fun start(aty: Activity, verify: Boolean = false) {
            val intent = Intent(aty, LoginCodeActivity::class.java)
            intent.putExtra("verify", verify)
            aty.startActivity(intent)
            EventReporter.logEvent(
                "codeenter_open",
                null,
                JSONObject().apply { put("code_type", if (verify) 2 else 1) })
        }
    }

    private var contentBinding: ActivityLoginCodeContentBinding? = null
    private val sendCodeAction: () -> Unit = {
        if (extraInt <= 0) {
            // 不在倒计时中则发送验证码，否则按上次发送时间续算剩余秒数
            mLoginHelper.sendLoginCode(
                phoneNumber,
                false,
                showAgreementAlertBeforeRequestCode
            )
        } else {
            // Resumes a countdown that is still running by rounding the elapsed time to the
            // nearest second; for example, 12,300 ms since lastTimestamp gives (12300 + 500) /
            // 1000 = 12, so extraInt becomes 48. More than 60 s elapsed gives zero or less, and
            // the handler then re-enables the button.
            extraInt =
                60 - ((System.currentTimeMillis() - lastTimestamp + 500) / 1000).toInt()
        }
        handler.sendEmptyMessage(4097)
    }
    /**
     * Computed once on first use, so the margin follows the loginType seen at that moment: 0 px
     * above 4, otherwise 29 dp.
     */
    private val codeMarginH by lazy { if (loginType > 4) 0 else SizeUtils.dp2px(29f) }
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                4097 -> { // 倒计时
                    when {
                        // A countdown of zero or less ends the chain because no further 4097
                        // message is posted, leaving the resend label tappable.
                        extraInt <= 0 -> {
                            contentBinding?.tvExtra?.apply {
                                isEnabled = true
                            }
                            contentBinding?.tvExtra?.text =
                                resources.getString(R.string.get_vcode)
                        }

                        else -> {
                            contentBinding?.tvExtra?.apply {
                                isEnabled = false
                            }
                            contentBinding?.tvExtra?.text =
                                String.format(
                                    resources.getString(R.string.count_down_retry),
                                    extraInt
                                )
                            // The value is shown before the decrement, so the label counts 60 down
                            // to 1 and the next tick, at 0, switches back to the get-code text.
                            extraInt--
                            sendEmptyMessageDelayed(4097, 1000)
                        }

                    }
                }
            }
        }
    }


    override fun initView() {
        super.initView()
        mTag = "LoginCodeActivity"
        setupToolbar(
            null,
            if (isVerifyMode()) "验证身份" else "手机号验证"
        )
        viewBinding?.ivLogo?.visibility = View.GONE
        viewBinding?.agreement?.visibility = View.GONE
        viewBinding?.containerBottom?.visibility = View.GONE
    }

    override fun initData() {
        super.initData()
        contentBinding?.phone?.text = AppUtil.maskPhone(phoneNumber)
        refreshCodeHint()
        sendCodeAction()
    }

    override fun applyEvent() {
        super.applyEvent()
        contentBinding?.codeInput?.setOnInputListener(object :
            VerificationCodeInputView.OnInputListener {
            override fun onInput() {

            }

            // The entered code is kept in lastThirdId, and a loading view with LOADING_TIME 0 is
            // shown before the check request.
            override fun onComplete(content: String?) {
                lastThirdId = content
                showAfterInitLoading(Bundle().apply { putLong("LOADING_TIME", 0L) })
                mLoginHelper.checkCode(phoneNumber, content)
            }
        })
        contentBinding?.tvExtra?.setOnClickListener {
            onGetCodeClick(it)
        }
    }


    override fun createContentView(): LinearLayout {
        // contentBinding is set only here, so the other uses go through safe calls in case this
        // has not run yet.
        contentBinding = ActivityLoginCodeContentBinding.inflate(LayoutInflater.from(this))
        return contentBinding!!.root
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        super.onEventMessage(eventMessage)
        // Events that arrive while the screen is in the background are dropped after the base
        // class has handled them.
        if (!isForeground) {
            return
        }
        when (eventMessage.code) {
            "EVENT_REQUEST_CODE" -> {
                // 重新获取 验证码
                refreshCodeHint()
                // A fresh 60-second window starts here, and its start time is recorded so that
                // sendCodeAction can later resume it with the elapsed time subtracted.
                extraInt = 60
                lastTimestamp = System.currentTimeMillis()
                handler.sendEmptyMessage(4097)
            }
            "EVENT_REQUEST_LOGIN" -> {
                // Only data equal to 2 triggers a resend, and that call passes true where the
                // normal send passes false.
                if (eventMessage.data == 2) {
                    mLoginHelper.sendLoginCode(
                        phoneNumber,
                        true,
                        showAgreementAlertBeforeRequestCode
                    )
                }
            }

            "EVENT_CODE_CLEAR" -> {
                contentBinding?.codeInput?.clearCode()
            }

            else -> Log.i(mTag, "onEventMessage: ${eventMessage.code}")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending 4097 messages so that the countdown no longer touches this screen's
        // views after it is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun onGetCodeClick(v: View) {
        // The previously typed digits are cleared before a new code is requested, so an old code
        // cannot complete the input.
        contentBinding?.codeInput?.clearCode()
        sendCodeAction()
        lastAccount = phoneNumber
        EventReporter.trackClick(
            this,
            v,
            if (isVerifyMode()) "验证身份" else "验证码登录",
            resources.getString(R.string.get_vcode),
            "重新获取验证码"
        )
    }

    fun refreshCodeHint() {
        contentBinding?.titleDes?.text =
            resources.getString(R.string.login_code_content, loginType)
        contentBinding?.codeInput?.apply {
            ViewUtils.setMargins(this, codeMarginH, null, codeMarginH, null)
            // The expected code length and the hint text both take their value from loginType.
            setEtNumber(loginType)
        }
    }

    fun isVerifyMode() = intent.getBooleanExtra("verify", false)
}
