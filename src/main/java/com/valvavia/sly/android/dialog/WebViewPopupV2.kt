/*
 * Shows an H5 page inside a bottom popup through AgentWeb, sizes its web container from popupType,
 * and exposes a JavaScript object named "android" that lets the page pay, open pages, close the
 * popup and send reports. A replacement progress indicator, set by reflection, shows a loading
 * view only when a page has not reached 80% progress within 750 ms. When the user is not yet
 * real-name verified, payment goes through requestPay, which caches the parameters under
 * "pay_params" and runs preCheckGameAuth with this popup as the BaseView; handlePayResponse and
 * the nested click listeners later read and remove that cache. Closing asks the page first via
 * goBackPage, and onDismiss re-shows the host activity's fast-pay or wait-connect popup 500 ms
 * later. EventBus is registered only while attached, so page callbacks such as paySuccess() arrive
 * only then.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.JsonObject
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.BaseIndicatorSpec
import com.just.agentweb.DefaultWebClient
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.IndicatorController
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5PayEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.sly.android.util.NavBarUtils
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.AgentSlyWebChromeClient
import com.valvavia.sly.android.view.AgentSlyWebViewClient
import com.valvavia.splay.android.event.QuickCallJsEvent
import com.valvavia.splay.android.event.QuickCallJsWithParamsEvent
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import callback.ClickListener
import base.BaseView
import java.lang.reflect.Field
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * m_url must be non-null by the time initView runs, popupType picks the container height, ratio is
 * read only for popupType 100, and title is handed back to the page through getTitleName.
 */
