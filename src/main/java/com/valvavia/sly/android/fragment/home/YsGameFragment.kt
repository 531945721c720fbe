/*
 * Hosts a web page in an AgentWeb view inside a home fragment, gives that page a JavaScript bridge
 * named "android" with many native actions, and shows a floating image ad above it. initData reads
 * the url and display flags from the arguments, builds the web view and installs the bridge. Page
 * calls arrive on the bridge; many post their work to the UI thread, and many start HttpUtil
 * requests whose type or request numbers match the branches in updateMySociety, updateRealNameAuth
 * and updateData. Several flows leave state between calls: shareGame leaves JSON in shareParams,
 * openSociety leaves a number in societyNo, and native payment parks its order in the memory cache
 * under "pay_params". The ad float is requested on resume and hidden or shown as the fragment
 * pauses, resumes or changes visibility, while EventBus events become JavaScript calls on the
 * page.
 */
package com.valvavia.sly.android.fragment.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import base.BaseView
import com.allenliu.versionchecklib.utils.FileHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.google.gson.JsonObject
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.BaseIndicatorSpec
import com.just.agentweb.DefaultWebClient
import callback.IntCallback
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.IndexOperationSearchActivityV2
import com.valvavia.sly.android.activity.InviteIntimacyActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.MineAccountSettingActivity
import com.valvavia.sly.android.activity.MyCollectActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.YouthModelActivity
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietyRankingActivity
import com.valvavia.sly.android.activity.society.SocietyRecommendationActivity
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.databinding.FragmentYsGameBinding
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.RealNameDetainPopup
import com.valvavia.sly.android.event.BindPhoneSuccessEvent
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.RefreshRealNameAuthEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.ImageAdFloatBall
import com.valvavia.sly.android.view.AgentSlyWebChromeClient
import com.valvavia.sly.android.view.AgentSlyWebViewClient
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.event.QuickCallJsEvent
import com.valvavia.splay.android.event.QuickCallJsWithParamsEvent
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import callback.ClickListener
import callback.DebouncedClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.permissionx.guolindev.PermissionX

/**
 * Relies on VbBaseFragment for the binding, logTag, loading overlay and toast helpers. The
 * arguments bundle drives setup: "url" is required, and "disableBg", "disableLoading" and "loc"
 * are optional.
 */
class YsGameFragment : VbBaseFragment<FragmentYsGameBinding>() {
    /**
     * Null until initData finishes, and stays null when the arguments carry no "url". Every use
     * goes through a safe call, so page or event calls made before then do nothing.
     */
    internal var agentWeb: AgentWeb? = null
    /**
     * Created in showAdFloat once section data arrives. onResume uses null here to choose between
     * requesting the ad and showing the existing one again.
     */
    private var adPopup: ImageAdFloatBall? = null
    private var sectionImageBean: SectionImageBean? = null
    /**
     * The section the float currently shows. The click handler and updateH5GameRedirect read its
     * target fields, so it is set before the float can be clicked.
     */
    private var currentSection: SectionImageBean.SectionBean? = null
    /**
     * Set by setUserVisible or setHidden. onResume shows or requests the ad only while it is
     * false.
     */
    private var hidden = false
    companion object Factory {
        /**
         * Sets the arguments only when a bundle is given, so a fragment made without extras has no
         * url and initData builds nothing.
         */
        fun newFragment(extra: Bundle? = null): YsGameFragment = YsGameFragment().apply {
            extra?.let { arguments = it }
        }

        /**
         * Passed both to getSectionImage when fetching the float and to jumpToTarget when the
         * float is clicked.
         */
        const val H5_FLOAT_AD_TAG = "h5_float_ad"
    }

    /**
     * Raw JSON from the page's shareGame call, kept until updateData with request id 1 parses its
     * gameId.
     */
    private var shareParams: String? = null
    private var mySociety: MySocietyBean? = null
    /**
     * Filled by updateData from shareParams. The request id 2 branch shares only while it is
     * non-null.
     */
    private var gameId: Long? = null
    private var societyNo: String? = null // 社团详情需要
    private var mySocietyInfo: MySocietyBean? = null // 社团主页需要
    /**
     * Put in place of AgentWeb's progress indicator by injectIndicatorSpec. show and reset do
     * nothing. The loading overlay from onViewReady is removed on hide or once progress reaches
     * 80, whichever comes first.
     */
    private val indicatorSpec: BaseIndicatorSpec = object : BaseIndicatorSpec {
        override fun show() {

        }

        override fun hide() {
            hideLoading()
        }

        override fun reset() {

        }

        override fun setProgress(newProgress: Int) {
            if (newProgress >= 80) {
                hideLoading()
            }
        }
    }

    /**
     * With showAnim, the page is asked to refresh itself through its refreshCurrentPage function,
     * with an object literal such as {"showAnimation":"true"} as the argument. Without it, the
     * whole WebView reloads. If serialisation throws, the call becomes refreshCurrentPage() with
     * no argument.
     */
    private fun reloadPage(showAnim: Boolean) {
        Log.i(logTag, "reload $showAnim")
        if (showAnim) {
            val data = HashMap<String, String>()
            data["showAnimation"] = "true"
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshCurrentPage(${try { GsonUtils.toJson(data) } catch (e: Exception) { "" }})")
        } else {
            agentWeb?.urlLoader?.reload()
        }
    }

