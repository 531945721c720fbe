/*
 * Shows the phone-number step of code login: the user types a number, the get-code button enables
 * at 11 characters, and a click validates the number and either asks for a new code or goes
 * straight to code entry. The choice between sending and skipping rests on a 60-second window kept
 * in LoginBaseActivity's shared companion state (lastTimestamp, extraInt, phoneNumber). This
 * screen resets that window when the number changes and restarts it when an EVENT_REQUEST_CODE
 * event arrives. Event-bus messages can also clear the field or resend the code, but resending and
 * restarting happen only while this activity is in the foreground.
 */
package com.valvavia.splay.android.activity.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityLoginPhoneContentBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil

import org.json.JSONObject

class LoginPhoneActivity : LoginBaseActivity() {
    companion object {
        /**
         * Launches this screen with the flag stored under needShowBack. initView reads it back to
         * decide whether the toolbar shows a back control.
         */
        fun start(
            aty: Activity,
            isNeedShowBack: Boolean = false,
        ) =
            aty.run {
                startActivity(
                    Intent(this, LoginPhoneActivity::class.java).apply {
                        putExtra("needShowBack", isNeedShowBack)
                    },
                )
            }
    }

    private var binding: ActivityLoginPhoneContentBinding? = null
    /**
     * Chooses between sending a code and reopening code entry, based on the shared send time.
     * Adding 500 before dividing rounds the elapsed milliseconds to the nearest second. A send
     * 20,600 ms ago gives 21 s and remainSec 39, so code entry opens with 39 seconds left. A
     * lastTimestamp of 0 gives a large elapsed time, a negative remainSec and a fresh send.
     * extraInt keeps remainSec in both cases.
     */
    private val getCodeAction: () -> Unit = {
        with(LoginBaseActivity) {
            // 距上次发送已满 60 秒则重新发送验证码，否则继续倒计时
            val remainSec = 60 - ((System.currentTimeMillis() - lastTimestamp + 500) / 1000).toInt()
            extraInt = remainSec
            if (remainSec <= 0) {
                mLoginHelper.sendLoginCode(phoneNumber, action = showAgreementAlertBeforeRequestCode)
            } else {
                jumpCodeEnter()
            }
        }
    }

    override fun initView() {
        super.initView()
        setupToolbar(null, null, intent.getBooleanExtra("needShowBack", false))
        setupBottom(
            showWx = true,
            showQq = true,
            showPassword = false,
            showCode = true,
        )
    }

    override fun initData() {
        super.initData()
    }

    override fun applyEvent() {
        super.applyEvent()
        binding?.phoneEdit?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The button enables once there are at least 11 characters. The real format
                    // check happens on click, so a long but invalid number still gets the toast.
                    binding?.phoneText?.isEnabled = !TextUtils.isEmpty(s.toString()) && (s?.length ?: 0) >= 11
                    binding?.clearImage?.visibility = if (TextUtils.isEmpty(s.toString())) View.GONE else View.VISIBLE
                }
            },
        )
        binding?.clearImage?.setOnClickListener {
            binding?.phoneEdit?.setText("")
        }

        binding?.phoneText?.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val phone = binding?.phoneEdit?.text.toString()
                    if (!AppUtil.isPhoneValid(phone)) {
                        showToast(resources.getString(R.string.input_phone_not_right))
                        return
                    }
                    // When the number differs from the stored one, zeroing lastTimestamp makes
                    // getCodeAction treat the window as expired and send at once. Re-entering the
                    // same number keeps the running countdown.
                    with(LoginBaseActivity) {
                        // 重置定时
                        if (!TextUtils.equals(phone, phoneNumber)) {
                            extraInt = 0
                            lastTimestamp = 0L
                        }
                        phoneNumber = phone
                    }
                    getCodeAction()
                    LoginBaseActivity.lastAccount = phone
                    // 点击按钮上报
                    EventReporter.trackClick(
                        this@LoginPhoneActivity,
                        v,
                        "验证码登录",
                        resources.getString(R.string.get_vcode),
                        "获取验证码",
                    )
                }
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // agreementRequired is cleared before use, so this step runs once. helperInitAction runs
        // directly when no privacy prompt is due; otherwise it is handed to showPrivacyAlert.
        if (agreementRequired) {
            agreementRequired = false
            if (SharedPreferenceUtil.isShowPrivacyAuthorization()) {
                showPrivacyAlert(helperInitAction)
            } else {
                helperInitAction()
            }
        }
        if (!SharedPreferenceUtil.isShowPrivacyAuthorization()) {
            // 手机验证码登录页打开页面上报埋点
            EventReporter.logEvent(
                "codelogin_open",
                params = JSONObject().apply {
                    put("prescene", LoginBaseActivity.lastLoginType ?: 0)
                },
            )
        }
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        super.onEventMessage(eventMessage)
        when (eventMessage.code) {
            "EVENT_SWITCH_PHONE" -> binding?.phoneEdit?.setText(null)
            "EVENT_REQUEST_LOGIN" -> {
                if (eventMessage.data == 2 && isForeground) {
                    mLoginHelper.sendLoginCode(binding?.phoneEdit?.text?.toString(), true, showAgreementAlertBeforeRequestCode)
                }
            }
            "EVENT_REQUEST_CODE" -> {
                // The isForeground check keeps background instances from restarting the timer. The
                // send time is stamped now with 60 seconds left, and getCodeAction later counts
                // down from that stamp.
                if (isForeground) {
                    with(LoginBaseActivity) {
                        extraInt = 60
                        lastTimestamp = System.currentTimeMillis()
                    }
                    jumpCodeEnter()
                }
            }
            else -> Log.i(mTag, "onEventMessage: ${eventMessage.code}")
        }
    }

    override fun createContentView(): LinearLayout {
        binding = ActivityLoginPhoneContentBinding.inflate(LayoutInflater.from(this))
        return binding!!.root
    }
}
