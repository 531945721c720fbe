/*
 * Lets the user bind a phone number by requesting an SMS code and then submitting the phone and
 * the code together. applyEvent wires up the inputs and buttons, and initData sets up the toolbar
 * and the agreement links. The two network calls are tagged with request id 1 for binding and 2
 * for sending the code. The start and error callbacks react only to id 2: start launches a
 * 60-second countdown, driven by countdownHandler through the shared countdownSeconds field, and
 * error either stops it or retries through a verification flow. Subclasses override bindPhone and
 * requestSendCode to reuse this screen and its callbacks with other endpoints.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import callback.DebouncedClickListener
import com.blankj.utilcode.util.SpanUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.event.BindPhoneSuccessEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import org.greenrobot.eventbus.EventBus
import kotlinx.android.synthetic.main.activity_bind_phone.*

open class BindPhoneActivity : BaseActivity() {

    /** 用于倒计时的Handler */
    private val countdownHandler: Handler = object : Handler() {
        // Each message shows the current value, decrements it and schedules the next message one
        // second later. Starting from 60, the label reads 60, 59 ... 1, and the message that finds
        // 0 re-enables the button instead of rescheduling, which ends the chain.
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNTDOWN_WHAT) {
                if (countdownSeconds == 0) {
                    get_vcode_tv.isEnabled = true
                    get_vcode_tv.text = resources.getString(R.string.get_vcode)
                } else {
                    get_vcode_tv.text =
                        String.format(resources.getString(R.string.count_down), countdownSeconds)
                    --countdownSeconds
                    sendEmptyMessageDelayed(COUNTDOWN_WHAT, 1000)
                }
            }
        }
    }

    /** 验证码发送的倒计时，单位：秒 */
    private var countdownSeconds: Int = 60

    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_phone
    }

    override fun applyEvent() {
        // Together the two watchers keep the submit button enabled only while both fields have
        // text. Clearing either field disables it, and typing into one enables it only if the
        // other is already filled.
        phone_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(phone_et.text)) {
                    bind_phone_tv.isEnabled = false
                } else if (!TextUtils.isEmpty(vcode_et.text)) {
                    bind_phone_tv.isEnabled = true
                }
            }
        })

        vcode_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(vcode_et.text)) {
                    bind_phone_tv.isEnabled = false
                } else if (!TextUtils.isEmpty(phone_et.text)) {
                    bind_phone_tv.isEnabled = true
                }
            }
        })

        // This click handler is not debounced. Once the send-code request starts, start() disables
        // the button for the whole countdown.
        get_vcode_tv.setOnClickListener {
            requestSendCode()
            EventReporter.trackClick(this,it,"手机绑定",(it as? TextView)?.text.toString(),"验证码获取")
        }

        bind_phone_tv.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                bindPhone()
                EventReporter.trackClick(this@BindPhoneActivity,v,"手机绑定",(v as? TextView)?.text.toString(),"完成")
            }
        })
        // Without a saved token the help page opens with no partner id; otherwise the current
        // user's uid is appended as partnerId.
        tv_can_not_bind.setOnClickListener {
            val url = if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                "/helpCenter/new"
            } else {
                val user = AppUtil.getCurrentUser()
                "/helpCenter/new?partnerId=${user?.uid}"
            }
            WebViewActivity.start(this, HttpUtil.buildCommonH5Url(url))
            EventReporter.trackClick(this@BindPhoneActivity,it,"手机绑定",(it as? TextView)?.text.toString(),"无法绑定")
        }
    }

    override fun initData() {
        setUpToolbar(
            "手机绑定", true, showActionBtn = false,
            bgColorRes = R.color.colorTheme, titleColorRes = R.color.white,
            backResId = R.drawable.ic_back_icon
        )

        // Builds the agreement line with two clickable spans, each opening its own H5 page in
        // WebViewActivity with a matching title.
        SpanUtils.with(tv_protocal)
            .append(resources.getString(R.string.login_msg_01))
            .append(resources.getString(R.string.login_msg_02))
            .setClickSpan(resources.getColor(R.color.white_70), false) {
                WebViewActivity.start(
                    this,
                    HttpUtil.buildCommonH5Url("/agreement"), resources.getString(R.string.agreement_title)
                )
            }
            .append("和")
            .append(resources.getString(R.string.login_msg_03))
            .setClickSpan(resources.getColor(R.color.white_70), false) {
                WebViewActivity.start(
                    this,
                    HttpUtil.buildCommonH5Url("/agreement/privacy"), resources.getString(R.string.privacy_title)
                )
            }
            .create()
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    // 发送验证码的请求不显示加载框
    override fun isLoadingEnable(requestId: Int): Boolean {
        // Every other request id, including bind request 1, keeps the base class's loading
        // behaviour.
        return requestId != 2
    }

    open fun bindPhone() {
        // Only the phone format is checked here; the content of the code is left to the server.
        if (!AppUtil.isPhoneValid(phone_et.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }
        HttpUtil.bindCellphone(
            this, phone_et.text.toString(), vcode_et.text.toString(),
            1
        )
    }

    open fun requestSendCode(customToken: Boolean = false) {
        if (!AppUtil.isPhoneValid(phone_et.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }
        // customToken is true only on the retry from error(). There, the verification result
        // passed to the callback (it) supplies the four geetest fields, while the first attempt
        // sends them as null.
        if (customToken) {
            startCustomFlowImmediate(false) {
                HttpUtil.sendCellphoneBindCode(
                    this, phone_et.text.toString(),
                    it?.geetestChallenge, it?.geetestValidate,
                    it?.geetestSeccode, it?.geetestStatus,
                    2
                )
            }
        } else
            HttpUtil.sendCellphoneBindCode(
                this, phone_et.text.toString(), null, null, null, null,
                2
            )
    }

    override fun start(requestId: Int) {
        if (requestId == 2) {
            // Resetting to 60 and clearing any queued message before sending a new one keeps a
            // single countdown chain, so a repeat request cannot make the label tick twice per
            // second.
            countdownSeconds = 60
            get_vcode_tv.isEnabled = false
            countdownHandler.removeMessages(COUNTDOWN_WHAT)
            countdownHandler.sendEmptyMessage(COUNTDOWN_WHAT)
        } else {
            super.start(requestId)
        }
    }

    override fun error(e: Throwable?, requestId: Int) {
        if (requestId == 2) {
            // Setting the counter to 0 makes the next pending countdown message restore the
            // button, at most about a second later.
            countdownSeconds = 0
            if (e is ApiException) {
                // 需要人机验证时，改用验证流程重新发送
                if (e.errorCode == 20125 || e.errorCode == 20128) {
                    // super.end is called for the failed request in place of super.error.
                    // Returning here skips both super.error and the failure log for these two
                    // codes.
                    super.end(requestId)
                    requestSendCode(true)
                    return
                }
            }
        }
        // Bind failures, and send-code failures not caught above, both reach the base handling and
        // are logged as bindphone_fail with the exception message.
        super.error(e, requestId)
        EventReporter.logEvent("bindphone_fail",e?.message)
    }

    fun onBindSuccess(response: ResponseItem<JsonObject>?) {
        // After the toast, it posts a user-info request addressed to MainActivity and two
        // bind-success events, each carrying the class it is meant for, and then closes the
        // screen.
        showToast(resources.getString(R.string.bind_phone_success), R.mipmap.icon_tips_success)
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        EventBus.getDefault().post(BindPhoneSuccessEvent(BridgeWebViewActivity::class.java))
        EventBus.getDefault().post(BindPhoneSuccessEvent(MineSettingListActivity::class.java))
        finish()
        EventReporter.logEvent("bindphone_success")
    }

    fun onSendCodeSuccess(response: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success), R.mipmap.icon_tips_success)
    }

    override fun onDestroy() {
        // Dropping queued countdown messages stops the handler from updating the views of a
        // destroyed activity.
        countdownHandler.removeMessages(COUNTDOWN_WHAT)
        super.onDestroy()
    }

    companion object {
        /** 倒计时Handler消息标识 */
        const val COUNTDOWN_WHAT: Int = 0x1001
        /**
         * Starts this screen with no extras and without waiting for a result.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, BindPhoneActivity::class.java))
        }
    }

}
