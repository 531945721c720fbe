/*
 * Full-screen popup that hosts an AgentWeb page for quick purchase and links page scripts and
 * native code in both directions. onCreate builds the web view in initView and registers on
 * EventBus; onDestroy unregisters and destroys the web lifecycle, so the two stay paired. Pages
 * call the inner JsBridge, exposed as "android", to report events, open activities, pay or close,
 * and EventBus messages drive calls back into the page through quickCallJs. startPay caches the
 * payment parameters and runs an auth check; handlePayAuth then either shows a real-name popup or
 * starts native payment. One shared handler delays both the loading view and the checks run after
 * closing.
 */
package com.valvavia.sly.android.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import base.BaseView
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.google.gson.JsonObject
import com.just.agentweb.AgentWeb
import com.just.agentweb.BaseIndicatorSpec
import com.just.agentweb.DefaultWebClient
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MyBaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.NoticeH5PayEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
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
import java.lang.reflect.Field
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * 快捷购买专用Dialog
 */
class WebViewPopup(context: Context, private val m_url: String?, val title: String = "") :
    BaseFullScreenPopupView(context, false), BaseView {

    /**
     * Created in init, so it exists before beforeShow posts the loading task; it carries both the
     * delayed loading display and the post-dismiss check.
     */
    private lateinit var mHandler: MessageHandler
    /**
     * Holds the web view and the loading view; null until initView runs.
     */
    private var mWebLayout: FrameLayout? = null
    private var mAgentWeb: AgentWeb? = null


    /**
     * 加载动画View
     */
    val mLoading: View by lazy {
        // Inflated with mWebLayout as the layout-params parent but not attached; showLoading
        // attaches it and removeLoading detaches it.
        LayoutInflater.from(context).inflate(R.layout.anim_loading, mWebLayout, false)
    }

    /**
     * Read only in onClick, where it runs before the popup closes.
     */
    private var clickListener: ClickListener? = null


    init {
        mHandler = MessageHandler()
    }


    override fun beforeShow() {
        super.beforeShow()
        // Schedules the loading view 750 ms out, so a page that reports enough progress sooner
        // never shows it.
        postShowLoading()
    }

    /**
     * Closing first asks the page through goBackPage, and the popup closes only when the answer is
     * not the JSON string "1", so a page can handle back itself and stay open. When mAgentWeb is
     * null the call chain stops and the popup does not close.
     */
    override fun dismiss() {
        mAgentWeb?.getJsAccessEntrace()
            ?.quickCallJs("goBackPage", object : ValueCallback<String> {
                override fun onReceiveValue(value: String?) {
                    Log.i("WebViewPopup", "goBackPage:${value}")
                    if (value != "\"1\"") {
                        dismissPopup()
                    }
                }
            })
    }

    /**
     * Closes through the parent directly, bypassing the goBackPage query in dismiss; the bridge
     * callbacks and onClick use it.
     */
    fun dismissPopup() {
        super.dismiss()
    }

    /**
     * Forwards request start to the hosting activity when it is a BaseActivity or MyBaseActivity;
     * any other Activity ignores it.
     */
    override fun start(requestId: Int) {
        when (val activity = context as Activity) {
            is BaseActivity -> {
                activity.start(requestId)
            }
            is MyBaseActivity -> {
                activity.start(requestId)
            }
        }
    }

    override fun end(requestId: Int) {
        when (val activity = context as Activity) {
            is BaseActivity -> {
                activity.end(requestId)
            }
            is MyBaseActivity -> {
                activity.end(requestId)
            }
        }
    }

    /**
     * MyBaseActivity receives only non-null errors, while BaseActivity gets the throwable as
     * passed, possibly null.
     */
    override fun error(e: Throwable?, requestId: Int) {
        val activity = context as Activity
        when (activity) {
            is BaseActivity -> {
                activity.error(e, requestId)
            }
            is MyBaseActivity -> {
                e?.let {
                    activity.error(it, requestId)
                }
            }
        }
    }

    /**
     * Runs the listener, if one is set, and then closes without the goBackPage query.
     */
    override fun onClick(view: View?) {
        this.clickListener?.onClick(view)
        dismissPopup()
    }

    private fun initView() {
        // m_url must be non-null here; t keeps the raw URL for the later pattern checks, and
        // newUrl receives the built one.
        val t = m_url!!
        var newUrl = t
        // The fastPay and roomPay paths and the fastPayDialogLianhu point or ayb price forms
        // select buildCommonH5Url; any other URL goes through buildWebH5Url, so
        // ".../fastPay?key=x" uses the common builder.
        val haveBuilt =
            t.contains("/fastPay") || t.contains("/roomPay") || t.contains("/fastPayDialogLianhu?type=point&price=") || t.contains(
                "/fastPayDialogLianhu?type=ayb&price="
            )
                    || t.contains("/fastPayDialogLianhu?type=point&price=") || t.contains(
                "/fastPayDialogLianhu?type=ayb&price="
            )

        newUrl =
                if (haveBuilt) HttpUtil.buildCommonH5Url(t) else HttpUtil.buildWebH5Url(t)

        // The analytics event records the built URL and is skipped when there is no top activity.
        ActivityUtils.getTopActivity()?.let {
            ValvaviaDataAPI.sharedInstance().onEvent(it, null, "付费", "log", "购买弹窗全屏", newUrl)
        }

        mWebLayout = findViewById(R.id.web_layout)
        // The web view fills mWebLayout (-1 is MATCH_PARENT), uses the user-agent-suffixed
        // settings, hides AgentWeb's own indicator and starts loading newUrl at once.
        mAgentWeb = AgentWeb.with((context as Activity))
            .setAgentWebParent(mWebLayout!!, FrameLayout.LayoutParams(-1, -1))
            .closeIndicator()
            .setAgentWebWebSettings(UserAgentWebSettings())
            .setWebViewClient(AgentSlyWebViewClient())
            .setWebChromeClient(AgentSlyWebChromeClient())

            .setMainFrameErrorView(R.layout.load_error_view, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(newUrl)

        // Page scripts reach JsBridge under the name "android".
        mAgentWeb?.getJsInterfaceHolder()?.addJavaObject("android", JsBridge())

        val webView = mAgentWeb?.getWebCreator()?.getWebView()
        webView?.setOverScrollMode(View.OVER_SCROLL_NEVER) //去除web滚动边缘阴影

        // The fastPayDialogLianhu forms are drawn as an overlay: margins are cleared, and the
        // container, the web parent and the web view are made transparent, so whatever lies behind
        // the popup shows through.
        if (t.contains("/fastPayDialogLianhu?type=point&price=") || t.contains("/fastPayDialogLianhu?type=ayb&price=")
            || t.contains("/fastPayDialogLianhu?type=point&price=") || t.contains("/fastPayDialogLianhu?type=ayb&price=")
        ) {
            mWebLayout?.let {
                ViewUtils.setMargin(
                    it,
                    0
                )
            }
            findViewById<View?>(R.id.container)?.setBackgroundColor(Color.TRANSPARENT)
            mAgentWeb?.getWebCreator()?.getWebParentLayout()
                ?.setBackgroundColor(Color.TRANSPARENT)
            mAgentWeb?.getWebCreator()?.getWebView()?.setBackgroundColor(Color.TRANSPARENT)
        }

        // Lets page text render as small as 6, with a default size of 10.
        webView?.settings?.minimumFontSize = 6
        webView?.settings?.defaultFontSize = 10

        // Swaps the controller's private mBaseIndicatorSpec for indicatorSpec by reflection, so
        // that load progress drives removeLoading. Any reflection error is ignored and leaves the
        // default spec in place.
        val indicatorController = mAgentWeb?.getIndicatorController()
        var declaredField: Field? = null
        try {
            // 通过反射设置属性
            declaredField = indicatorController?.javaClass?.getDeclaredField("mBaseIndicatorSpec")
            declaredField?.setAccessible(true)
            declaredField?.set(indicatorController, indicatorSpec)
        } catch (e: java.lang.Exception) {
        }

        // If the activity is full screen and the nav-bar state's first flag is true, the container
        // is padded at once by the height in second. Otherwise padding waits for inset updates and
        // applies only heights above 0.
        val navBarUtils = NavBarUtils
        val state = navBarUtils.getNavBarState(activity)
        if (ScreenUtils.isFullScreen(activity) && state.first) {
            findViewById<ViewGroup>(R.id.container).setPadding(0, 0, 0, state.second)
        } else {
            navBarUtils.listenNavBarInsets(activity, object : NavBarUtils.NavBarListener {
                override fun onNavBarChanged(navBarHeight: Int, immersive: Boolean) {
                    if (navBarHeight > 0) {
                        findViewById<ViewGroup>(R.id.container).setPadding(
                            0,
                            0,
                            0,
                            navBarHeight
                        )
                    }
                }
            })
        }

    }

    /**
     * initView needs the layout that super.onCreate inflates; registration comes after it, so
     * events arrive with mAgentWeb already built.
     */
    override fun onCreate() {
        super.onCreate()
        initView()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters before destroying the web view, so no later event reaches quickCallJs on it.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mAgentWeb?.getWebLifeCycle()?.onDestroy()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_web_view
    }

    /**
     * Runs the after-close check 500 ms after dismissal through mHandler.
     */
    override fun onDismiss() {
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                handleCloseDelayed()
            }
        }, 500)
    }

    /**
     * Runs on the main thread and maps each event type to a page call. A pay-success notice runs
     * paySuccess(), and the two QuickCallJs events run their method with or without params. Other
     * MessageEvent types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent is NoticeH5PayEvent) {
            mAgentWeb?.getJsAccessEntrace()?.quickCallJs("paySuccess()")
        } else if (messageEvent is QuickCallJsEvent) {
            mAgentWeb?.getJsAccessEntrace()?.quickCallJs(messageEvent.method)
            Log.i("WebViewPopup", "quickCallJs $messageEvent")
        } else if (messageEvent is QuickCallJsWithParamsEvent) {
            mAgentWeb?.getJsAccessEntrace()?.quickCallJs(messageEvent.method, messageEvent.params)
            Log.i("WebViewPopup", "quickCallJs $messageEvent")
        }
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        return true
    }


    /**
     * Installed by reflection in initView. Either hide or progress of at least 80 removes the
     * loading view; for example, 79 leaves it in place and 80 removes it.
     */
    private val indicatorSpec: BaseIndicatorSpec = object : BaseIndicatorSpec {
        override fun show() {

        }

        override fun hide() {
            removeLoading()
        }

        override fun reset() {}

        override fun setProgress(newProgress: Int) {
            if (newProgress >= 80) {
                removeLoading()
            }
        }
    }

    /**
     * Also cancels the pending show task, so a page that reaches 80 before 750 ms never shows the
     * loading view.
     */
    fun removeLoading() {
        mHandler.removeCallbacks(hideLoadingTask)
        mWebLayout?.removeView(mLoading)
    }

    /**
     * Runs showLoading; postShowLoading posts it and removeLoading cancels it.
     */
    private val hideLoadingTask = Runnable { showLoading() }

    fun postShowLoading() {
        mHandler.postDelayed(hideLoadingTask, 750)
    }

    private fun showLoading() {
        // The parent check prevents a second addView of the same view, which would throw.
        if (mLoading.parent == null) {
            mWebLayout?.addView(mLoading)
        }
    }

    /**
     * payParams is stored under "pay_params" before the check, because each later pay path,
     * including handlePayAuth, reads it back from that cache.
     */
    fun startPay(payParams: String?) {
        //储存一份支付信息
        CacheMemoryStaticUtils.put("pay_params", payParams)
        GameStartRequester.preCheckGameAuth(this)
    }

    /**
     * Decides by auth_type. A value of 1 or 2 shows a real-name popup whose listener gets that
     * value as payType, so only 1 resumes payment after cancel. Any other value pays at once and
     * clears the cache. A null response or null data does nothing and leaves the cache in place.
     */
    fun handlePayAuth(responseItem: ResponseItem<JsonObject?>?) {
        val activity = this.context as Activity
        if (responseItem != null && responseItem.getData() != null) {
            val asInt = responseItem.getData()!!["auth_type"].asInt
            if (asInt == 1 || asInt == 2) {
                val realNameAuthPopup = RealNameAuthPopup(activity, false)
                realNameAuthPopup.setOnMyClickListener(RealNameAuthClickListener(activity, asInt))
                realNameAuthPopup.showWithCallback()
            } else {
                NativePayHelper.instance.startPay(
                    activity,
                    CacheMemoryStaticUtils.get("pay_params")
                )
                CacheMemoryStaticUtils.remove("pay_params")
            }
        }
    }

    /**
     * After closing, when a game is running on Android and the URL is a fastPay key URL, reshows
     * the game popup that matches the online status: status 1 shows the fast-in bottom popup and
     * refreshes its sort info, and status 3 shows the wait-connect popup. Popups already showing
     * are left alone.
     */
    private fun handleCloseDelayed() {
        LogUtils.d("WebViewPopup -> closeDialog 2")

        if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
            LogUtils.d("WebViewPopup -> closeDialog 4")

            // The BaseStartGameActivity case handles both statuses, while the BaseActivity case
            // handles only status 3 with the wait-connect popup.
            if (context is BaseStartGameActivity) {
                if ((context as BaseStartGameActivity).getFastInBottomPopup() != null) {
                    val url = this.m_url!!
                    if (url.contains("/fastPay?key=")) {

                        if (gameFloatBean?.onlineGame?.status == 1) {
                            LogUtils.d("WebViewPopup -> closeDialog 5")
                            if (!(context as BaseStartGameActivity).getFastInBottomPopup()!!
                                    .isShow()
                            ) {
                                LogUtils.d("WebViewPopup -> fastInBottomPopup.show")
                                (context as BaseStartGameActivity).getFastInBottomPopup()?.show()
                                (context as BaseStartGameActivity).getFastInBottomPopup()
                                    ?.refreshSortInfo()
                            }
                            // Ends here after the status 1 handling, so the wait-connect check is
                            // skipped.
                            return
                        }
                    }
                }
                if ((context as BaseStartGameActivity).getWaitConnectPopup() != null) {
                    val url = this.m_url!!
                    if (url.contains("/fastPay?key=")) {
                        if (gameFloatBean?.onlineGame?.status == 3) {
                            if (!(context as BaseStartGameActivity).getWaitConnectPopup()!!
                                    .isShow()
                            ) {
                                LogUtils.d("WebViewPopup -> waitConnectPopup.show")
                                (context as BaseStartGameActivity).getWaitConnectPopup()?.show()
                            }
                        }
                    }
                }
            } else if (context is BaseActivity) {
                LogUtils.d("WebViewPopup -> closeDialog 6")

                if ((context as BaseActivity).getWaitConnectPopup() != null) {
                    val url = this.m_url!!
                    if (url.contains("/fastPay?key=")) {
                        if (gameFloatBean?.onlineGame?.status == 3) {
                            if (!(context as BaseActivity).getWaitConnectPopup()!!
                                    .isShow()
                            ) {
                                LogUtils.d("WebViewPopup -> waitConnectPopup.show")
                                (context as BaseActivity).getWaitConnectPopup()?.show()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Bridge methods are called on a WebView thread rather than the UI thread, so those that touch
     * views go through runOnUiThread. Building the bridge casts the context to SlyActivity.
     */
    inner class JsBridge : BaseJsBridge(this@WebViewPopup.context as SlyActivity) {

        @JavascriptInterface
        fun clickReport(json: String) {
            LogUtils.d("WebViewPopup -> clickReport():$json")
            EventReporter
                .reportClickH5(json)
        }

        @JavascriptInterface
        fun pageViewReport(json: String) {
            LogUtils.d("WebViewPopup -> pageViewReport():$json")
            EventReporter
                .reportPageviewH5(json)
        }

        @JavascriptInterface
        fun customizeReport(json: String) {
            LogUtils.d("WebViewPopup -> customizeReport():$json")
            EventReporter
                .reportCustomizeH5(json)
        }

        @JavascriptInterface
        fun clearWebCache() {
            LogUtils.d("WebViewPopup -> clearWebCache")

            (context as Activity).runOnUiThread { mAgentWeb?.clearWebCache() }
        }

        @JavascriptInterface
        fun refreshUserInfo() {
            LogUtils.d("WebViewPopup -> refreshUserInfo")
            // Posts a user-info request tagged with MainActivity's class for its subscribers.
            EventBus.getDefault()
                .post(UserInfoRequestEvent(MainActivity::class.java))
        }

        @JavascriptInterface
        fun startActivity(json: String) {
            // A null parse result returns early; a missing url or title becomes an empty string,
            // and the url is passed through buildWebH5Url.
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) as Map<*, *>?
                    ?: return

            LogUtils.d(
                "url:" + (map["url"] as String? ?: "") +
                        ",title:" + (map["title"] as String? ?: "")
            )

            WebViewActivity.start(
                (context as Activity),
                HttpUtil.buildWebH5Url(map["url"] as String? ?: ""),
                map["title"] as String? ?: ""
            )
        }

        @JavascriptInterface
        fun onPay(json: String) {
            LogUtils.d("WebViewActivity -> onPay():$json")
            (context as Activity).runOnUiThread {
                // Pays directly once real-name auth is recorded as done; otherwise startPay caches
                // the JSON and runs the auth check first.
                if (SharedPreferenceUtil.isRealNameAuthStatus()) {
                    NativePayHelper.instance
                        .startPay((context as Activity), json)
                } else {
                    startPay(json)
                }
            }
        }

        @JavascriptInterface
        fun closeDialog() {
            LogUtils.d("WebViewPopup -> closeDialog")
            (context as Activity).runOnUiThread {
                dismissPopup()
            }
        }

        @JavascriptInterface
        fun finishPop() {
            LogUtils.d("WebViewPopup -> finishPop")
            (context as Activity).runOnUiThread {
                dismissPopup()
            }
        }

        @JavascriptInterface
        fun startActivityV2(json: String) {
            // Unlike startActivity, this passes the url unbuilt. fitsSystemWindows arrives as a
            // string and defaults to "0", so "1" becomes 1, while a non-numeric value makes
            // parseInt throw.
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) as Map<*, *>?
                    ?: return

            LogUtils.d(
                "url:" + (map["url"] as String? ?: "") +
                        ",title:" + (map["title"] as String? ?: "") + ", fitsSystemWindows：" + (map["fitsSystemWindows"] as String? ?: "") + ", proxyUrl:" + (map["proxyUrl"] as String?)
            )

            WebViewActivity.start(
                (context as Activity),
                map["url"] as String? ?: "",
                map["title"] as String? ?: "",
                Integer.parseInt(map["fitsSystemWindows"] as String? ?: "0"),
                proxyUrl = map["proxyUrl"] as String? ?: "",
                byPassRule = map["byPassRule"] as String?
            )

        }

        @JavascriptInterface
        fun getTitleName(): String? {
            // Returns the title given to the popup, which is empty by default.
            return this@WebViewPopup.title
        }

    }
}
