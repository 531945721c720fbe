/*
 * Shows the splash ad image with a skip label that counts down and then sends the user to login or
 * the main screen. initData loads the image and sends the first countdown message. Each message
 * updates the label and schedules the next one a second later until countdown reaches zero. The
 * skip label, an ad tap and the timer all end in navigateToMain, which sets skipped so that any
 * pending tick returns early. An ad tap also reports two click events and stores a click flag that
 * suppresses the fade transition.
 */
package com.valvavia.sly.android.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.ActivitySplashAdBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import org.json.JSONObject
import callback.DebouncedClickListener

class SplashAdActivity : VbBaseActivity<ActivitySplashAdBinding>() {

    private var skipped = false

    /**
     * Seconds left on the countdown; initData resets it to 5 before the first tick.
     */
    private var countdown = 5

    override fun applyEvent() {
        viewBinding?.tvSkip?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                navigateToMain()
            }
        })
        viewBinding?.ivSplashAd?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                EventReporter.trackClick(
                    view = view, category = "sdk_app_02", label = "开屏广告",
                    value = AppUtil.getFirstValidSection()?.target_value
                )
                // The second click event carries {"section_key":"SG_splash_ad"} as its value.
                val json = JSONObject()
                json.put("section_key", "SG_splash_ad")
                EventReporter.trackClick(
                    view = view,
                    category = "开屏广告",
                    label = "",
                    value = json.toString()
                )

                // Set before navigateToMain, so its check sees true and skips the fade transition.
                SharedPreferenceUtil.setSplashAdClick(true)
                navigateToMain()
            }
        })
    }

    private fun navigateToMain() {
        skipped = true
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            // start() passes no extras, so show_sort_popup reads as false here.
            MainActivity.start(this, showSortPopup = intent.getBooleanExtra("show_sort_popup", false))
        }
        finish()
        if (!SharedPreferenceUtil.isSplashAdClick()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun initData() {
        val splashAd = AppUtil.getFirstValidSection()
        // With no image, nothing is loaded, but the countdown still runs.
        splashAd?.image?.let {
            GlideImageLoader.instance
                .displayPlaceholder(this, it, viewBinding?.ivSplashAd, R.drawable.ic_community_default_v2)
        }

        skipped = false
        countdown = 5
        // The first tick is sent at once, so the label shows without a one-second wait.
        countdownHandler.sendEmptyMessage(COUNTDOWN_MSG)
    }

    private val countdownHandler = @SuppressLint("HandlerLeak")
    /**
     * This Handler uses the looper of the thread that creates the activity, so label updates and
     * navigation run on that thread.
     */
    object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            if (msg.what == COUNTDOWN_MSG) {
                // Stops the tick chain once navigation has happened or the activity is closing.
                if (skipped || isFinishing) {
                    // 已跳转
                    return
                }
                if (countdown <= 0) {
                    viewBinding?.tvSkip?.text = resources.getString(R.string.splash_skip_btn)
                    navigateToMain()
                } else {
                    // Starting from 5, the label reads 3s for countdown values 5, 4 and 3, then 2s
                    // and 1s. The next tick, about five seconds after the first, navigates.
                    var showText = resources.getString(R.string.splash_skip_btn) + " 3s"
                    if (countdown < 3) {
                        showText = resources.getString(R.string.splash_skip_btn) + " " + countdown + "s"
                    }
                    viewBinding?.tvSkip?.text = showText
                    countdown--
                    sendEmptyMessageDelayed(COUNTDOWN_MSG, 1000)
                }
            }
        }
    }

    override fun onDestroy() {
        // Clears any pending tick before teardown, so handleMessage does not run on a destroyed
        // activity.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        when (eventMessage.code) {
            "EVENT_CLOSE_MAIN_ACTIVITY" -> finish()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySplashAdBinding {
        return ActivitySplashAdBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, statusBarDarkFont = false, fitsSystemWindows = false)
    }

    companion object {
        const val COUNTDOWN_MSG = 4098

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SplashAdActivity::class.java))
        }
    }

}
