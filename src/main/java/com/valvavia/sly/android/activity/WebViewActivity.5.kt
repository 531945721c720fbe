package com.valvavia.sly.android.activity

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.widget.FrameLayout
import popup.PopupHelper
import callback.ClickListener
import callback.DebouncedClickListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.s0_2
import com.blankj.utilcode.util.w0_2
import com.just.agentweb.AgentWeb
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ActivityListBean
import com.valvavia.sly.android.bean.GiftExchangeBean
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.dialog.GameSortQueueExitPopup
import com.valvavia.sly.android.dialog.ShareCardPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.event.BindPhoneSuccessEvent
import com.valvavia.sly.android.event.ClosePayPageEvent
import com.valvavia.sly.android.event.IntimateFriendEvent
import com.valvavia.sly.android.event.LoginSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5Event
import com.valvavia.sly.android.event.NoticeH5PayEvent
import com.valvavia.sly.android.event.NoticeH5ReloadEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.event.SignPlanActionSuccessEvent
import com.valvavia.sly.android.event.SteamUnbindSuccessEvent
import com.valvavia.sly.android.event.TianyiSelectedSuccessEvent
import com.valvavia.sly.android.event.YsGameFloatEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.ValvaviaEventReporter
import com.valvavia.sly.android.view.GameFloatManager
import com.valvavia.sly.android.view.widget.H5GameFloat
import com.valvavia.splay.android.event.QuickCallJsEvent
import com.valvavia.splay.android.event.QuickCallJsWithParamsEvent
import com.umeng.socialize.UMShareAPI
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import y40.c_2

/**
 * 外层容器 WebView
 */

open class WebViewActivity : BaseActivity() {
    var agentWeb: AgentWeb? = null
    var currentUrl:String? = null
    var giftInputPopup: CommonGiftInputPopup? = null
    var ysGamePopup: YsGamePopup? = null
    var h5GameFloat: H5GameFloat? = null
    var activityList: ArrayList<ActivityListBean>? = null
    var activityIndex:Int = 0


    var lastRequestTime:Long = 0
    var pageNum:Int = 1
    val delayedTask: Runnable
    val lazyValue: Lazy<*>

    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
        UMShareAPI.get(this).release()

