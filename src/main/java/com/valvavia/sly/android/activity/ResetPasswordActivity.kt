/*
 * Runs a password reset by SMS code. The screen requests a verification code for the phone number
 * passed in the intent, takes the code and a new password typed twice, and submits them through
 * HttpUtil. Network calls carry a tag: 2 for the code request and 1 for the reset. The overridden
 * start, error and isLoadingEnable hooks branch on that tag. Starting a code request resets the
 * shared countdown field and drives countdownHandler, which relabels titleTv every second and
 * re-enables it at zero. onResetSuccess reports RESULT_OK, posts a user-info refresh event and
 * finishes.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityResetPasswordBinding
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class ResetPasswordActivity : VbBaseActivity<ActivityResetPasswordBinding>() {
    /**
     * Seconds left before another code may be requested. start() sets it to 60 for a code request,
     * and error() sets it to 0 when that request fails, so the next tick ends the countdown.
     */
    private var countdown = 60

    // Ticks the resend-code countdown once per second until it reaches zero.
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNTDOWN_MESSAGE) {
                // Traced from 60, each message shows the current value and then decrements it, so
                // the label runs from 60 down to 1. The 61st message, about a minute later,
                // restores the get-code label and enables the button.
                if (countdown == 0) {
                    viewBinding?.titleTv?.isEnabled = true
                    viewBinding?.titleTv?.text = resources.getString(R.string.get_vcode)
                } else {
                    viewBinding?.titleTv.apply {
                        this?.text = String.format(
                            this@ResetPasswordActivity.resources.getString(R.string.count_down),
                            countdown
                        )
                    }
                    countdown--
                    sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000)
                }
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup) =
        ActivityResetPasswordBinding.inflate(inflater, container, true)

    /**
     * When the title extra is missing or empty, the toolbar falls back to the reset_password
     * string, which is what launch's default title leads to.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            setUpToolbar(
                intent.getStringExtra("title"), true, showActionBtn = false,
                bgColorRes = R.color.colorTheme,
                titleColorRes = R.color.white, backResId = R.drawable.ic_back_icon
            )
        } else {
            setUpToolbar(
                getString(R.string.reset_password), true, showActionBtn = false,
                bgColorRes = R.color.colorTheme,
                titleColorRes = R.color.white, backResId = R.drawable.ic_back_icon
            )
        }
        // When isSendCode is true, no request is made here and only the countdown starts from the
        // field's current value. When it is false, a code is requested now, and start(2) then
        // resets and begins the countdown.
        if (intent.getBooleanExtra("isSendCode", true)) {
            countdownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE)
        } else {
            sendVerifyCode()
        }
        viewBinding?.sendCodeToPhone?.text = String.format(
            resources.getString(R.string.send_code_to_phone),
            AppUtil.formatPhone(intent.getStringExtra("phone"))
        )
        initGT3Geetest()
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    override fun applyEvent() {
        // The three watchers share one rule. Emptying the edited field disables submit, and submit
        // is enabled only once the code, password and confirmation fields are all non-empty. The
        // other two listeners repeat this rule for their own field.
        viewBinding?.codeEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(viewBinding?.codeEt?.text)) {
                    viewBinding?.submitTv?.isEnabled = false
                } else {
                    if (!TextUtils.isEmpty(viewBinding?.passwordEt?.text) && !TextUtils.isEmpty(
                            findViewById<EditText>(R.id.sure_password_et).text
                        )
                    ) {
                        viewBinding?.submitTv?.isEnabled = true
                    }
                }
            }
        })
        viewBinding?.passwordEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(viewBinding?.passwordEt?.text)) {
                    viewBinding?.submitTv?.isEnabled = false
                } else {
                    if (!TextUtils.isEmpty(viewBinding?.codeEt?.text) && !TextUtils.isEmpty(
                            findViewById<EditText>(R.id.sure_password_et).text
                        )
                    ) {
                        viewBinding?.submitTv?.isEnabled = true
                    }
                }
            }
        })
        val surePasswordEt =
            findViewById<EditText>(R.id.sure_password_et)
        surePasswordEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(
                        findViewById<EditText>(R.id.sure_password_et).text
                    )
                ) {
                    viewBinding?.submitTv?.isEnabled = false
                } else {
                    if (!TextUtils.isEmpty(viewBinding?.codeEt?.text)
                        && !TextUtils.isEmpty(viewBinding?.passwordEt?.text)
                    ) {
                        viewBinding?.submitTv?.isEnabled = true
                    }
                }
            }
        })
        // titleTv doubles as the resend button, and tapping it requests a new code.
        viewBinding?.titleTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                sendVerifyCode()
            }
        })
        viewBinding?.submitTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // Both entries must pass AppUtil.isStrongPassword before they are compared. Either
                // failure shows the password_rule toast and stops.
                if (!AppUtil.isStrongPassword(viewBinding?.passwordEt?.text.toString())) {
                    showToast(resources.getString(R.string.password_rule))
                    return
                }

                if (!AppUtil.isStrongPassword(
                        findViewById<EditText>(R.id.sure_password_et).text.toString()
                    )
                ) {
                    showToast(resources.getString(R.string.password_rule))
                    return
                }
                val password = viewBinding?.passwordEt?.text
                val surePassword =
                    findViewById<EditText>(R.id.sure_password_et).text.toString()
                // A mismatch shows a toast. On a match the reset request is sent first, and the
                // click is reported to EventReporter afterwards.
                if (!TextUtils.equals(
                        password.toString(),
                        surePassword
                    )
                ) {
                    showToast(resources.getString(R.string.input_password_disaccord))
                    return
                }
                submitNewPassword()
                EventReporter.trackClick(
                    this@ResetPasswordActivity,
                    view,
                    "忘记密码",
                    (view as? TextView)?.text.toString(),
                    "完成"
                )
            }
        })
    }

    /**
     * A captcha result held in mGeetestBean is sent with the request and then cleared, so each
     * result accompanies one request only. Without it, the four captcha fields go as null. The
     * phone extra must be non-null or the !! throws. Tag 2 marks this as the code request for
     * start, error and isLoadingEnable.
     */
    fun sendVerifyCode() {
        if (mGeetestBean != null) {
            HttpUtil.sendPasswordFindCode(
                this,
                intent.getStringExtra("phone")!!,
                mGeetestBean?.geetestChallenge,
                mGeetestBean?.geetestValidate,
                mGeetestBean?.geetestSeccode,
                mGeetestBean?.geetestStatus,
                2
            )
            mGeetestBean = null
        } else {
            HttpUtil.sendPasswordFindCode(
                this,
                intent.getStringExtra("phone")!!,
                null,
                null,
                null,
                null,
                2
            )
        }
    }

    /**
     * Only shows a success toast; the countdown was already started by start(2).
     */
    fun onSendCodeSuccess(item: ResponseItem<JsonObject?>?) {
        showToast(
            resources.getString(R.string.send_code_success),
            R.mipmap.icon_tips_success
        )
    }

    /**
     * Sends the phone, the entered code and the new password with tag 1, so start, error and
     * isLoadingEnable take their default paths, including the loading indicator.
     */
    fun submitNewPassword() {
        HttpUtil.findPassword(
            this, intent.getStringExtra("phone")!!,
            viewBinding?.codeEt?.text.toString(),
            viewBinding?.passwordEt?.text.toString(), 1
        )
    }

    fun onResetSuccess(item: ResponseItem<JsonObject?>?) {
        showToast(
            resources.getString(R.string.reset_password_success),
            R.mipmap.icon_tips_success
        )
        // A UserInfoRequestEvent carrying MainActivity's class is posted on the default EventBus
        // before the result is set and the activity finishes. The success event is logged last.
        EventBus.getDefault()
            .post(UserInfoRequestEvent(MainActivity::class.java))
        setResult(Activity.RESULT_OK)
        finish()
        EventReporter.logEvent("settingpassword_success")
    }

    override fun error(t: Throwable?, tag: Int) {
        // When a code request fails, the countdown is zeroed so the button returns on the next
        // tick. Error codes 20125 and 20128 divert to startCustomFlow and skip both the default
        // error handling and the failure log. All other failures, including every reset failure,
        // go to super and log settingpassword_fail.
        if (tag == 2) {
            countdown = 0
            if (t is ApiException) {
                if (t.errorCode == 20125 || t.errorCode == 20128) {
                    startCustomFlow()
                    return
                }
            }
        }
        super.error(t, tag)
        EventReporter.logEvent("settingpassword_fail", t?.message)
    }

    override fun isLoadingEnable(tag: Int): Boolean {
        // The code request shows no loading indicator; its countdown label is the only progress
        // shown.
        return tag != 2
    }

    override fun start(tag: Int) {
        // For a code request, the countdown goes back to 60, the button is disabled and ticking
        // begins. super.start is skipped for this tag.
        if (tag == 2) {
            countdown = 60
            viewBinding?.titleTv?.isEnabled = false
            countdownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE)
            return
        }
        super.start(tag)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending ticks are dropped so the handler does not update the views of a destroyed
        // activity.
        countdownHandler.removeMessages(COUNTDOWN_MESSAGE)
    }

    companion object {
        /**
         * The only message type countdownHandler acts on; any other what value is ignored.
         */
        const val COUNTDOWN_MESSAGE = 0x1001

        /**
         * Starts the screen for a result, and the caller receives RESULT_OK after a successful
         * reset. The extra keys "phone", "isSendCode" and "title" are the ones initData and the
         * request methods read back.
         */
        fun launch(
            activity: Activity,
            phone: String?,
            requestCode: Int,
            isSendCode: Boolean = true,
            title: String? = ""
        ) {
            val intent = Intent(
                activity,
                ResetPasswordActivity::class.java
            )
            intent.putExtra("phone", phone)
            intent.putExtra("isSendCode", isSendCode)
            intent.putExtra("title", title)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
