/*
 * Runs the first step of a password change: it shows the bound phone masked, sends a verification
 * code to it, and takes the code the user types in. Tapping the get-code button calls
 * requestGeetestCheck, which sends request id 2 with any stored Geetest captcha fields. The start
 * and error callbacks for id 2 drive a countdown through countdownHandler, using the shared
 * countdown field. Tapping next calls submitPhone with request id 1. openStepTwo passes the
 * response's ticket to step two and closes this screen.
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
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivitySettingPasswordStepOneBinding
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import callback.DebouncedClickListener

/**
 * 安全设置-修改密码第一步（输入绑定手机号接收验证码）
 */
class SettingPasswordStepOneActivity : VbBaseActivity<ActivitySettingPasswordStepOneBinding>() {

    companion object {
        //倒计时
        const val MSG_COUNTDOWN = 0x1001

        /**
         * @param phone 手机号
         * @param title 页面标题
         */
        fun start(activity: Activity, phone: String?, title: String? = "") {
            val intent = Intent(activity, SettingPasswordStepOneActivity::class.java).apply {
                putExtra("phone", phone)
                putExtra("title", title)
            }
            activity.startActivity(intent)
        }
    }


    /**
     * Seconds left before the get-code button is enabled again; start(2) sets it to 60 and
     * error(2) sets it to 0.
     */
    private var countdown: Int = 60

    /**
     * Each message shows the current value, decrements it and queues the next tick one second
     * later. Starting from 60, the first tick shows 60 at once and the tick at 59 seconds shows 1.
     * The tick at 60 seconds finds zero and restores the button label.
     */
    private val countdownHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_COUNTDOWN -> {
                    // When error sets countdown to 0, the next queued tick comes here and
                    // re-enables the button instead of counting on.
                    if (countdown != 0) {
                        viewBinding?.tvGetCode?.text =
                            String.format(resources.getString(R.string.count_down), countdown)
                        countdown--
                        countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000)
                    } else {
                        viewBinding?.tvGetCode?.isEnabled = true
                        viewBinding?.tvGetCode?.text = resources.getString(R.string.get_vcode)
                    }
                }
            }
        }
    }

    /**
     * 初始化必要控件
     */
    override fun initData() {
        setUpToolbar(
            intent.getStringExtra("title"),
            true,
            false,
            false,
            0,
            false,
            R.color.colorTheme,
            R.color.white,
            R.drawable.ic_back_icon
        )
        // If maskPhone returns null, the phone text view keeps its layout text.
        AppUtil.maskPhone(intent.getStringExtra("phone"))?.let { viewBinding?.tvPhone?.text = it }
        initGT3Geetest()
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, 0, false)
    }

    override fun back() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The flag defaults to false when absent, so MainActivity is started only when something
        // has stored true under this key.
        if (CacheMemoryStaticUtils.get("CATCH_IS_OPEN_MAIN", false)) {
            // 标记需要打开主页时，先启动MainActivity并清除标记
            MainActivity.start(this)
            CacheMemoryStaticUtils.remove("CATCH_IS_OPEN_MAIN")
        }
        super.onBackPressed()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySettingPasswordStepOneBinding =
        ActivitySettingPasswordStepOneBinding.inflate(inflater, container, true)


    //注册事件
    override fun applyEvent() {
        //验证码输入框输入监听
        viewBinding?.etCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                //验证码输入框输入内容不为空 按钮可点击，否则不可点击
                viewBinding?.tvNext?.isEnabled =
                    !TextUtils.isEmpty(viewBinding?.etCode?.text)
            }
        })
        viewBinding?.tvGetCode?.setOnClickListener(object : DebouncedClickListener() {  //验证码
            override fun onDebouncedClick(view: View?) {
                requestGeetestCheck()
            }
        })
        viewBinding?.tvNext?.setOnClickListener(object : DebouncedClickListener() {  //下一步
            override fun onDebouncedClick(view: View?) {
                submitPhone()
            }
        })
    }

    /**
     * 第一页：重置密码页面释放键盘事件
     */
    override
    fun onDestroy() {
        KeyboardUtils.hideSoftInputByToggle(this)
        super.onDestroy()
        // Removing queued ticks stops the handler from updating views after destruction; this
        // happens after super.onDestroy.
        countdownHandler.removeMessages(MSG_COUNTDOWN)
    }

    /**
     * 请求开始回调：发送验证码时开始倒计时
     */
    override fun start(requestId: Int) {
        when (requestId) {
            // The countdown begins when the request starts, not when it succeeds, so the button
            // stays disabled while the send is in flight. Id 2 skips super.start.
            2 -> {
                countdown = 60
                viewBinding?.tvGetCode?.isEnabled = false
                countdownHandler.sendEmptyMessage(MSG_COUNTDOWN)
            }
            else -> {
                super.start(requestId)
            }

        }
    }

    //请求失败回调：
    override fun error(throwable: Throwable?, requestId: Int) {
        when (requestId) {
            2 -> {  //获取验证码
                // Zeroing the counter lets the already queued tick restore the get-code button
                // after any send failure.
                countdown = 0
                if (throwable is ApiException) {
                    when (throwable.errorCode) {
                        // Only these two API error codes leave the default handling and go to
                        // startCustomFlow; all other errors fall through to super.error.
                        20125, 20128 -> {  // 特定错误码：启动自定义流程
                            startCustomFlow()
                        }

                        else -> {
                            super.error(throwable, requestId)
                        }
                    }
                } else {
                    super.error(throwable, requestId)
                }
            }
            else -> {
                super.error(throwable, requestId)
            }
        }
    }

    // 展示发送验证码Toast
    fun showSendCodeSuccess(data: ResponseItem<JsonObject>?) {
        showToast(resources.getString(R.string.send_code_success), R.mipmap.icon_tips_success)
    }

    /**
     * 打开步骤2，设置新密码，传递步骤1获取的ticket
     */
    fun openStepTwo(data: ResponseItem<JsonObject>?) {
        // With no title extra, null is passed on as the step-two title.
        intent.getStringExtra("title").let {
            SettingPasswordStepTwoActivity.start(
                this,
                it,
                data?.data?.get("ticket")?.asString
            )
        }
        // Finishing removes step one, so back from step two does not return here.
        finish()
    }

    //提交验证码
    private fun submitPhone() {
        // Request id 1 is not handled by start or error here, so the base class handles it and
        // shows its loading indicator.
        HttpUtil.password(this, viewBinding?.etCode?.text.toString(), 1)
    }

    //请求验证码
    private fun requestGeetestCheck() {
        // A stored captcha result is used once and then cleared. Later taps send null captcha
        // fields until mGeetestBean is filled again.
        mGeetestBean?.let {
            HttpUtil.sendPasswordUpdateCode(
                this,
                it.geetestChallenge,
                it.geetestValidate,
                it.geetestSeccode,
                it.geetestStatus,
                2
            )
            mGeetestBean = null
        } ?: let {
            HttpUtil.sendPasswordUpdateCode(
                this,
                null,
                null,
                null,
                null,
                2
            )
        }
    }

    /**
     * 发送验证码请求不显示加载框
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        // Only the code-send request hides the loading dialog; its progress shows on the countdown
        // button instead.
        return requestId != 2
    }
}