class WebViewPopupV2(
    context: Context,
    private val m_url: String?,
    val title: String = "",
    val popupType: Int,
    val ratio: Float = 0f,
) : BaseBottomPopupView(context, false), BaseView {

    /**
     * Stays null until initView builds it, so every later use goes through safe calls.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * The container whose height initView sets; it is also the parent into which the loading view
     * is added and removed.
     */
    private var webContainer: FrameLayout? = null
    private var clickListener: ClickListener? = null

    override fun getImplLayoutId(): Int = R.layout.popup_web_view_v2

    /**
     * The popup itself always spans the full app screen height; only the inner web container gets
     * the computed height.
     */
    override fun getPopupHeight(): Int = ScreenUtils.getAppScreenHeight()

    override fun onCreate() {
        super.onCreate()
        // Tapping the outer area closes through dismissSelf, which skips the page's goBackPage
        // check in dismiss.
        findViewById<View>(R.id.view_click).setOnClickListener { dismissSelf() }
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow so onMessageEvent only runs while the
        // popup is on screen.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Forwards the click to the listener, if any, and then always closes the popup without asking
     * the page.
     */
    override fun onClick(view: View?) {
        clickListener?.onClick(view)
        dismissSelf()
    }

    /**
     * Click handler for the RealNameAuthPopup shown by handlePayResponse, carrying its auth_type
     * of 1 or 2. On cancel_tv, a stored real-name task whose status is 0 opens a
     * RealNameDetainPopup and stops there; otherwise only authType 1 goes on to pay with the
     * cached parameters, while authType 2 does nothing more.
     */
    private class AuthPopupClickListener : ClickListener {
        private var activity: Activity
        private var authType = 0

        constructor(activity: Activity, authType: Int) {
            this.activity = activity
            this.authType = authType
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.cancel_tv -> {
                    // 没完成实名认证任务的话，拦截用户
                    if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
                        // Parsing is attempted only when the stored task string is non-empty; a
                        // null bean skips the detain popup.
                        val bean = GsonUtils.fromJson(
                            SharedPreferenceUtil.getRealNameTaskDetail(),
                            RealNameTaskDetailBean::class.java
                        )
                        if (null != bean && bean.status == 0) {
                            val popup = RealNameDetainPopup(activity)
                            popup.setOnMyClickListener(
                                PayAfterAuthClickListener(
                                    authType,
                                    activity
                                )
                            )
                            popup.showPopup()
                            return
                        }
                    }
                    if (authType == 1) {
                        NativePayHelper.instance
                            .startPay(activity, CacheMemoryStaticUtils.get("pay_params") as String)
                        CacheMemoryStaticUtils.remove("pay_params")
                    }
                }
            }

        }

        /**
         * Click handler for the detain popup; btn_left pays with the cached parameters, and only
         * when authType is 1.
         */
        private class PayAfterAuthClickListener : ClickListener {
            private var authType = 0
            private var activity: Activity

            constructor(authType: Int, activity: Activity) {
                this.authType = authType
                this.activity = activity
            }

            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.btn_left -> {
                        if (authType == 1) {
                            NativePayHelper.instance
                                .startPay(activity, CacheMemoryStaticUtils.get("pay_params") as String)
                            CacheMemoryStaticUtils.remove("pay_params")
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only from the page's closeDialog, after the popup has been told to close.
     */
    var onCloseClickListener: (() -> Unit)? = null

    private fun initView() {

        // Types 1 and 2 scale the screen width with integer math, for example width 1080 with type
        // 1 gives 1080 * 505 / 360 = 1515. Types 3 to 5 scale ViewUtils.minEdge against a 360
        // base, type 100 multiplies minEdge by ratio, and any other type fills the screen height.
        var webHeight = 0
        // 设置父View高度
        webContainer = findViewById(R.id.container)
        val layoutParams = webContainer?.layoutParams
        webHeight = when (popupType) {
            1 -> {
                ScreenUtils.getAppScreenWidth() * 505 / 360
            }
            2 -> {
                ScreenUtils.getAppScreenWidth() * 648 / 360
            }
            3 -> {
                ((ViewUtils.minEdge / 360f) * 594).roundToInt()
            }
            4 -> {
                ((ViewUtils.minEdge / 360f) * 481).roundToInt()
            }
            5 -> {
                ((ViewUtils.minEdge / 360f) * 341).roundToInt()
            }
            100 -> {
                (ViewUtils.minEdge * ratio).roundToInt()
            }
            else -> {
                ScreenUtils.getAppScreenHeight()
            }
        }
        // Keeps the container within the screen: width 1080 with type 2 gives 1944, which becomes
        // 1800 on an 1800-pixel-tall screen.
        if (webHeight > ScreenUtils.getAppScreenHeight()) {
            webHeight = ScreenUtils.getAppScreenHeight()
        }
        layoutParams?.height = webHeight
        webContainer?.layoutParams = layoutParams


        // A null URL throws here, before anything is loaded.
        var url = m_url!!
        // Fast-pay, room-pay and recharge pages are built with buildCommonH5Url; every other URL
        // goes through buildWebH5Url.
        if (url.contains("/fastPay")
            || url.contains("/roomPay")
            || url.contains("paymentPage/recharge")
        ) {
            url = HttpUtil.buildCommonH5Url(url)
        } else {
            url = HttpUtil.buildWebH5Url(url)
        }
        LogUtils.d("WebViewPopupV2 -> loadurl:$url")
        // 客户埋点开始
        val currentActivity = ActivityUtils.getTopActivity()
        currentActivity?.let {
            ValvaviaDataAPI.sharedInstance()
                .onEvent(currentActivity, null, "付费", "log", "购买弹窗半屏", url)
        }
        // 客户埋点end
        agentWeb = AgentWeb.with(context as Activity)
            .setAgentWebParent(findViewById(R.id.container), FrameLayout.LayoutParams(-1, -1))
            .useDefaultIndicator(
                resources.getColor(android.R.color.transparent),
                3
            )
            .setAgentWebWebSettings(webSettings)
            .setWebChromeClient(AgentSlyWebChromeClient())
            .setWebViewClient(AgentSlyWebViewClient())
            .setMainFrameErrorView(R.layout.load_error_view, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        // 注入JsBridge实例
        agentWeb?.jsInterfaceHolder?.addJavaObject("android", JsBridge())
        // Turning off overscroll and clearing both backgrounds lets the popup layout behind the
        // page show through its transparent areas.
        agentWeb?.webCreator?.webView?.overScrollMode = View.OVER_SCROLL_NEVER
        agentWeb?.webCreator?.webParentLayout?.setBackgroundColor(Color.TRANSPARENT)
        agentWeb?.webCreator?.webView?.setBackgroundColor(Color.TRANSPARENT)

        // Small font limits set after the page starts loading, applied to this WebView's settings.
        agentWeb?.webCreator?.webView?.settings?.minimumFontSize = 6
        agentWeb?.webCreator?.webView?.settings?.defaultFontSize = 10
        var indicator: Field? = null

        // 通过反射替换进度指示器，以便控制加载布局
        var indicatorController: IndicatorController? = agentWeb?.indicatorController
        // Swaps AgentWeb's private mBaseIndicatorSpec for indicatorSpec so progress callbacks
        // drive the loading view. Any exception, such as a missing field, is swallowed and the
        // default indicator stays in place.
        try {
            if (indicatorController != null) {
                indicator = indicatorController.javaClass.getDeclaredField("mBaseIndicatorSpec")
            }
            indicator?.setAccessible(true) // 设置类属性可访问
            indicator?.set(indicatorController, indicatorSpec)
        } catch (e: Exception) {
        }
        // In full screen with a navigation bar present, the bottom padding is set once from its
        // height; otherwise a listener pads the container whenever it reports a height above zero.
        val navBarUtils = NavBarUtils
        val navBarState: Pair<Boolean, Int> =
            navBarUtils.getNavBarState(activity)
        if (ScreenUtils.isFullScreen(activity) && navBarState.first) {
            findViewById<ViewGroup>(R.id.popup_container).setPadding(
                0,
                0,
                0,
                navBarState.second
            )
        } else {
            navBarUtils.listenNavBarInsets(activity, object : NavBarUtils.NavBarListener {
                override fun onNavBarChanged(height: Int, isNavigationBar: Boolean) {
                    if (height > 0) {
                        findViewById<ViewGroup>(R.id.popup_container).setPadding(0, 0, 0, height)
                    }
                }
            })
        }
    }

    /**
     * Built at construction, before onCreate calls initView, so AgentWeb receives a ready object;
     * it appends AppUtil's suffix to the existing user agent, and bindAgentWebSupport is left
     * empty on purpose.
     */
    private val webSettings: AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {}
        override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
            val webAgentWebSetting = super.toSetting(webView)
            val userSetting = webAgentWebSetting.webSettings.userAgentString
            webAgentWebSetting.webSettings.userAgentString = userSetting + AppUtil.getUserAgentSuffix()
            return webAgentWebSetting
        }
    }

    /**
     * Inflated once on first use, with webContainer passed only for layout parameters;
     * attachLoadingView adds it later.
     */
    private val mLoading: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.anim_loading, webContainer, false)
    }
    private val showLoadingTask = Runnable {
        attachLoadingView()
    }
    /**
     * Used only to post and cancel runnables; its handleMessage has no cases.
     */
    private val handler = MainHandler(Looper.getMainLooper())

    /**
     * Also built at construction, before initView places it into the indicator controller by
     * reflection.
     */
    private val indicatorSpec: BaseIndicatorSpec = object : BaseIndicatorSpec {
        override fun reset() {

        }

        // Progress of 80 or more cancels the pending loading task and removes the view, so a page
        // reaching 80% within 750 ms never shows loading.
        override fun setProgress(newProgress: Int) {
            if (newProgress >= 80) {
                // 开始隐藏
                removeLoadingView()
            }
        }

        // Loading is delayed rather than shown at once so fast pages do not flash it.
        override fun show() {
            showLoadingDelayed()
        }

        override fun hide() {
            removeLoadingView()
        }
    }

    /**
     * Loading is on for every request id.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return true // 全局Loading总开关
    }

    /**
     * Each call posts the same Runnable again; removeCallbacks in removeLoadingView cancels all
     * pending copies at once.
     */
    fun showLoadingDelayed() {
        handler.postDelayed(showLoadingTask, 750)
    }

    /**
     * The parent check stops the view from being added twice, which addView would reject.
     */
    private fun attachLoadingView() {
        if (mLoading.parent == null) {
            webContainer?.addView(mLoading)
        }
    }

    /**
     * Safe to call whether or not the view was ever added, since removing a view that is not a
     * child does nothing.
     */
    fun removeLoadingView() {// 移除加载过程
        handler.removeCallbacks(showLoadingTask)
        // 当前逻辑是：只有延时0.75s检测到没有收到足够进度时，才开启加载布局
        // 当前逻辑：若曾经开启了加载进度条，则进行移除操作
        webContainer?.removeView(mLoading)
    }

    /**
     * Web lifecycle is destroyed right away, while restoring the host's other popups waits 500 ms.
     */
    override fun onDismiss() {
        agentWeb?.webLifeCycle?.onDestroy()
        handler.postDelayed({ dismissWithPopups(this@WebViewPopupV2) }, 500)
    }

    /**
     * Construction casts context to SlyActivity, so the popup must be created from one. Bridge
     * calls arrive off the main thread, which is why UI work is posted through runOnUiThread.
     */
    private inner class JsBridge : BaseJsBridge(context as SlyActivity) {
        @JavascriptInterface
        fun clearWebCache() {
            LogUtils.d("WebViewPopupV2 -> clearWebCache")
            (context as Activity?)!!.runOnUiThread { agentWeb?.clearWebCache() }
        }

        @JavascriptInterface
        fun startActivity(param: String) {
            // Invalid or null JSON returns early; the url is wrapped by buildWebH5Url and a
            // missing title becomes an empty string.
            val map: Map<String, String> = GsonUtils.fromJson(param, MutableMap::class.java) as Map<String, String>?
                ?: return

            LogUtils.d("url:" + (if (map["url"] == null) "" else map["url"]) + "," + "title:" + if (map["title"] == null) "" else map["title"])
            WebViewActivity.start(
                context as Activity,
                HttpUtil.buildWebH5Url(map["url"] ?: ""),
                if (map["title"] == null) "" else map["title"]!!
            )
        }

        @JavascriptInterface
        fun startActivityV2(param: String) {
            // Unlike startActivity, the url is passed unchanged; fitsSystemWindows defaults to "0"
            // and must parse as an Int, and byPassRule may be passed as null.
            val map: Map<String, String>? = GsonUtils.fromJson(param, MutableMap::class.java) as Map<String, String>?
            if (null == map) {
                return
            }
            LogUtils.d(
                "url:" + (if (map["url"] == null) "" else map["url"]) + "," +
                        "title:" + (if (map["title"] == null) "" else map["title"]) + ", " +
                        "fitsSystemWindows：" + (if (map["fitsSystemWindows"] == null) "" else map["fitsSystemWindows"]) + ", " +
                        "proxyUrl:" + map["proxyUrl"]
            )
            WebViewActivity.start(
                context as Activity,
                if (map["url"] == null) "" else map["url"]!!,
                if (map["title"] == null) "" else map["title"]!!,
                (map["fitsSystemWindows"] ?: "0").toInt(),
                proxyUrl = if (map["proxyUrl"] == null) "" else map["proxyUrl"]!!,
                byPassRule = map["byPassRule"]
            )
        }

        /**
         * Already verified users pay right away; otherwise requestPay starts the auth check that
         * ends in handlePayResponse.
         */
        @JavascriptInterface
        fun onPay(obj: String) {
            LogUtils.d("WebViewPopupV2 -> onPay():$obj")
            (context as Activity?)!!.runOnUiThread {
                if (SharedPreferenceUtil.isRealNameAuthStatus()) {
                    NativePayHelper.instance.startPay(context as Activity, obj)
                } else {
                    requestPay(obj)
                }
            }
        }

        /**
         * Same as finishPop, except it also runs onCloseClickListener after closing.
         */
        @JavascriptInterface
        fun closeDialog() {
            LogUtils.d("WebViewPopupV2 -> closeDialog")
            (context as Activity?)!!.runOnUiThread {
                dismissSelf()
                onCloseClickListener?.invoke()
            }
        }


        @JavascriptInterface
        fun finishPop() {
            LogUtils.d("WebViewPopupV2 -> finishPop")
            (context as Activity?)!!.runOnUiThread { dismissSelf() }
        }

        @JavascriptInterface
        fun refreshUserInfo() {
            LogUtils.d("WebViewPopupV2 -> refreshUserInfo")
            // Asks for a user info refresh, naming MainActivity as the target in the event.
            EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        }

        @JavascriptInterface
        fun getTitleName(): String? {
            // Returns the title given to the constructor, an empty string by default.
            return title;
        }

        @JavascriptInterface
        fun pageViewReport(json: String) {
            LogUtils.d("WebViewPopupV2 -> pageViewReport():$json")
            // Each report method logs the raw JSON and passes it unchanged to EventReporter.
            EventReporter.reportPageviewH5(json)
        }

        @JavascriptInterface
        fun clickReport(json: String) {
            LogUtils.d("WebViewPopupV2 -> clickReport():$json")
            EventReporter.reportClickH5(json)
        }

        @JavascriptInterface
        fun customizeReport(json: String) {
            LogUtils.d("WebViewPopupV2 -> customizeReport():$json")
            EventReporter.reportCustomizeH5(json)
        }

    }

    /**
     * Lets the page decide first: quickCallJs returns the JSON-encoded result, so a page returning
     * "1" arrives as "\"1\"" and keeps the popup open, while any other value, null included,
     * closes it. With no agentWeb the call is skipped and the popup stays open.
     */
    override fun dismiss() {
        agentWeb?.jsAccessEntrace?.quickCallJs("goBackPage", object : ValueCallback<String?> {
            override fun onReceiveValue(value: String?) {
                Log.i("WebViewPopupV2", "goBackPage:$value")
                if (value != "\"1\"") {
                    dismissSelf()
                }
            }
        })
    }


    /**
     * Calls the base dismiss directly, skipping the goBackPage question in the override.
     */
    private fun dismissSelf() {
        super.dismiss()
    }


    /**
     * Acts only when a game is running on Android and the popup's URL contains "/fastPay?key=". On
     * a BaseStartGameActivity, status 1 re-shows and refreshes fastInBottomPopup and returns, and
     * status 3 re-shows mWaitConnectPopup; on a BaseActivity only the status 3 case applies. The
     * first matching when branch wins.
     */
    private fun dismissWithPopups(popup: WebViewPopupV2) {
        LogUtils.d("WebViewPopupV2 -> closeDialog 2")
        // 关闭支付页面后，需要将快捷支付或等待连接的弹窗重新弹出来
        val config = GameFloatBallManager.getInstance()
        if (config.isGameOnAndroid()) {
            val bean: GameFloatBean? = config.gameFloatBean
            LogUtils.d("WebViewPopupV2 -> closeDialog 4")
            when (val currentActivity = popup.context) {
                is BaseStartGameActivity -> {
                    // 当前打开的是否是快捷支付的弹窗
                    if (null != currentActivity.fastInBottomPopup && popup.m_url!!.contains("/fastPay?key=")) {
                        if (bean?.onlineGame?.status == 1) {
                            LogUtils.d("WebViewPopupV2 -> closeDialog 5")
                            if (!currentActivity.fastInBottomPopup!!.isShow) {
                                LogUtils.d("WebViewPopupV2 -> fastInBottomPopup.show")
                                currentActivity.fastInBottomPopup?.show()
                                currentActivity.fastInBottomPopup?.refreshSortInfo()
                            }
                            return
                        }
                    }
                    if (null != currentActivity.mWaitConnectPopup && popup.m_url!!.contains("/fastPay?key=")) {
                        if (bean?.onlineGame?.status == 3) {
                            if (!currentActivity.mWaitConnectPopup!!.isShow) {
                                LogUtils.d("WebViewPopupV2 -> waitConnectPopup.show")
                                currentActivity.mWaitConnectPopup?.show()
                            }
                        }
                    }
                }
                is BaseActivity -> {
                    LogUtils.d("WebViewPopupV2 -> closeDialog 6")
                    // 当前打开的是否是快捷支付的弹窗
                    if (null != currentActivity.mWaitConnectPopup && popup.m_url!!.contains("/fastPay?key=")) {
                        if (bean?.onlineGame?.status == 3) {
                            if (!currentActivity.mWaitConnectPopup!!.isShow) {
                                LogUtils.d("WebViewPopupV2 -> waitConnectPopup.show")
                                currentActivity.mWaitConnectPopup?.show()
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * BaseView callbacks from the request are passed to the host activity; hosts that are neither
     * BaseActivity nor MyBaseActivity ignore them.
     */
    override fun start(requestId: Int) {
        val activity = context as Activity
        if (activity is BaseActivity) {
            activity.start(requestId)
        } else if (activity is MyBaseActivity) {
            activity.start(requestId)
        }

    }

    override fun error(throwable: Throwable?, requestId: Int) {
        val activity = context as Activity
        if (activity is BaseActivity) {
            activity.error(throwable, requestId)
        } else if (activity is MyBaseActivity && throwable != null) {
            activity.error(throwable, requestId)
        }
    }

    override fun end(requestId: Int) {
        val activity = context as Activity
        if (activity is BaseActivity) {
            activity.end(requestId)
        } else if (activity is MyBaseActivity) {
            activity.end(requestId)
        }
    }

    private class MainHandler internal constructor(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
            }
        }
    }

    /**
     * The raw JSON string is kept under "pay_params" so the pay step after the auth check can read
     * it; a second call overwrites the first.
     */
    private fun requestPay(obj: String) {
        CacheMemoryStaticUtils.put("pay_params", obj)
        GameStartRequester.preCheckGameAuth(this)
    }

    /**
     * A null item or null data does nothing. auth_type 1 or 2 shows RealNameAuthPopup with a
     * matching listener, and any other value pays at once with the cached parameters and clears
     * them.
     */
    fun handlePayResponse(item: ResponseItem<JsonObject>?) {
        val activity = context as Activity
        if (null != item && null != item.data) {
            val authType = item.data!!["auth_type"].asInt
            if (authType == 1 || authType == 2) {
                val pop = RealNameAuthPopup(activity, false)
                pop.setOnMyClickListener(AuthPopupClickListener(activity, authType))
                pop.showWithCallback()
            } else {
                NativePayHelper.instance
                    .startPay(activity, CacheMemoryStaticUtils.get("pay_params") as String)
                CacheMemoryStaticUtils.remove("pay_params")
            }
        }
    }

    /**
     * Runs on the main thread; NoticeH5PayEvent calls the page's paySuccess(), and the two
     * quick-call events forward their method name, with params when given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event is NoticeH5PayEvent) {
            agentWeb?.jsAccessEntrace?.quickCallJs("paySuccess()")
        } else if (event is QuickCallJsEvent) {

            agentWeb?.jsAccessEntrace?.quickCallJs(event.method)
            Log.i("WebViewPopupV2", "quickCallJs $event")
        } else if (event is QuickCallJsWithParamsEvent) {

            agentWeb?.jsAccessEntrace?.quickCallJs(event.method, event.params)
            Log.i("WebViewPopupV2", "quickCallJs $event")
        }
    }
}
