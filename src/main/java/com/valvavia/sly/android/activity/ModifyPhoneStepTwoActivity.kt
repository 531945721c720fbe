/*
 * Runs the second step of changing the bound phone number. The user enters a new number and an SMS
 * code, requests the code, and submits both together with the "ticket" extra from the launching
 * intent. The two text watchers decide when the submit view is enabled. Request 0x02 sends the
 * code and starts a 60-second countdown on the get-code view through a Handler. Request 0x01
 * submits the change. The base-class callbacks start, error and isLoadingEnable branch on these
 * request ids.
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
import callback.DebouncedClickListener
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityModifyPhoneStepTwoBinding
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import org.greenrobot.eventbus.EventBus

class ModifyPhoneStepTwoActivity : VbBaseActivity<ActivityModifyPhoneStepTwoBinding>() {

    companion object {
        /**
         * Message id for countdown ticks; handleMessage ignores any other value.
         */
        const val COUNT_DOWN_MSG = 0x1001

        /**
         * The ticket is stored under the "ticket" key, which submitVerifyCode and requestSmsCode
         * read back with a non-null assertion.
         */
        fun start(activity: Activity, ticket: String? = "") {
            val intent = Intent(activity, ModifyPhoneStepTwoActivity::class.java)
            intent.putExtra("ticket", ticket)
            activity.startActivity(intent)
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): ActivityModifyPhoneStepTwoBinding {
        return ActivityModifyPhoneStepTwoBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    override fun initData() {
        setUpToolbar(
            "修改手机绑定",
            showIconBack = true,
            showDivider = false,
            bgColorRes = R.color.colorTheme,
            titleColorRes = R.color.white,
            backResId = R.drawable.ic_back_icon,
        )

        initGT3Geetest()
    }

    override fun applyEvent() {
        // Clearing the phone disables submit; a non-empty phone enables it only if the code field
        // is also non-empty, otherwise the state is left as it was.
        viewBinding?.phoneNumberEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(viewBinding?.phoneNumberEt?.text)) {
                    viewBinding?.exportServe?.isEnabled = false
                } else if (!TextUtils.isEmpty(viewBinding?.codeEt?.text)) {
                    viewBinding?.exportServe?.isEnabled = true
                }
            }
        })

        viewBinding?.codeEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Same rule as the phone watcher with the fields swapped, so submit is enabled only
            // while both fields hold text, e.g. phone filled and first code digit typed.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(viewBinding?.codeEt?.text)) {
                    viewBinding?.exportServe?.isEnabled = false
                } else if (!TextUtils.isEmpty(viewBinding?.phoneNumberEt?.text)) {
                    viewBinding?.exportServe?.isEnabled = true
                }
            }
        })

        // phoneTip serves as the get-code button; the debounced listener guards against repeated
        // taps triggering extra sends.
        viewBinding?.phoneTip?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                requestSmsCode()
            }
        })

        viewBinding?.exportServe?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                submitVerifyCode()
            }
        })
    }

    /**
     * The phone format is checked before anything is sent; an invalid number only shows a toast
     * and no request 0x01 is made.
     */
    private fun submitVerifyCode() {
        if (!AppUtil.isPhoneValid(viewBinding?.phoneNumberEt?.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }

        val phone = viewBinding?.phoneNumberEt?.text.toString()
        val vCode = viewBinding?.codeEt?.text.toString()
        val ticket = intent.getStringExtra("ticket")
        HttpUtil.requestUpdateCellphone(this, phone, vCode, ticket!!, 0x01)
    }

    private fun requestSmsCode() {
        if (!AppUtil.isPhoneValid(viewBinding?.phoneNumberEt?.text.toString())) {
            showToast(resources.getString(R.string.input_phone_not_right))
            return
        }
        // With a stored captcha result, its four fields go with the send; without one, all four
        // are sent as null.
        if (mGeetestBean != null) {
            val phone = viewBinding?.phoneNumberEt?.text.toString()
            val ticket = intent.getStringExtra("ticket")!!
            val geetestBean = mGeetestBean
            HttpUtil.sendCellphoneCode(
                this,
                phone,
                ticket,
                geetestBean?.geetestChallenge,
                geetestBean?.geetestValidate,
                geetestBean?.geetestSeccode,
                geetestBean?.geetestStatus,
                0x02
            )
            // Clearing the stored result means each captcha result is used for one send only.
            mGeetestBean = null
        } else {
            val phone = viewBinding?.phoneNumberEt?.text.toString()
            val ticket = intent.getStringExtra("ticket")!!
            HttpUtil.sendCellphoneCode(
                this,
                phone,
                ticket,
                null,
                null,
                null,
                null,
                0x02
            )
        }
    }

    // Ticks once per second until the "get code" button is enabled again.
    private val countDownHandler = object : Handler() {
        // Each tick shows the remaining seconds, decrements, and reschedules itself one second
        // later. Starting at 60, it shows 60 down to 1, and the 61st tick sees 0 and restores the
        // button, about 60 seconds in all.
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNT_DOWN_MSG) {
                if (countDown == 0) {
                    viewBinding?.phoneTip?.isEnabled = true
                    viewBinding?.phoneTip?.text = resources.getString(R.string.get_vcode)
                } else {
                    viewBinding?.phoneTip?.text =
                        String.format(resources.getString(R.string.count_down), countDown)
                    countDown--
                    this.sendEmptyMessageDelayed(COUNT_DOWN_MSG, 1000)
                }
            }
        }

    }
    /**
     * Shared by the handler, start and error; setting it to 0 makes the next tick end the
     * countdown.
     */
    private var countDown = 60

    override fun onDestroy() {
        // Dropping pending ticks stops the handler from touching views after the activity is
        // destroyed.
        countDownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    fun onBindPhoneSuccess(obj: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.bind_phone_success), R.mipmap.icon_tips_success)
        // Posts a user-info request tagged with MainActivity's class before closing this screen.
        EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        finish()
    }

    fun onSendCodeSuccess(obj: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success), R.mipmap.icon_tips_success)
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Request 0x02 gets no loading indicator; its feedback is the countdown started in start.
        return requestId != 0x02
    }

    override fun start(requestId: Int) {
        // For a code send, the counter resets, the button is disabled and the first tick is sent
        // at once; other ids use the base start.
        if (requestId == 0x02) {
            countDown = 60
            viewBinding?.phoneTip?.isEnabled = false
            countDownHandler.sendEmptyMessage(COUNT_DOWN_MSG)
        } else {
            super.start(requestId)
        }
    }

    override fun error(e: Throwable?, requestId: Int) {
        // For ids 0x02 and 0x03, ApiException codes 20125 and 20128 end the base request state and
        // run startCustomFlow instead of the base error handling. A failed 0x02 also zeroes the
        // countdown so the button comes back on the next tick. All other errors fall through to
        // super.error.
        if (requestId == 0x02 || requestId == 0x03) {
            if (requestId == 0x02) {
                countDown = 0
            }
            if (e is ApiException) {
                if (e.errorCode == 20125 || e.errorCode == 20128) {
                    super.end(requestId)
                    startCustomFlow()
                    return
                }
            }
        }
        super.error(e, requestId)
    }
}
