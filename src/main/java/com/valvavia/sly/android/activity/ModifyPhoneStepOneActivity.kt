/*
 * Drives the first step of changing the bound phone number. It shows the masked current number,
 * sends a verification-code request with request id 2, and submits the typed input through
 * verifyCellphoneUpdate with request id 1. For request 2, start() runs a 60-second countdown on
 * the handler instead of the base start handling, error() ends that countdown, and isLoadingEnable
 * turns off the loader. When a ticket arrives in onTicketReceived, the screen opens step two and
 * closes itself.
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
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivityModifyPhoneStepOneBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import callback.DebouncedClickListener

/**
 * @Description 修改原手机号
 */
class ModifyPhoneStepOneActivity : VbBaseActivity<ActivityModifyPhoneStepOneBinding>() {

    companion object {
        const val COUNTDOWN_MESSAGE = 0x1001

        /**
         * The phone extra is stored under the "phone" key, which initData reads back and masks for
         * display.
         */
        fun launch(activity: Activity, currentPhone: String?, title: String? = "") {
            val intent = Intent(activity, ModifyPhoneStepOneActivity::class.java)
            intent.putExtra("phone", currentPhone)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }

    /**
     * Seconds left before the send-code button works again. start() resets it to 60 and error()
     * sets it to 0, so the next pending tick re-enables the button.
     */
    private var countdownSeconds = 60

    /**
     * Each tick either restores phoneTip when the count is 0, or shows the count, decrements it
     * and posts the next tick 1000 ms later. Starting from 60, the labels read 60 down to 1, and
     * the button is re-enabled about 60 seconds after start.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNTDOWN_MESSAGE) {
                if (countdownSeconds == 0) {
                    viewBinding?.phoneTip?.isEnabled = true
                    viewBinding?.phoneTip?.text = resources.getString(R.string.get_vcode)
                } else {
                    viewBinding?.phoneTip?.text =
                        String.format(resources.getString(R.string.count_down), countdownSeconds)
                    countdownSeconds--
                    sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000)
                }
            }
        }
    }

    override fun initData() {
        setUpToolbar(
            "修改手机绑定",
            true,
            false,
            false,
            0,
            false,
            R.color.colorTheme,
            R.color.white,
            R.drawable.ic_back_icon
        )
        // The label keeps its layout text when masking yields null.
        val phone = AppUtil.maskPhone(intent.getStringExtra("phone"))
        if (phone != null) {
            viewBinding?.currentPhoneTv?.text = phone
        }
        initGT3Geetest()
    }

    override fun applyEvent() {
        viewBinding?.phoneNumberEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The next-step button is enabled only while the input field has text.
                viewBinding?.nextStep?.isEnabled = !TextUtils.isEmpty(viewBinding?.phoneNumberEt?.text)
            }
        })
        viewBinding?.phoneTip?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                startGeetestVerify()
            }
        })
        viewBinding?.nextStep?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                HttpUtil.verifyCellphoneUpdate(
                        this@ModifyPhoneStepOneActivity, viewBinding?.phoneNumberEt?.text.toString(), 1
                )
            }
        })
    }

    /**
     * No loading indicator for the send-code request.
     * @param requestId Int
     * @return Boolean
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        // Every request except id 2 shows the loading indicator.
        return requestId != 2
    }

    fun onSendCodeSuccess(result: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success), R.mipmap.icon_tips_success)
    }

    override fun start(requestId: Int) {
        // This replaces the base start handling for id 2. The button stays disabled until the
        // countdown reaches 0.
        if (requestId == 2) {
            countdownSeconds = 60
            viewBinding?.phoneTip?.isEnabled = false
            handler.sendEmptyMessage(COUNTDOWN_MESSAGE)
        } else {
            super.start(requestId)
        }
    }

    override fun error(throwable: Throwable?, requestId: Int) {
        if (requestId == 2) {
            // Zeroing the count makes the next queued tick re-enable the button instead of
            // continuing the countdown.
            countdownSeconds = 0
            if (throwable is ApiException) {
                val errorCode = throwable.errorCode
                // For these two error codes, startCustomFlow runs and the base error handling is
                // skipped. All other errors fall through to super.error.
                if (errorCode == 20125 || errorCode == 20128) {
                    startCustomFlow()
                    return
                }
            }
        }
        super.error(throwable, requestId)
    }

    override fun onDestroy() {
        KeyboardUtils.hideSoftInputByToggle(this)
        super.onDestroy()
        // Removing pending ticks stops the handler from touching views after the activity is
        // destroyed.
        handler.removeMessages(COUNTDOWN_MESSAGE)
    }

    override fun getViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup
    ): ActivityModifyPhoneStepOneBinding {
        return ActivityModifyPhoneStepOneBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, 0, false, false, false, false)
    }

    /**
     * Continues to step two with the returned ticket.
     * @param result ResponseItem<JsonObject>?
     */
    fun onTicketReceived(result: ResponseItem<JsonObject>?) {
        // If the response has no ticket, null is passed on to step two.
        val ticket = result?.data?.get("ticket")?.asString
        ModifyPhoneStepTwoActivity.start(this, ticket)
        finish()
    }

    private fun startGeetestVerify() {
        // If a verification result is held, its four fields go with the send request.
        if (mGeetestBean != null) {
            HttpUtil.sendCellphoneUpdateCode(
                this,
                mGeetestBean?.geetestChallenge,
                mGeetestBean?.geetestValidate,
                mGeetestBean?.geetestSeccode,
                mGeetestBean?.geetestStatus,
                2
            )
            // Clearing the result lets it be used for only one send. Later sends pass nulls until
            // a new result is stored.
            mGeetestBean = null
        } else {
            HttpUtil.sendCellphoneUpdateCode(this, null, null, null, null, 2)
        }
    }
}
