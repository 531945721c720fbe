/*
 * Startup screen that checks the app signature and closes a duplicate launcher copy, then waits
 * 500 ms, or 750 ms while the privacy prompt is still pending, before leaving for the next screen.
 * After the delay it either shows the privacy alert, with mRedirectTo as its callback, or calls
 * redirect() directly. redirect() sets the redirected flag, so the onPause that follows the new
 * screen finishes this activity. Startup work runs only once privacy authorization no longer needs
 * showing, and the pending delayed task is cleared in onDestroy.
 */
package com.valvavia.sly.android.activity

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.AppUtils
import com.valvavia.sly.android.MainApplication
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.ActivitySplashBinding
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class SplashActivity : VbBaseActivity<ActivitySplashBinding>() {

    /**
     * 是否已经跳转，用于控制 onPause 关闭逻辑
     */
    private var redirected = false

    override fun initView() {
        super.initView()

        if (!AppUtil.checkAppSignature()) {
            AppUtils.exitApp()
        }

        window.setBackgroundDrawable(null)

        // 接收Launcher的Intent，如果不是根 Task，则退出该 Activity
        if (!isTaskRoot) {
            val mainIntent = intent
            val action = mainIntent.action
            // Only a launcher MAIN intent is closed here; any other intent that lands in a
            // non-root task keeps the splash.
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                finish()
            }
        }
    }

    override fun initData() {
        (application as? MainApplication)?.initOneLogin()

        // 延时跳转
        val timeOut = if (SharedPreferenceUtil.isShowPrivacyAuthorization()) 750L else 500L
        // The privacy flag is read again when the delay fires, so the branch follows its value at
        // that moment, not when the delay was scheduled.
        mBaseH.postDelayed({
            if (SharedPreferenceUtil.isShowPrivacyAuthorization()) {
                showPrivacyAlert(mRedirectTo)
            } else {
                mRedirectTo()
            }
        }, timeOut)

        // Returning here skips only the startup work below; the delayed task above is already
        // posted and still runs.
        if (SharedPreferenceUtil.isShowPrivacyAuthorization()) {
            return
        }

        with(AppUtil) {
            initNimSdk()
            requestSplashAd()
            reportPayTools(this@SplashActivity)
            showChannelDialog(this@SplashActivity)
        }
    }

    /**
     * Kept as a property so the same callback can be handed to showPrivacyAlert.
     */
    private val mRedirectTo: () -> Unit = {
        redirect()
    }

    /**
     * Target order: an ad with a non-empty image goes to SplashAdActivity; otherwise an empty
     * token triggers the one-login token request; otherwise MainActivity opens with the
     * show_sort_popup extra, which defaults to false.
     */
    private fun redirect() {
        redirected = true
        val splashAd = AppUtil.getFirstValidSection()
        if (!TextUtils.isEmpty(splashAd?.image)) {
            SplashAdActivity.start(this)
        } else if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            MainActivity.start(this, showSortPopup = intent.getBooleanExtra("show_sort_popup", false))
        }
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    /**
     * REQUEST_CODE is the code passed by requestSplashAd; errors for any other code still reach
     * the base class.
     */
    override fun error(e: Throwable?, requestCode: Int) {
        // 开屏广告请求的错误不交给基类处理
        if (requestCode != REQUEST_CODE) {
            super.error(e, requestCode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending delayed redirect, so it cannot fire after the activity is destroyed.
        mBaseH.removeCallbacksAndMessages(null)
    }

    override fun onEventMessage(eventMessage: EventMessage) {
        when (eventMessage.code) {
            "EVENT_CLOSE_MAIN_ACTIVITY" -> finish()
        }
    }

    override fun onPause() {
        super.onPause()

        // 已经跳转，直接关闭即可，并覆盖转化动画
        if (redirected) {
            // This finish runs only after a redirect, and the fade-out replaces the default exit
            // animation.
            finish()
            overridePendingTransition(0, android.R.anim.fade_out)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(inflater, container, true)
    }

    private fun requestSplashAd() {
        HttpUtil.requestSectionImage(this, "SG_splash_ad", REQUEST_CODE)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.transparent, fitsSystemWindows = false)
    }

    companion object {
        const val REQUEST_CODE = 101
    }
}
