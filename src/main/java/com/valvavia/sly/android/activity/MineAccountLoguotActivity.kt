/*
 * Screen for requesting a verification code for the phone passed to launch and submitting that
 * code to delete the account. applyEvent wires the inputs: the hint text calls requestVerifyCode,
 * and the next-step text calls confirmLogout once the code field is non-empty. Requests carry an
 * id, 2 for sending the code and 1 for deleting the account. The start and error overrides use
 * that id to drive a 60-second countdown on the hint text through countdownHandler.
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
import com.valvavia.sly.android.databinding.ActivityMineAccountLogoutBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil

class MineAccountLoguotActivity:VbBaseActivity<ActivityMineAccountLogoutBinding>() {
    companion object {
        const val COUNTDOWN_MESSAGE = 0x1001

        /**
         * The phone goes under the "phone" extra, which initData reads back and masks for display.
         */
        fun launch(activity: Activity, phone: String?) {
            val intent = Intent(activity, MineAccountLoguotActivity::class.java)
            intent.putExtra("phone", phone)
            activity.startActivity(intent)
        }
    }
    /**
     * Seconds left before the hint text can be tapped again; start resets it to 60 for request 2
     * and error forces it to 0.
     */
    private var countdown = 60
    /**
     * Each tick shows the current value, decrements it and reposts itself after 1000 ms, so from
     * 60 it shows 60 down to 1; the tick that sees 0 re-enables the hint with the get-code text
     * and stops reposting.
     */
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNTDOWN_MESSAGE) {
                if (countdown == 0) {
                    viewBinding?.hintText?.apply {
                        isEnabled = true
                        text = this@MineAccountLoguotActivity.resources.getString(R.string.get_vcode)
                    }
                } else {
                    viewBinding?.hintText?.apply {
                        text =
                            String.format(this@MineAccountLoguotActivity.resources.getString(R.string.count_down), countdown)
                    }
                    countdown--
                    sendEmptyMessageDelayed(COUNTDOWN_MESSAGE, 1000)
                }
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityMineAccountLogoutBinding {
        return ActivityMineAccountLogoutBinding.inflate(inflater, container,true)
    }

    override fun initData() {
        setUpToolbar("注销账号", true, false, false)
        val currentPhone = AppUtil.maskPhone(intent.getStringExtra("phone"))
        // The phone text is set only when masking returns a non-null value.
        currentPhone?.let {
            viewBinding?.currentPhoneText?.text = it
        }
        initGT3Geetest()
    }

    override fun applyEvent() {
        viewBinding?.apply {
            codeEdit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Keeps the submit action disabled while no code has been entered.
                    nextStepText.isEnabled = !TextUtils.isEmpty(codeEdit.text)
                }
            })

            hintText.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    requestVerifyCode()
                }
            })

            nextStepText.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    confirmLogout()
                }
            })
        }
    }

    private fun requestVerifyCode() {
        // A stored mGeetestBean is attached to one send-code request and then cleared, so the
        // following request goes without it.
        if (mGeetestBean != null) {
            mGeetestBean?.let {
                HttpUtil.requestDeleteSendCode(this, it.geetestChallenge, it.geetestValidate, it.geetestSeccode, it.geetestStatus, 2)
            }
            mGeetestBean = null
        } else {
            HttpUtil.requestDeleteSendCode(this, null, null, null, null, 2)
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only the send-code request opts out of the base loading behaviour; its progress is shown
        // by the countdown instead.
        return requestId != 2
    }

    override fun start(requestId: Int) {
        if (requestId == 2) {
            countdown = 60
            viewBinding?.hintText?.isEnabled = false
            // Disabling the hint before the first tick keeps it from being tapped again while
            // counting.
            countdownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE)
        } else {
            super.start(requestId)
        }
    }

    override fun error(e: Throwable?, requestId: Int) {
        if (requestId == 2) {
            // Setting 0 makes the next pending tick restore the hint text instead of counting on.
            countdown = 0
            if (e is ApiException) {
                // These two codes go to startCustomFlow and skip the base error handling; every
                // other error falls through to super.
                if (e.errorCode == 20125 || e.errorCode == 20128) {
                    startCustomFlow()
                    return
                }
            }
        }
        super.error(e, requestId)
    }

    private fun confirmLogout() {
        HttpUtil.deleteAccount(this, viewBinding?.codeEdit?.text.toString(), 1)
    }

    fun onSendCodeSuccess(item: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success), R.mipmap.icon_tips_success)
    }

    fun onLogoutSuccess(item: ResponseItem<JsonObject>?) {
        showToast(
            resources.getString(R.string.setting_account_logout_success),
            R.mipmap.icon_tips_success
        )
        // After the success toast, control passes to MainActivity with the flag set to true.
        MainActivity.start(this, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any queued tick so the handler stops reposting once the activity is destroyed.
        countdownHandler.removeMessages(COUNTDOWN_MESSAGE)
    }
}
