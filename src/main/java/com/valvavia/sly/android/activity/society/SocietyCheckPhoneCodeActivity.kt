/*
 * Verifies the user's phone by SMS code before a society action, with the title extra choosing
 * between transfer and disband. Tapping the get-code button sends an SMS request, using a held
 * Geetest result (mGeetestBean) once if there is one. The request's start callback disables the
 * button and runs a one-second Handler countdown, and its error callback stops the countdown or
 * restarts the verification flow. A non-empty code enables the complete button, which submits the
 * code to the matching API, and public methods such as finishWithMakeOver close the screen
 * afterwards.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SpanUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.databinding.ActivitySocietyCheckPhoneCodeBinding
import com.valvavia.sly.android.event.SocietyMakeOverEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus

class SocietyCheckPhoneCodeActivity : VbBaseActivity<ActivitySocietyCheckPhoneCodeBinding>() {

    /**
     * Holds the launch extras, which carry societyNo and userId for the transfer path.
     */
    var extras: Bundle? = null

    /**
     * Seconds left before the code can be requested again; start resets it to 60 and error sets it
     * to 0.
     */
    private var countdown = 60
    /**
     * Each tick shows the remaining seconds, decrements, and schedules the next tick; from 60 it
     * shows 60 down to 1, then re-enables the button on the tick after that, about 60 seconds
     * later.
     */
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_COUNTDOWN) {
                // Reached at the natural end or after error sets countdown to 0, so the next
                // pending tick restores the button.
                if (countdown == 0) {
                    viewBinding?.societyGetCode?.isEnabled = true
                    viewBinding?.societyGetCode?.text = resources.getString(R.string.get_vcode)
                } else {
                    viewBinding?.societyGetCode?.text = String.format(resources.getString(R.string.count_down), countdown)
                    countdown--
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000)
                }
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySocietyCheckPhoneCodeBinding {
        return ActivitySocietyCheckPhoneCodeBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        setUpToolbar(intent.getStringExtra(EXTRA_TITLE), true, false, true, 0, false, 0, 0, 0)
        extras = intent.extras
        val phone = AppUtil.maskPhone(intent.getStringExtra(EXTRA_PHONE))
        if (phone != null) {
            // setForegroundColor applies to the last appended span, so only the masked phone is
            // coloured, not the title line.
            SpanUtils.with(viewBinding?.currentPhoneTv)
                    .append(intent.getStringExtra(EXTRA_TITLE) ?: "")
                    .appendLine("需验证你的手机：")
                    .append(phone)
                    .setForegroundColor(Color.parseColor("#F56F28"))
                    .create()
        }
        initGT3Geetest()
    }

    override fun applyEvent() {
        viewBinding?.societyPhoneCode?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The complete button stays disabled while the code field is empty.
                viewBinding?.completeTv?.isEnabled = !TextUtils.isEmpty(viewBinding?.societyPhoneCode?.text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        viewBinding?.societyGetCode?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                requestSmsCode()
            }
        })
        viewBinding?.completeTv?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The title must equal one of these two literals exactly; any other title makes
                // the button do nothing. The same literal also picks the SMS event type.
                when (intent.getStringExtra(EXTRA_TITLE)) {
                    "转让社团" -> {
                        extras?.let {
                            // A missing userId reads as 0 from getLong.
                            transferSociety(it.getString("societyNo"), it.getLong("userId"), viewBinding?.societyPhoneCode?.text?.toString())
                        }
                    }
                    "解散社团" -> {
                        disbandSociety(viewBinding?.societyPhoneCode?.text?.toString())
                    }
                }
            }
        })
    }

    private fun requestSmsCode() {
        // SMS event type: 16 when transferring the society, 17 otherwise
        val eventType: Int
        if (TextUtils.equals(intent.getStringExtra(EXTRA_TITLE), "转让社团")) {
            eventType = 16
        } else {
            eventType = 17
        }
        if (mGeetestBean != null) {
            HttpUtil.sendSmsCode(this, mGeetestBean?.geetestChallenge, mGeetestBean?.geetestValidate
                    , mGeetestBean?.geetestSeccode, mGeetestBean?.geetestStatus, eventType, REQUEST_CODE_SEND_CODE)
            // Cleared after one use, so later requests go without Geetest data unless a new result
            // is set.
            mGeetestBean = null
        } else {
            HttpUtil.sendSmsCode(this, null, null, null, null, eventType, REQUEST_CODE_SEND_CODE)
        }
    }

    /**
     * The SMS request shows no loading view; its start instead begins the countdown and returns
     * before the base start runs.
     */
    override fun start(requestId: Int) {
        if (requestId == REQUEST_CODE_SEND_CODE) {
            countdown = 60
            viewBinding?.societyGetCode?.isEnabled = false
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN)
            return
        }
        super.start(requestId)
    }

    /**
     * Every request except the SMS send shows the base loading view.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId != REQUEST_CODE_SEND_CODE
    }

    override fun error(t: Throwable?, requestId: Int) {
        when (requestId) {
            REQUEST_CODE_SEND_CODE -> {
                // Zeroing the countdown lets the next pending tick re-enable the button.
                countdown = 0
                // these error codes restart the verification flow instead of reporting the error
                if (t is ApiException) {
                    if (t.errorCode == 20125 || t.errorCode == 20128) {
                        startCustomFlow()
                        // Returning skips the base error handling, so these two codes produce no
                        // error report here.
                        return
                    }
                }
            }
        }
        super.error(t, requestId)
    }

    private fun transferSociety(societyNo: String?, userId: Long, code: String?) {
        HttpUtil.makeOverSociety(this, societyNo, userId, code)
    }

    private fun disbandSociety(code: String?) {
        HttpUtil.sendToken(this, code)
    }

    /**
     * The response data is ignored; only the success toast is shown.
     */
    fun showSendCodeSuccess(data: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success), R.mipmap.icon_tips_success)
    }

    fun finishWithMakeOver() {
        // Posts the make-over event naming ClubSettingActivity before closing this screen.
        EventBus.getDefault().post(SocietyMakeOverEvent(ClubSettingActivity::class.java))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending ticks so the handler does not touch views after the activity is destroyed.
        countdownHandler.removeMessages(MSG_COUNTDOWN)
    }

    companion object {
        const val MSG_COUNTDOWN = 0x1001
        const val REQUEST_CODE_SEND_CODE = 0x9001
        const val EXTRA_TITLE = "title"
        const val EXTRA_PHONE = "phone"

        /**
         * The extras bundle is merged after title and phone, so its keys (societyNo, userId) are
         * read back from intent.extras in initData; a bundle key named title or phone would
         * overwrite those values.
         */
        fun launch(activity: Activity, title: String? = "", phone: String?, extras: Bundle? = null) {
            val intent = Intent(activity, SocietyCheckPhoneCodeActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_PHONE, phone)
            if (extras != null) {
                intent.putExtras(extras)
            }
            activity.startActivity(intent)
        }
    }

}