        // The proxy is reset only for pages launched with a proxy_url extra.
        if (!TextUtils.isEmpty(intent.getStringExtra("proxy_url"))) {
            resetProxy()
        }
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is NoticeH5Event) {
            // Events name a target activity class; only the instance whose runtime class matches
            // reacts, so an instance of a subclass ignores events aimed at WebViewActivity itself,
            // and the reverse.
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.l("WebViewActivity -> NoticeH5Event")
            agentWeb?.jsAccessEntrace?.quickCallJs("updateUserInfo()")
        } else if (messageEvent is TianyiSelectedSuccessEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            // Only the eSurfing index and game pages have the refresh hook; a null currentUrl also
            // skips the call.
            var isEsurfGames = false
            currentUrl?.let {
                isEsurfGames = it.contains("/eSurfingIndex") || it.contains("/eSurfingSeeGames")
            }
            if (!isEsurfGames) {
                return
            }
            LogUtils.l("WebViewActivity -> TianyiSelectedSuccessEventSuccess")
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshEsurfGames")
        } else if (messageEvent is ClosePayPageEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.l("WebViewActivity -> ClosePayPageEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("closePayBoard()")
        } else if (messageEvent is NoticeH5PayEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.l("WebViewActivity -> NoticeH5PayEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("paySuccess()")
        } else if (messageEvent is NoticeH5ReloadEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.l("WebViewActivity -> NoticeH5ReloadEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("location.reload()")
        } else if (messageEvent is SteamUnbindSuccessEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.l("WebViewActivity -> SteamUnbindSuccessEvent")
            // The proxy is reset before the reload, so the reloaded page runs without it.
            resetProxy()
            agentWeb?.jsAccessEntrace?.quickCallJs("location.reload()")
        } else if (messageEvent is SignPlanActionSuccessEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.l("WebViewActivity -> SignPlanActionSuccessEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
        } else if (messageEvent is YsGameFloatEvent) {
            // Only enableFloat 0 closes the popup and the float; other values are ignored here.
            if (messageEvent.enableFloat == 0) {
                ysGamePopup?.dismiss()
                h5GameFloat?.t()
            }
        } else if (messageEvent is LoginSuccessEvent) {
            // Login success is matched against MainActivity rather than this class, so every open
            // web page reloads after a login raised from there.
            if (MainActivity::class.java != messageEvent.activityClass) {
                return
            }
            reloadPage(false)
        } else if (messageEvent is RefreshRealNameAuthEvent ||
                messageEvent is BindPhoneSuccessEvent) {
            reloadPage(false)
        } else if (messageEvent is QuickCallJsEvent) {
            agentWeb?.jsAccessEntrace?.quickCallJs(messageEvent.method)
            Log.i(mTag, "quickCallJs $messageEvent")
        } else if (messageEvent is QuickCallJsWithParamsEvent) {
            agentWeb?.jsAccessEntrace?.quickCallJs(messageEvent.method, messageEvent.params)
            Log.i(mTag, "quickCallJs $messageEvent")
        }
    }

    override fun onResume() {
        super.onResume()
        // The start time is reset on every resume, so the stop report measures the last visible
        // stretch. Resumed at 10,000 ms and stopped at 75,500 ms gives 65 seconds, because
        // toSeconds truncates.
        lastRequestTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Force-exit reporting applies only to pages opened with the mini-game title.
        if (TextUtils.equals(intent.getStringExtra("title"), getString(R.string.st_mini_game))) {
            var json = JSONObject()
            json.put("category", "小游戏")
            json.put("action", "click")
            json.put("label", "小游戏强制退出")
            var value = JSONObject()
            // Without an "others" bundle the id stays 0 and game_code is left out of the payload.
            var gameId:Long = 0L
            intent.getBundleExtra("others")?.let {bundle->
                gameId = bundle.getLong("gameId")
                value.put("game_code", gameId)
            }
            var label = ValvaviaEventReporter.getMiniGameLabel(gameId, true)
            value.put("turnover", label)
            value.put("duration", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastRequestTime))
            json.put("value", value)

            // An empty label means nothing is reported, though the payload is still built.
            if (!TextUtils.isEmpty(label)) {
                ValvaviaEventReporter.reportEvent(json = json)
            }
        }
    }

    fun showGiftItems(giftExchangeBean: GiftExchangeBean?, callbackId:Int) {
        // A null bean or an empty item list shows nothing. The popup is posted to the UI thread,
        // so this can be called from other threads.
        if ((giftExchangeBean?.items?.size ?: 0) > 0) {
            runOnUiThread {
                showGiftExchangeSuccess(giftExchangeBean, callbackId)
            }
        }
    }

    var uploadMessage: ValueCallback<Uri>? = null

    override fun processExtraData(savedInstanceState: Bundle?) {
        super.processExtraData(savedInstanceState)
        var url = intent?.getStringExtra("url")
        // An empty url extra keeps any earlier currentUrl.
        if (url != null && !TextUtils.isEmpty(url)) {
            this.currentUrl = url
        }
        val listString = intent?.getStringExtra("urlList")
        // A missing index defaults to the first tab.
        activityIndex = intent?.getIntExtra("urlIndex", 0) ?: 0
        if (!listString.isNullOrEmpty()) {
            this.activityList  = JSON.parseObject(listString, object : TypeReference<ArrayList<ActivityListBean>>() {})
            activityList?.run {
                if (size > 0) {
                    // Bottom padding is added only when the list has entries, leaving room for the
                    // tab bar that setupTabs builds.
                    findViewById<FrameLayout>(R.id.web_container).setPadding(0, 0, 0, w0_2.b(54f))
                    setupTabs()
                }
            }

        }
        setProxy3()
        LogUtils.l("$mTag -> mAgentWeb:load url:${this.currentUrl}, width: ${s0_2.b()}, height: ${s0_2.a()}")

        KeyboardUtils.d(this)
        if (currentUrl != null) {
            ValvaviaDataAPI.sharedInstance().onEvent(this,
                null,
                "WebViewActivity",
                "log",
                "进入WebViewActivity",
                currentUrl);
        }

    }

    override fun showLoading(delay: Long) {
        super.showLoading(delay)
        // The web container is hidden, not removed, while loading, so its layout is kept.
        findViewById<FrameLayout>(R.id.web_container)?.visibility = View.INVISIBLE
    }


    fun showExitGamePopup() {
        val bundle = Bundle()
        bundle.putBoolean("exitGame", true)
        bundle.putString("title", "退出游戏")
        bundle.putString("message", "确定要退出当前游戏吗？")
        bundle.putString("cancelMsg", "再玩一会")
        bundle.putString("okMsg", "立即退出")
        bundle.putString("recommendTitle", "热门游戏，等你体验")
        bundle.putString("sectionKey", "h5game_exit_recommend")
        intent?.getBundleExtra("others")?.let{ bundleIntent->
            bundle.putLong("gameId", bundleIntent.getLong("gameId"))
        }
        val exitGameQueuePopup = GameSortQueueExitPopup(this, bundle)
        exitGameQueuePopup.mClickFastListener = object: DebouncedClickListener{
            override fun onClick(view: View?) {
                val id = view?.id
                if (id == R.id.iv_close_btn) {
                    if (TextUtils.equals("jumpToH5GameFloat", view?.tag?.toString())) {
                        val tabBundle = Bundle()
                        tabBundle.putInt("tab", 1)
                        // The tag stored under key Int.MAX_VALUE is read as a number. A missing or
                        // non-numeric tag gives 0, and any positive value becomes 1, so "3" opens
                        // inner tab 1.
                        val innerTab = view?.getTag(Int.MAX_VALUE)?.toString()?.toIntOrNull() ?: 0
                        tabBundle.putInt("innerTab", if (innerTab <= 0) 0 else 1)
                        this@WebViewActivity.openMainTab(tabBundle)
                    }
                } else if (id == R.id.tv_exit) {
                    val intent = this@WebViewActivity.intent
                    // The float entry is removed and the server exit request is sent before
                    // finish(). The server call is skipped when miniGameSerialNo is absent.
                    intent?.getBundleExtra("others")?.let {bundle ->
                        val gameId = bundle.getLong("gameId")
                        GameFloatManager.getInstance().removeGame(gameId)
                        bundle.getString("miniGameSerialNo")?.let {
                            HttpUtil.exitMiniGame(this@WebViewActivity, it)
                        }
                    }
                    val json = JSONObject()
                    json.put("category", "小游戏")
                    json.put("action", "click")
                    json.put("label", "小游戏主动退出")
                    val value = JSONObject()
                    var gameId = 0L
                    intent?.getBundleExtra("others")?.let {bundle ->
                        gameId = bundle.getLong("gameId")
                        value.put("game_code", gameId)
                    }
                    val label = ValvaviaEventReporter.getMiniGameLabel(gameId, true)
                    value.put("turnover", label)
                    // The voluntary-exit duration counts from getLoadTime(), not from the last
                    // resume as in onStop.
                    value.put("duration", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - getLoadTime()))
                    json.put("value", value)
                    if (!TextUtils.isEmpty(label)) {
                        ValvaviaEventReporter.reportEvent(json = json, view = view)
                    }
                    finish()
                }
            }

        }
        exitGameQueuePopup.requestExitCoupon()
    }

    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        super.updateData(response, index)
        response ?: return
        // Index 1 is handled as the unbind request. Only code 0 shows success and closes the page;
        // other codes leave it open.
        if (index == 1) {
            if (response.code == 0) {
                GameToast.showSuccessToast("解绑成功")
                c_2.f().q(IntimateFriendEvent())
                finish()
            }
        }
    }

    fun shareCard(cardId:String) {
        LogUtils.l("shareutil --> onShareCard card_id:$cardId")
        val shareCardPopup = ShareCardPopup(this@WebViewActivity)
        shareCardPopup.setOnMyClickListener(ShareCardClickListener(shareCardPopup, this@WebViewActivity, cardId))
        PopupHelper.PopupBuilder(this@WebViewActivity)
                .dismissOnBackPressed(true)
                .hasShadowBg(false)
                .asCustom(shareCardPopup)
                .show()
    }

    fun sendCardToFriend(cardId:String) {
        val popup = ChooseFollowPortraitPopup(this@WebViewActivity, 1)
        popup.setOnMyClickListener(object : ClickListener{
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.tv_send -> {
                        // With no user picked this is null, and null is passed on to
                        // sendCardToUsers.
                        val userIds = popup.clickUserData?.userProfile?.let { listOf(it.id) }
                        HttpUtil.sendCardToUsers(
                            this@WebViewActivity,
                            cardId,
                            userIds,
                            1
                        )
                    }
                }
            }
        })
        PopupHelper.PopupBuilder(this)
            .isDarkTheme(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .hasBlurBg(false)
            .asCustom(popup)
            .show()
    }

}
