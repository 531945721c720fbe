package com.valvavia.sly.android

import android.app.Application
import androidx.work.Configuration
import com.arialyy.aria.core.Aria
import com.blankj.utilcode.util.Utils
import com.facebook.drawee.backends.pipeline.Fresco
import com.geetest.onelogin.OneLoginHelper
import com.netease.nimlib.sdk.NIMClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.analytics.android.sdk.util.SdkUUIDUtils
import com.valvavia.sly.android.helper.ApkNotificationManager
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.util.ActivityForegroundTracker
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.MyRefreshAnimHeader
import com.valvavia.sly.android.work.workers.ClearRoomVideosCacheWork
import work.WorkScheduler

class MainApplication : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        // Utils.getApp() is read by objects at class init (WorkScheduler, FlutterEngineManager ...).
        Utils.init(this)
        // Avatar and the other drawee views need Fresco started before any layout shows them.
        Fresco.initialize(this)
        // NIM is configured in every process; AppUtil.initNimSdk() makes it usable once the privacy
        // terms are accepted.
        NIMClient.init(this, null)
        WorkScheduler.enqueueDelayed(ClearRoomVideosCacheWork::class.java)
        ActivityForegroundTracker.register(this)
        // The cloud-game SDK (game settings, its HTTP client) with its default production settings.
        SlySdk.initialize(this).configHttp()
        // The game-package downloader, and the notifications of its downloads (progress; a tap installs or opens
        // the download list).
        Aria.init(this)
        ApkNotificationManager.init()
        // Every pull-to-refresh list pulls down this header; the library refreshes (autoRefresh too) only through one.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> MyRefreshAnimHeader(context) }
        // The analytics ids (OAID, UUID) read device ids, so only once the privacy terms are accepted.
        if (!SharedPreferenceUtil.isShowPrivacyAuthorization()) {
            SdkUUIDUtils.getInstance().getUUID(this) {}
        }
    }

    /** WorkManager starts on its first use, with its defaults (WorkScheduler's jobs). */
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    /**
     * Starts carrier one-tap sign-in and fetches its token ahead of the login screen. Callers call it
     * again while OneLoginHelper reports that an earlier start or token fetch failed.
     */
    fun initOneLogin() {
        OneLoginHelper.with().init(this, ONE_LOGIN_APP_ID).register("", PRE_GET_TOKEN_TIMEOUT)
    }

    companion object {
        const val ONE_LOGIN_APP_ID = "YOUR_ONELOGIN_APP_ID"
        const val PRE_GET_TOKEN_TIMEOUT = 5000
    }
}