    override fun initData() {
        // With no url argument nothing is built and agentWeb stays null.
        val url = arguments?.getString("url") ?: return
        Log.i(logTag, "url= $url")
        val disableBg = arguments?.getBoolean("disableBg") ?: false
        val disableLoading = arguments?.getBoolean("disableLoading") ?: false
        if (disableBg) {
            binding?.bgLayout?.visibility = View.GONE
        }
        // The web view fills webContainer. When the background layer is kept, the view gets a 78dp
        // top margin.
        val agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding?.webContainer!!, ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                ).apply {
                    if (!disableBg) topMargin = SizeUtils.dp2px(78f)
                })
            .closeIndicator()
            .setMainFrameErrorView(R.layout.load_error_view, -1)
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .setWebViewClient(webViewClient)
            .setWebChromeClient(AgentSlyWebChromeClient())
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)

        // Registers the bridge under the JavaScript name "android", so page code calls
        // window.android.methodName. The JsBridge constructor casts the activity to SlyActivity,
        // so the host must be one.
        agentWeb.jsInterfaceHolder?.addJavaObject("android", JsBridge(activity))
        agentWeb.webCreator?.webParentLayout?.run {
            setBackgroundColor(Color.TRANSPARENT)
            // On Android 6.0 and lower, the same 78dp top margin is also set on the parent
            // layout's current params. Reassigning layoutParams makes the layout pick up the
            // change.
            if (!disableBg && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                    it.topMargin = SizeUtils.dp2px(78f)
                    layoutParams = it
                }
            }
        }

        agentWeb.webCreator?.webView?.run {
            // Both the parent layout and the WebView are transparent, so the fragment's own
            // background shows through the page.
            settings.minimumFontSize = 6
            settings.defaultFontSize = 10
            overScrollMode = View.OVER_SCROLL_NEVER
            setBackgroundColor(Color.TRANSPARENT)
            setOnTouchListener { v, event -> handleWebTouch(v, event) }
        }

        // The custom indicator is installed under the same flag that makes onViewReady show the
        // loading overlay, so the overlay always has something to hide it.
        if (!disableLoading) {
            injectIndicatorSpec(agentWeb, indicatorSpec)
        }
        // Assigned last, so the field never holds a half-configured instance.
        this.agentWeb = agentWeb
    }

    /**
     * A property initializer, so it runs at construction, before initData passes it to the
     * builder. getWebViewClient returns this same instance.
     */
    private val webViewClient: AgentSlyWebViewClient = object : AgentSlyWebViewClient() {}

    // 按下时禁止父布局拦截触摸事件，抬起或取消时恢复
    private fun handleWebTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v?.parent?.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        // Returning false leaves the event unconsumed, so the WebView still scrolls and handles
        // clicks normally.
        return false
    }

    /**
     * Parks the order string in the memory cache under "pay_params", where updateRealNameAuth
     * later reads and removes it. It then starts the auth pre-check with request id -3.
     */
    private fun startPay(payParams: String) {
        CacheMemoryStaticUtils.put("pay_params", payParams)
        GameStartRequester.preCheckGameAuth(this, requestId = -3)
    }

    // 通过反射替换AgentWeb内部的进度指示器
    private fun injectIndicatorSpec(agentWeb: AgentWeb?, baseIndicatorSpec: BaseIndicatorSpec?) {
        // Returns quietly when there is no instance or no controller.
        val controller = agentWeb?.indicatorController ?: return
        try {
            // Sets AgentWeb's private mBaseIndicatorSpec field by reflection. A missing or renamed
            // field throws; the catch logs it, and the original indicator stays in place.
            val field = controller.javaClass.getDeclaredField("mBaseIndicatorSpec")
            field.isAccessible = true
            field.set(controller, baseIndicatorSpec)
        } catch (e: Exception) {
            Log.e(logTag, "BaseIndicatorSpec", e)
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun isSectionActive(item: SectionImageBean.SectionBean?): Boolean {
        if (item == null) return false
        val activated =
            CacheDiskStaticUtils.getString("${AppUtil.getCurrentUser()?.uid}_${item.title}") != null
        Log.i(logTag, item.title + ", activated=" + activated)
        if (activated) return false
        if (!TextUtils.isEmpty(item.end_at)) {
            var expired = false
            try {
                @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val date = simpleDateFormat.parse(item.end_at!!)!!
                expired = date.before(Date())
                Log.i(logTag, item.title + ", date=" + date + ", expired=" + expired)
            } catch (e: Exception) {
            }
            if (expired) return false
        }

        return true
    }

    private fun showAdFloat() {
        // No popup is created when there is no data or the image list is empty.
        val all = sectionImageBean?.images ?: return
        if (all.isEmpty()) return
        val adSections = all.filter { isSectionActive(it) }
        // Takes the first active section and falls back to the first section overall. With images
        // [A expired, B active], B is shown; with only expired ones, A is still shown.
        currentSection = adSections.getOrNull(0) ?: all[0]
        // Each call makes a new float, so a caller replacing one removes the old float first, as
        // updateAdFloat does.
        adPopup = ImageAdFloatBall(
            requireActivity(), bundleOf(
                "bottomMargin" to SizeUtils.dp2px(100f),
                "ad_url" to currentSection?.image
            )
        )
        adPopup?.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // The checks run in order. A logged-out user is sent to login first. Next, a
                // section that expired or was activated after it appeared triggers a fresh section
                // fetch instead of acting on stale target data.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    requestOneLoginToken()
                    return
                }
                if (!isSectionActive(currentSection)) {
                    HttpUtil.getSectionImage(this@YsGameFragment, H5_FLOAT_AD_TAG, 0)
                    return
                }
                when (v?.id) {
                    R.id.ad_img -> {
                        val url: String? = currentSection?.target_value
                        // The pid is the text between "pid=" and the next "&": "a?pid=42&b=1"
                        // gives "42". If target_value has no "pid=", substringAfter returns the
                        // whole value, which is then cut at its first "&".
                        val pid = currentSection?.target_value?.substringAfter("pid=")
                            ?.substringBefore("&")
                        HttpUtil.requestH5GameRedirect(
                            this@YsGameFragment, url, pid
                        )
                    }

                    R.id.ad_close -> {
                        adPopup?.remove()
                        // requestAdFloatIfDue reads this time and skips the request for the rest
                        // of the same day.
                        SharedPreferenceUtil.setCloseH5AdFloatTime(System.currentTimeMillis())
                    }
                }
            }
        })

        adPopup?.loadImage(currentSection?.image)
    }

    /**
     * Expects an auth_type field. Any type other than 1 or 2 pays at once with the cached order.
     * Types 1 and 2 show the real-name popup first, and only its cancel button is handled here.
     * With type 1, cancel still pays, after a detain popup when a stored real-name task has status
     * 0. With type 2, cancel never pays.
     */
    fun updateRealNameAuth(item: ResponseItem<JsonObject>?) {
        val data = item?.data ?: return
        val authType = data.get("auth_type").asInt
        if (authType != 1 && authType != 2) {
            NativePayHelper.instance.startPay(requireActivity(), CacheMemoryStaticUtils.get<Any>("pay_params") as String)
            // Removing the entry means a later reply finds no cached order.
            CacheMemoryStaticUtils.remove("pay_params")
        } else {
            val popup = RealNameAuthPopup(requireActivity(), false)
            popup.setOnMyClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    if (v?.id == R.id.cancel_tv) {
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
                            val taskDetail = GsonUtils.fromJson(
                                SharedPreferenceUtil.getRealNameTaskDetail(),
                                RealNameTaskDetailBean::class.java
                            )
                            // 实名任务未完成时先弹出挽留弹窗
                            if (taskDetail != null && taskDetail.status == 0) {
                                val detainPopup = RealNameDetainPopup(requireActivity())
                                detainPopup.setOnMyClickListener(object : ClickListener {
                                    override fun onClick(v: View?) {
                                        // Only the detain popup's left button goes on to payment,
                                        // and only for auth type 1. Any other button ends the flow
                                        // with the order still cached.
                                        if (v?.id == R.id.btn_left && authType == 1) {
                                            NativePayHelper.instance.startPay(
                                                requireActivity(),
                                                CacheMemoryStaticUtils.get<Any>("pay_params") as String
                                            )
                                            CacheMemoryStaticUtils.remove("pay_params")
                                        }
                                    }
                                })
                                detainPopup.showPopup()
                                // Returns so the direct payment below does not also run while the
                                // detain popup is open.
                                return
                            }
                        }
                        if (authType == 1) {
                            NativePayHelper.instance.startPay(
                                requireActivity(),
                                CacheMemoryStaticUtils.get<Any>("pay_params") as String
                            )
                            CacheMemoryStaticUtils.remove("pay_params")
                        }
                    }
                }
            })
            popup.showWithCallback()
        }
    }

    /**
     * Stores the new sections and removes any existing float before building another, so repeated
     * replies never stack ads.
     */
    fun updateAdFloat(item: ResponseItem<SectionImageBean>?) {
        sectionImageBean = item?.data
        adPopup?.remove()
        showAdFloat()
    }

    /**
     * The redirect result in item.data becomes the jump target. The target type and title come
     * from currentSection, and a missing section uses type 0. The pid travels in the extras
     * bundle.
     */
    fun updateH5GameRedirect(item: ResponseItem<String>?, url: String?, pid: String?, type: Int) {
        Log.i(logTag, "updateH5GameRedirect " + item?.data)
        AppUtil.jumpToTarget(
            requireActivity(),
            currentSection?.target_type?.toInt() ?: 0,
            currentSection?.title,
            item?.data,
            H5_FLOAT_AD_TAG,
            bundleOf("pid" to pid)
        )
    }

    /**
     * Always stores the society data. Type 1 forwards to updateData as request 1, the shareGame
     * path. Type 2 finishes the openSociety flow by choosing between the two society screens. Type
     * 0 only stores the data.
     */
    fun updateMySociety(item: ResponseItem<MySocietyBean>?, type: Int = 0) {
        mySocietyInfo = item?.data
        if (type == 1) updateData(item, type)
        if (type == 2) {
            // 已加入该社团则进入社团主页，否则进入社团详情
            if (mySocietyInfo?.existSociety == true
                && mySocietyInfo?.societyInfoResult?.society?.societyNo == societyNo
            ) {
                SocietyMainActivity.start(requireActivity(), societyNo)
            } else {
                SocietyDetailActivity.start(requireActivity(), societyNo)
            }
            // Cleared so a later reply does not reuse the old number.
            societyNo = ""
        }
    }

    /**
     * Needs a stored third-market config; without one it does nothing. A relative path is spliced
     * into market_url_pro before its query: base "m/shop?x=1" with path "/item" gives
     * "m/shop/item&x=1". A base with no "?" just gets the path appended, and a base with more than
     * one "?" gives an empty url. Paths starting with "http" are used as they are. The config's
     * steam_proxy_addr is handed to the opened page.
     */
    private fun openMarketUrl(path: String?) {
        if (TextUtils.isEmpty(path)) return
        if (SharedPreferenceUtil.getThirdMarketConfig() != null) {
            val config =
                GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) ?: return
            val marketUrl = config["market_url_pro"] as String? ?: ""
            val steamProxyUrl = config["steam_proxy_addr"] as String? ?: ""
            val url = if (!path!!.startsWith("http")) {
                if (marketUrl.contains("?")) {
                    val parts = marketUrl.split("?")
                    if (parts.size != 2) "" else parts[0] + path + "&" + parts[1]
                } else {
                    marketUrl + path
                }
            } else {
                path
            }
            BridgeWebViewActivity.start(requireActivity(), url, steamProxyAddr = steamProxyUrl)
        }
    }

    fun getWebViewClient(): AgentSlyWebViewClient = webViewClient

    inner class JsBridge(val hostActivity: Activity?) : BaseJsBridge(hostActivity as SlyActivity) {

        @JavascriptInterface
        fun askForPermission() {
            currentActivity()?.runOnUiThread { grantStoragePermission() }
        }

        @JavascriptInterface
        fun launchYouthModel() {
            hostActivity?.runOnUiThread { launchYouthActivity() }
        }

        @JavascriptInterface
        fun exitLogin() {
            hostActivity?.runOnUiThread { showExitLoginPopup() }
        }

        /**
         * Needs "index" as a JSON string. {"index":"2"} opens MainActivity with gotoGroup, and 0
         * to 3 select the gotoHome, gotoRoom, gotoGroup and gotoMine targets. Other values only
         * log, and a non-numeric index returns. For 0, any non-null jumpToH5Game adds that flag to
         * the bundle.
         */
        @JavascriptInterface
        fun openMainPage(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            val index = (map["index"] as String?)?.toIntOrNull() ?: return
            when (index) {
                0 -> {
                    var bundle: Bundle? = null
                    if (map["jumpToH5Game"] != null) {
                        bundle = Bundle()
                        bundle.putBoolean("jumpToH5Game", true)
                    }
                    MainActivity.start(hostActivity!!, gotoHome = true, bundle = bundle)
                }  //首页

                1 -> MainActivity.start(hostActivity!!, gotoRoom = true)

                2 -> MainActivity.start(hostActivity!!, gotoGroup = true)  //社区

                3 -> MainActivity.start(hostActivity!!, gotoMine = true)

                else -> Log.e(logTag, "openMainPage unknown index = $index")
            }
        }

        @JavascriptInterface
        fun openSearchActivity(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            IndexOperationSearchActivityV2.start(
                hostActivity!!, null, null, map["category_id"] as String?, map["title"] as String?
            )
        }

        /**
         * Logged-out users get the login flow instead. Otherwise report data is set and the JSON
         * is cached under "webview_act_share_param". The society request then uses type 0, which
         * updateMySociety only stores.
         */
        @JavascriptInterface
        fun share(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                LogUtils.d("WebViewActivity --> share_json:$json")
                val map = GsonUtils.fromJson(json, Map::class.java) ?: return
                ShareUtil.setupShareReportData(map as Map<String, String?>)
                CacheMemoryStaticUtils.put("webview_act_share_param", json)
                hostActivity?.runOnUiThread { HttpUtil.requestMySociety(this@YsGameFragment, 0) }
            }
        }

        @JavascriptInterface
        fun startGame(gameInfo: String) {
            val map = GsonUtils.fromJson(gameInfo, Map::class.java) ?: return
            LogUtils.d("WebViewActivity --> startGame json:$gameInfo")
            hostActivity?.runOnUiThread { startGameById(map) }
        }

        /**
         * Unlike share, there is no login check here. The JSON stays in shareParams, and the
         * society request uses type 1, the value updateMySociety forwards to updateData, which
         * reads gameId from it.
         */
        @JavascriptInterface
        fun shareGame(json: String) {
            LogUtils.d("WebViewActivity --> shareGame json:$json")
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            ShareUtil.setupShareReportData(map as Map<String, String?>)
            shareParams = json
            hostActivity?.runOnUiThread { HttpUtil.requestMySociety(this@YsGameFragment, 1) }
        }


        /**
         * gameId is read as a string and defaults to 0 when absent. associated_type is 2 when the
         * page sends any h5Game value and 1 otherwise.
         */
        @JavascriptInterface
        fun subToGameDetail(json: String) {
            val params = GsonUtils.fromJson(json, Map::class.java) ?: return
            val gameId = (params["gameId"] as String?)?.toLong() ?: 0L
            LogUtils.d("subToGameDetail ----->" + params["h5Game"] as String? + ", " + gameId)
            (currentActivity() as? BaseActivity)?.jumpTo(1, bundleOf(
                "associated_type" to if (params["h5Game"] != null) 2 else 1,
                "gameId" to gameId
            ))
        }

        @JavascriptInterface
        fun openOutfit() {
            LogUtils.d("${logTag} -> openOutfit enter")
            // An empty token means logged out. As in the other guarded calls, the login flow
            // starts and this request is dropped.
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                MineOutfitSettingActivity.start(hostActivity!!)
            }
        }

        @JavascriptInterface
        fun openCommunity() {
            MainActivity.start(hostActivity!!, gotoGroup = true)
        }

        @JavascriptInterface
        fun openSocietyJoin() {
            SocietyRecommendationActivity.start(hostActivity!!)
        }

        /**
         * societyNo must be a JSON string; when it is absent the call returns without opening
         * anything.
         */
        @JavascriptInterface
        fun openSocietySetting(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                val params = GsonUtils.fromJson(json, Map::class.java) ?: return
                val groupNum = params["societyNo"] as String? ?: return
                ClubSettingActivity.start(hostActivity!!, groupNum)
            }
        }

        @JavascriptInterface
        fun openSocietyView(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                val params = GsonUtils.fromJson(json, Map::class.java) ?: return
                val groupNum = params["societyNo"] as String? ?: return
                SocietyMainActivity.start(hostActivity!!, groupNum)
            }
        }

        @JavascriptInterface
        fun openSocietyDetail(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                val params = GsonUtils.fromJson(json, Map::class.java) ?: return
                val groupNum = params["societyNo"] as String? ?: return
                SocietyDetailActivity.start(hostActivity!!, groupNum)
            }
        }

        @JavascriptInterface
        fun openRoom() {
            hostActivity?.runOnUiThread { openRoomOrLobby() }
        }


        @JavascriptInterface
        fun refreshUserInfo() {
            // Posted from the bridge thread. EventBus delivers it on whatever thread each
            // subscriber asks for.
            EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        }

        @JavascriptInterface
        fun openAccountManage() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                MineAccountSettingActivity.start(hostActivity!!)
            }
        }

        /**
         * Gson parses numbers in an untyped map as Double, hence the cast. face_value 100 arrives
         * as 100.0 and is passed on as "100"; a fraction is truncated, so 99.9 becomes "99".
         */
        @JavascriptInterface
        fun inviteIntimacy(json: String) {
            LogUtils.d("${logTag} -> inviteIntimacy json:$json")
            val params = GsonUtils.fromJson(json, Map::class.java) ?: return
            InviteIntimacyActivity.start(
                hostActivity!!, faceValue = (params["face_value"] as Double).toLong().toString()
            )
        }

        @JavascriptInterface
        fun openMyCollection() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                MyCollectActivity.start(hostActivity!!)
            }
        }

        @JavascriptInterface
        fun openCommunityGroup(json: String) {
            val params = GsonUtils.fromJson(json, Map::class.java) ?: return
            LogUtils.d("${logTag} -> openCommunityGroup json:$json")
            // A missing or non-numeric zoneId is ignored silently because of toLongOrNull.
            hostActivity?.runOnUiThread {
                (params["zoneId"] as String?)?.toLongOrNull()
                    ?.let { CommunityGroupActivity.start(hostActivity!!, it) }
            }
        }

        /**
         * 统计上报
         */
        @JavascriptInterface
        fun pageViewReport(json: String) {
            LogUtils.d("${logTag} -> pageViewReport():$json")
            EventReporter.reportPageviewH5(json)
        }

        /**
         * 统计上报
         */
        @JavascriptInterface
        fun clickReport(json: String) {
            LogUtils.d("${logTag} -> clickReport():$json")
            EventReporter.reportClickH5(json)
        }

        /**
         * 统计上报
         */
        @JavascriptInterface
        fun customizeReport(json: String) {
            LogUtils.d("${logTag} -> customizeReport():$json")
            EventReporter.reportCustomizeH5(json)
        }

        /**
         * 关闭当前页
         */
        @JavascriptInterface
        fun finish() {
            // Never finishes MainActivity; any other current activity is finished.
            if (currentActivity() !is MainActivity) currentActivity()?.finish()
        }

        /**
         * H5版本变化后，清除webView缓存并重新加载
         */
        @JavascriptInterface
        fun clearWebCache(h5VersionName: String) {
            LogUtils.d(logTag + " -> clearWebCache:" + h5VersionName)
            // Acts only when the page reports a version name that differs from the stored one. The
            // new name is saved first, then the cache is cleared and the page reloaded on the UI
            // thread. Sending the same name again does nothing, so the reload happens once per
            // change.
            if (TextUtils.equals(h5VersionName, SharedPreferenceUtil.getH5VersionName())) return
            SharedPreferenceUtil.setH5VersionName(h5VersionName)
            activity?.runOnUiThread {
                agentWeb?.clearWebCache()
                agentWeb?.urlLoader?.reload()
            }
        }

        @JavascriptInterface
        fun openPersonPage(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            PersonalPageActivity.start(hostActivity!!, map["userId"] as String?)
        }

        @JavascriptInterface
        fun openPersonMain(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            hostActivity?.runOnUiThread {
                PersonalPageActivity.start(hostActivity!!, map["uid"] as String?)
            }
        }

        @JavascriptInterface
        fun startActivity(url: String) {
            // The argument is JSON despite its name. The url goes through buildCommonH5Url, unlike
            // startActivityV2. fitsSystemWindows must be a numeric string and defaults to "0".
            LogUtils.d("startActivity $url")
            val jsonMap = GsonUtils.fromJson(url, Map::class.java) ?: return
            WebViewActivity.start(
                currentActivity()!!,
                url = HttpUtil.buildCommonH5Url(jsonMap["url"] as String? ?: ""),
                title = jsonMap["title"] as String? ?: "",
                fitsSystemWindows = (jsonMap["fitsSystemWindows"] as String? ?: "0").toInt(),
            )
        }

        /**
         * 新的open url，支持代理
         */
        @JavascriptInterface
        fun startActivityV2(url: String) {
            // Passes the url unchanged, along with the page-supplied proxyUrl and byPassRule.
            LogUtils.d("startActivityV2  $url")
            val jsonMap = GsonUtils.fromJson(url, Map::class.java) ?: return
            WebViewActivity.start(
                currentActivity()!!,
                url = jsonMap["url"] as String? ?: "",
                title = jsonMap["title"] as String? ?: "",
                fitsSystemWindows = (jsonMap["fitsSystemWindows"] as String? ?: "0").toInt(),
                proxyUrl = jsonMap["proxyUrl"] as String? ?: "",
                byPassRule = jsonMap["byPassRule"] as String?,
            )
        }

        /**
         * 使用Steam代理配置打开页面
         */
        @JavascriptInterface
        fun startActivityWithProxy(url: String) {
            // Takes the proxy address and bypass rule from the stored third-market config, not
            // from the page. With no stored config nothing opens.
            LogUtils.d("${logTag} --> startActivityWithProxy json:$url")
            val jsonMap = GsonUtils.fromJson(url, Map::class.java) ?: return
            if (TextUtils.isEmpty(SharedPreferenceUtil.getThirdMarketConfig())) return
            val config =
                GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) ?: return
            val mSteamProxyUrl = config["steam_proxy_addr"] as String? ?: ""
            val mByPassRule = config["by_pass_rule"] as String? ?: ""
            LogUtils.d("${logTag} --> startActivityWithProxy mSteamProxyUrl:$mSteamProxyUrl， mByPassRule：$mByPassRule")
            WebViewActivity.start(
                currentActivity()!!,
                url = jsonMap["url"] as String? ?: "",
                title = jsonMap["title"] as String? ?: "",
                fitsSystemWindows = (jsonMap["fitsSystemWindows"] as String? ?: "0").toInt(),
                proxyUrl = mSteamProxyUrl,
                byPassRule = mByPassRule,
            )
        }

        @JavascriptInterface
        fun supermarketBuy(url: String) {
            // Logged-out users go to login. Without a stored market config, a config request is
            // made with request id 12299 and the wanted url, and only when the current activity is
            // a BaseView. With a config, the url opens at once through openMarketUrl.
            val params = GsonUtils.fromJson(url, Map::class.java) ?: return
            LogUtils.d("${logTag} -> supermarketBuy json:$url")
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                if (TextUtils.isEmpty(SharedPreferenceUtil.getThirdMarketConfig())) {
                    val activity = currentActivity()
                    if (activity is BaseView) {
                        HttpUtil.getThirdMarketConfig(activity, 12299, params["url"] as String?)
                    }
                } else {
                    openMarketUrl(params["url"] as String?)
                }
            }
        }

        @JavascriptInterface
        fun openRoomV2() {
            hostActivity?.runOnUiThread { openRoomByGameType() }
        }

        @JavascriptInterface
        fun openSocietyRanking() {
            SocietyRankingActivity.start(hostActivity!!)
        }

        @JavascriptInterface
        fun openPostDetail(url: String) {
            Log.i(logTag, "openPostDetail $url")
            val params = GsonUtils.fromJson(url, Map::class.java) ?: return
            (params["postId"] as String?)?.toLongOrNull()
                ?.let { TrendDetailActivity.start(hostActivity!!, it) }
        }

        @JavascriptInterface
        fun getCacheSize(): String? {
            // Adds up the internal cache, files and external cache folders, the databases folder
            // beside files, the downloaded APK cache and AgentWeb's cache path. The byte total is
            // formatted as a readable size string.
            return ConvertUtils.byte2FitMemorySize(
                FileUtils.getLength(Utils.getApp().cacheDir) + FileUtils.getLength(Utils.getApp().filesDir) + FileUtils.getLength(
                    Utils.getApp().externalCacheDir
                ) + FileUtils.getLength(File(Utils.getApp().filesDir.parent, "databases")) + FileUtils.getFileLength(
                    FileHelper.getDownloadApkCachePath(requireContext())
                ) + FileUtils.getFileLength(AgentWebConfig.getCachePath(requireContext()))
            )
        }

        @JavascriptInterface
        fun cleanCache() {
            // The clean steps run in order inside one try, so a throw skips the remaining ones.
            // The finally block shows the success toast in every case, including after an
            // exception. Only the web cache clear is posted to the UI thread.
            try {
                CleanUtils.cleanInternalCache()
                CleanUtils.cleanInternalFiles()
                CleanUtils.cleanExternalCache()
                CleanUtils.cleanInternalDbs()
                val path = FileHelper.getDownloadApkCachePath(requireContext())
                CleanUtils.cleanCustomDir(path)
                activity?.runOnUiThread { agentWeb?.clearWebCache() }
            } catch (ex: Exception) {
                LogUtils.d("WebViewActivity -> cleanCache ex:" + ex.message)
            } finally {
                this@YsGameFragment.showToastWithIcon("缓存已清除", R.mipmap.icon_tips_success)
            }
        }

        @JavascriptInterface
        fun getDeviceModel(): String? {
            return DeviceUtils.getModel()
        }

        @JavascriptInterface
        fun onPay(orderInfo: String) {
            LogUtils.d("WebViewActivity -> onPay():$orderInfo")
            hostActivity?.runOnUiThread { payFromNative(orderInfo) }
        }

        @JavascriptInterface
        fun onPaySdk(data: String) {
            LogUtils.d("WebViewActivity -> onPaySdk():$data")
            hostActivity?.runOnUiThread { payFromSdk(data) }
        }

        @JavascriptInterface
        fun sharePhoto(json: String) {
            LogUtils.d("${logTag} -> sharePhoto json:$json")
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            ShareUtil.setupShareReportData(map as Map<String, String?>)
            val url = map["url"] as String? ?: return
            ShareUtil.shareImage(hostActivity!!, url, object : IntCallback {
                override fun onResult(result: Int) {
                    map["callback"]?.let {
                        agentWeb?.jsAccessEntrace?.quickCallJs(it)
                    }
                }
            })
        }

        @JavascriptInterface
        fun openSociety(json: String) {
            LogUtils.d("${logTag} -> openSociety json:$json")
            val params = GsonUtils.fromJson(json, Map::class.java) ?: return
            hostActivity?.runOnUiThread { openSocietyPage(params) }
        }

        @JavascriptInterface
        fun showBindPhone() {
            LogUtils.d("$logTag -> showBindPhone()")
            hostActivity?.runOnUiThread { (hostActivity as? BaseActivity)?.showBindPhoneHintPopup(getString(R.string.bind_phone_popup_hint)) }
        }

        @JavascriptInterface
        fun callPhone(json: String) {
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            hostActivity?.runOnUiThread {
                dialNumber(map)
            }
        }

        @JavascriptInterface
        fun hasPermission(): Boolean {
            return PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        @JavascriptInterface
        fun isNewVersion(): Int {
            // Reads "is_new_version" from the memory cache, defaulting to 0, and converts any
            // Number to Int for the page.
            return (CacheMemoryStaticUtils.get<Any>("is_new_version", 0) as Number).toInt()
        }

        @JavascriptInterface
        fun startH5Game(data: String) {
            // Does nothing when the current activity is not a BaseActivity. Logged-out users get
            // that activity's login flow. Otherwise a numeric gameId shows the loading screen with
            // these timing extras and starts the game with 2 as the second argument.
            val params = GsonUtils.fromJson(data, Map::class.java) ?: return
            LogUtils.d("$logTag --> startH5Game json:$data")
            (currentActivity() as? BaseActivity)?.let { activity ->
                activity.runOnUiThread {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        activity.oneLoginRequestToken()
                    } else {
                        (params["gameId"] as String?)?.toLongOrNull()?.let { gameId ->
                            val bundle = Bundle()
                            bundle.putLong("LOADING_TIME", 0L)
                            bundle.putLong("DISMISS_TIME", 1200L)
                            activity.showAfterInitLoading(bundle)
                            GameManager.getInstance().startH5Game(gameId, 2)
                        }
                    }
                }
            }
        }

        @JavascriptInterface
        fun getOverlaysPermission(): Int {
            // Returns 1 or 0 for granted or not on Android 6.0 and later, and 2 on older versions,
            // where no check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return if (AppUtil.hasOverlayPermission(requireContext())) 1 else 0
            }
            return 2
        }

        @JavascriptInterface
        fun launchQQAdvice(data: String) {
            // A non-empty map opens the chat with its "key" value, and nothing happens when key is
            // missing. A null or empty map falls back to the default group key.
            val params = GsonUtils.fromJson(data, Map::class.java)
            if (params != null && !params.isEmpty()) {
                hostActivity?.runOnUiThread {
                    openQqWithKey(params)
                }
            } else {
                hostActivity?.runOnUiThread {
                    openQqDefault()
                }
            }
        }

        private fun openQqWithKey(params: Map<*, *>) {
            (params["key"] as String?)?.run {
                AppUtil.openQqChat(hostActivity, this)
            }
        }

        private fun openQqDefault() {
            AppUtil.openQqChat(hostActivity, AppUtil.getQqGroupKey())
        }

        @JavascriptInterface
        fun openGameLibrary() {
            MainActivity.start(hostActivity!!, gotoGameLibrary = true)
        }

        @JavascriptInterface
        fun openSuperMarket() {
            hostActivity?.runOnUiThread {
                (currentActivity() as? BaseActivity)?.requestThirdMarketSwitchConfig()
            }
        }

        @JavascriptInterface
        fun showRealNameAuthPopup() {
            // Shows on whatever activity is on top at that moment, which need not be the bridge's
            // host.
            currentActivity()?.runOnUiThread {
                RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
            }
        }

        private fun dialNumber(params: Map<*, *>) {
            val phoneNumber = params["number"] as String?
            PhoneUtils.dial(phoneNumber!!)
        }

        private fun grantStoragePermission() {
            // The explanation toast appears only when read or write storage permission is missing,
            // but the request is made every time. onPermissionResult dismisses the float window
            // before showing the outcome.
            if (!PermissionX.isGranted(
                    currentActivity()!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) || !PermissionX.isGranted(
                    currentActivity()!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val title = getString(R.string.permission_storage_float_title)
                val content = getString(R.string.permission_storage_float_desc)
                AppUtil.showTitleToast(title, content)
            }
            PermissionX.init(this@YsGameFragment)
                .permissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).request { granted: Boolean, _: List<String>, _: List<String> ->
                    onPermissionResult(granted)
                }
        }

        private fun onPermissionResult(granted: Boolean) {
            AppUtil.dismissFloatWindow()
            if (granted) {
                showHostToast("恭喜你，权限授予成功！")
            } else {
                val permissionContent = getString(R.string.permission_storage)
                showHostToast(permissionContent)
            }
        }

        private fun launchYouthActivity() {
            YouthModelActivity.start(hostActivity!!)
        }

        private fun showExitLoginPopup() {
            // The message warns when a game is running. On confirm, that game is exited before
            // logout runs through the top activity.
            val popup = CommonPopupV2(
                hostActivity!!,
                "退出登录", if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                    "当前有游戏正在运行，确定要退出登录吗？"
                } else {
                    "确定要退出登录吗？"
                }, "取消", "确定"
            )
            popup.setClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    if (v?.id == R.id.ok_tv) {
                        if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                            GameManager.getInstance().exitGame(1, 0, null)
                        }
                        val topActivity = ActivityUtils.getTopActivity()
                        if (topActivity is BaseActivity) {
                            topActivity.exitLogin()
                        } else if (topActivity is BaseStartGameActivity) {
                            (topActivity as BaseActivity).exitLogin()
                        }
                    }
                }
            })
            popup.showWithArgs()
        }

        private fun startGameById(params: Map<*, *>) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                // gameId must be a numeric string; when it is absent the call returns without
                // starting a game.
                val gameId = params["gameId"] as String? ?: return
                GameManager.getInstance().startGame(gameId.toLong(), false, false, false, false, false, false, false, null, null, 0)
            }
        }

        private fun openSocietyPage(json: Map<*, *>) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                requestOneLoginToken()
            } else {
                val societyId = json["societyId"] as String? ?: return
                // Stores the number for updateMySociety, then requests the user's society with
                // type 2, the branch that picks between the society main and detail pages.
                setSocietyNo(societyId)
                HttpUtil.requestMySociety(this@YsGameFragment, 2)
            }
        }

        private fun openRoomOrLobby() {
            // Example: an online game with status 5 and a room id rejoins through requestRoomLogin
            // when the game runs on this device, and otherwise shows the cross-screen dialog.
            // Every other case sends action 262 to GameManager.
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean
            // 有游戏在线且状态为5时，进入或重连所在房间
            if (floatBean != null && floatBean.onlineGame?.isHasGameOnline == true
                && floatBean.onlineGame?.status == 5
                && !TextUtils.isEmpty(floatBean.onlineRoom?.ddRid)
            ) {
                if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                    (hostActivity as? BaseActivity)?.requestRoomLogin("2", floatBean.onlineRoom?.ddRid)
                    return
                }
                GameManager.getInstance().showCrossScreenDialog(floatBean, 262)
                return
            }
            GameManager.getInstance().sendGameAction(action = 262)
        }

        private fun openRoomByGameType() {
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean
            // With a room id there are three branches. Game type 2 not running on this device
            // shows the cross-screen dialog. Types 3 or 4 whose room is not on this device join by
            // type 2. Everything else logs into the room by id. Without a room id, MainActivity
            // opens with gotoRoom.
            if (!TextUtils.isEmpty(floatBean?.onlineRoom?.ddRid)) {
                val gameType = floatBean?.onlineRoom?.gameType
                if (floatBean != null && gameType == 2 && !GameFloatBallManager.getInstance().isGameOnAndroid()) {
                    GameManager.getInstance().showCrossScreenDialog(floatBean, 262)
                } else {
                    if ((gameType == 3 || gameType == 4) && !GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                        GameManager.getInstance().joinRoomByType(2)
                        return
                    }
                    (hostActivity as? BaseActivity)?.requestRoomLogin("2", floatBean?.onlineRoom?.ddRid)
                }
            } else {
                MainActivity.start(hostActivity!!, gotoRoom = true)
            }
        }

        private fun payFromNative(orderInfo: String) {

            // A user already marked as real-name verified pays directly. Otherwise startPay caches
            // the order for updateRealNameAuth and starts the auth check.
            if (SharedPreferenceUtil.isRealNameAuthStatus()) {
                NativePayHelper.instance.startPay(hostActivity!!, orderInfo)
            } else {
                startPay(orderInfo)
            }
        }

        private fun payFromSdk(data: String) {
            NativePayHelper.instance.startPayWithType(hostActivity!!, data, "game")
        }

    }

    private fun requestAdFloatIfDue() {
        // Requests the ad only when it was not closed today and the "loc" argument is non-zero. A
        // fragment created without "loc" never shows the float.
        if (!DateUtils.isToday(SharedPreferenceUtil.closeH5AdFloatTime) && (arguments?.getInt("loc", 0) ?: 0) != 0) {
            Log.i(logTag, "canShowAdFloat")
            HttpUtil.getSectionImage(this@YsGameFragment, H5_FLOAT_AD_TAG, 0)
        }
    }

    /**
     * Request 1 parses shareParams for a numeric gameId and, when it is positive, asks for share
     * info with id 2. A missing or unparseable shareParams stops there. Request 2 shares through
     * the activity's share helper, but only once gameId is set.
     */
    override fun <T> updateData(response: ResponseItem<T>?, requestId: Int) {
        super.updateData(response, requestId)
        Log.i(logTag, "updateData " + response?.data)
        when (requestId) {
            1 -> {
                mySociety = response?.data as? MySocietyBean
                val params = try {
                    GsonUtils.fromJson(shareParams, Map::class.java)
                } catch (e: Exception) {
                    null
                } ?: return
                gameId = (params["gameId"] as String?)?.toLongOrNull()
                if ((gameId ?: 0L) > 0) {
                    HttpUtil.requestGameShareInfo(this, gameId!!, 2)
                }
            }

            2 -> {
                (activity as? BaseActivity)?.let { activity ->
                    if (this@YsGameFragment.gameId == null) return
                    activity.mShareHelper.shareRoomOrGame(
                        response as ResponseItem<JsonObject>?,
                        0,
                        bundleOf("gameId" to (this@YsGameFragment.gameId ?: 0L))
                    )
                }
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "YsGameFragment"
        // The overlay shown here is hidden by the indicator spec. Registering here pairs with the
        // unregister in onDestroy.
        if (arguments?.getBoolean("disableLoading") != true) showLoadingSafely()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Here the JSON is wrapped in single quotes, so refreshCurrentPage receives a string such
        // as '{"showAnimation":"0"}', whereas reloadPage passes an object.
        when (event) {
            is RefreshRealNameAuthEvent, is BindPhoneSuccessEvent -> {
                val data = HashMap<String, String>()
                data["showAnimation"] = "0"
                agentWeb?.jsAccessEntrace?.quickCallJs("refreshCurrentPage('${try { GsonUtils.toJson(data) } catch (e: Exception) { "" }}')")
                Log.i(logTag, "refreshCurrentPage $data")
            }
            is QuickCallJsEvent -> {
                agentWeb?.jsAccessEntrace?.quickCallJs(event.method)
                Log.i(logTag, "quickCallJs $event")
            }

            is QuickCallJsWithParamsEvent -> {
                agentWeb?.jsAccessEntrace?.quickCallJs(event.method, event.params)
                Log.i(logTag, "quickCallJs $event")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the float on pause. onResume shows it again, or requests it if it was never
        // created.
        adPopup?.hide()
    }

    override fun onResume() {
        super.onResume()
        if (!hidden) {
            if (adPopup == null) {
                requestAdFloatIfDue()
            } else {
                adPopup?.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the reflected indicator first, so AgentWeb's controller no longer refers to the
        // spec, which captures this fragment. It then destroys the web view lifecycle and stops
        // event delivery.
        injectIndicatorSpec(agentWeb, null)
        this.agentWeb?.webLifeCycle?.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun setUserVisible(hidden: Boolean) {
        super.setUserVisible(hidden)
        this.hidden = hidden
        if (hidden) {
            adPopup?.hide()
        } else {
            // Showing waits for both isResumed and isVisible, so a tab shown while paused leaves
            // the float to onResume.
            if (isResumed && isVisible) {
                adPopup?.show()
            }
        }
    }

    /**
     * A logged-in plain refresh waits one second before reloading; animated and logged-out
     * refreshes run at once. Nothing runs when the view is gone.
     */
    fun refresh(showG: Boolean = false) {
        view?.postDelayed(
            { reloadPage(showG) }, if (!TextUtils.isEmpty(SharedPreferenceUtil.token) && !showG) 1000L else 0L
        )
    }

    fun setGameId(gameId: Long?) {
        this.gameId = gameId
    }

    /**
     * Only updates the flag. Unlike setUserVisible, it neither shows nor hides the ad.
     */
    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }

    fun setMySociety(mySociety: MySocietyBean?) {
        this.mySociety = mySociety
    }

    fun setSocietyNo(societyNo: String?) {
        this.societyNo = societyNo
    }

    fun setMySocietyInfo(societyInfo: MySocietyBean?) {
        this.mySocietyInfo = societyInfo
    }

    /**
     * 获取游戏ID
     *
     * @return 返回游戏ID
     */
    fun getGameId(): Long? {
        return gameId
    }

    /**
     * 页面隐藏时返回true，否则返回false
     *
     * @return 如果页面隐藏，则返回true，否则返回false
     */
    fun getHidden(): Boolean {
        return hidden
    }


    /**
     * 获取社团信息
     *
     * @return 社团信息
     */
    fun getMySociety(): MySocietyBean? {
        return mySociety
    }

    /**
     * 获取社团编号
     *
     * @return 返回社团编号
     */
    fun getSocietyNo(): String? {
        return societyNo
    }

    /**
     * 获取我的社团信息
     *
     * @return 我的社团信息
     */
    fun getMySocietyInfo(): MySocietyBean? {
        return mySocietyInfo
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentYsGameBinding {
        return FragmentYsGameBinding.inflate(inflater, container, attachToRoot)
    }
}
