/*
 * Hosts an AgentWeb page whose toolbar, status bar, tab strip and floating game views are chosen
 * from the launch extras, and exposes a large JavaScript bridge to that page through the inner
 * AndroidInterface class. The companion start overloads pack url, title, proxy, urlList and others
 * into the intent. processExtraData reads them into currentUrl and activityList and applies any
 * proxy, and initData builds the AgentWeb that loads currentUrl. Bridge calls usually parse a JSON
 * string with GsonUtils, move to the UI thread with runOnUiThread, and then open an activity or
 * popup or start an HttpUtil request. Results return through methods such as
 * handleMySocietyResponse, onGiftExchangeResult and handleAuthType; several of these read a value
 * that a bridge method left in CacheMemoryStaticUtils under a fixed key, then remove it. Native
 * events arrive in onMessageEvent, and most are forwarded to the page with quickCallJs after the
 * event's target class is checked.
 */
package com.valvavia.sly.android.activity

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PointF
import android.net.Uri
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.tencent.smtt.sdk.ValueCallback
import callback.TextCallback
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.BaseIndicatorSpec
import com.just.agentweb.WebChromeClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ActivityListBean
import com.valvavia.sly.android.bean.GiftExchangeBean
import com.valvavia.sly.android.bean.PhoneVerifyBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.dialog.CommonGiftExchangeSuccessPopup
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.ShareCardConfirmPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.AgentSlyWebChromeClient
import com.valvavia.sly.android.view.AgentSlyWebViewClient
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.sly.android.view.widget.H5GameFloat
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import callback.ClickListener
import callback.DebouncedClickListener
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewParent
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import callback.IMMessageListener
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.allenliu.versionchecklib.utils.FileHelper
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SizeUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.DefaultWebClient
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.tencent.smtt.sdk.QbSdk
import com.umeng.socialize.UMShareAPI
import com.valvavia.analytics.android.sdk.ValvaviaDataAPI
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity
import com.valvavia.sly.android.activity.room.RoomPKListActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.activity.society.SocietyCreationActivity
import id.zelory.compressor.Compressor
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietyRankingActivity
import com.valvavia.sly.android.activity.society.SocietyRecommendationActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.api.ShareCardAttachment
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.bean.SignSuccessBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.society.SocietyMember
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.dialog.ChooseFollowPortraitPopup
import com.valvavia.sly.android.dialog.GameSortQueueExitPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.RealNameDetainClickListener
import com.valvavia.sly.android.dialog.RealNameDetainPopup
import com.valvavia.sly.android.dialog.ShareBillPopup
import com.valvavia.sly.android.dialog.ShareCardPopup
import com.valvavia.sly.android.dialog.SignInSuccessPopup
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
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.event.YsGameFloatEvent
import com.valvavia.sly.android.event.nim.DoNimLoginEvent
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.sly.android.util.ChatMessageSender
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.GameFloatManager
import com.valvavia.splay.android.activity.PublishDynamicActivity
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.event.QuickCallJsEvent
import com.valvavia.splay.android.event.QuickCallJsWithParamsEvent
import com.valvavia.splay.android.popup.personal.TaskGetPopup
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import java.io.File
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_web_view.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import callback.StringPairListener
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhihu.matisse.Matisse
import org.json.JSONObject
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.EventBus

open class WebViewActivity : BaseActivity() {
    /**
     * Holds the intent extra keys, the start overloads and the helpers that act on a
     * WebViewActivity passed in as a parameter. The keys are read back in processExtraData,
     * initView, initImmersionBar and isFitsSystemWindows, so a key renamed here must change in
     * those readers too.
     */
    companion object {
        /**
         * URL地址
         */
        const val EXTRA_URL = "url"
        /**
         * URL列表
         */
        const val EXTRA_URL_LIST = "urlList"
        /**
         * 当前加载的URL序号
         */
        const val EXTRA_URL_INDEX = "urlIndex"
        /**
         * Title
         */
        const val EXTRA_TITLE = "title"

        /**
         * Read with getIntExtra in initImmersionBar. When there is no title and the value is 1,
         * the status bar becomes transparent with dark font; any other value falls through to the
         * url checks.
         */
        const val EXTRA_FITS_SYSTEM_WINDOWS = "fits_system_windows"

        /**
         * Holds a different type depending on the overload. The short start stores an Int and the
         * long start stores a Bundle. getBundleExtra reads the Bundle (mini game mode, gameId,
         * miniGameSerialNo), while isFitsSystemWindows reads the key as an Int and turns
         * fitsSystemWindows off when it is 1.
         */
        const val EXTRA_OTHERS = "others"
        /**
         * When not empty, setProxyFromIntent installs this value as the WebView proxy rule, and
         * onDestroy later resets the override back to direct connections.
         */
        const val EXTRA_PROXY_URL = "proxy_url"
        /**
         * Optional bypass rule, added next to the proxy rule only when proxy_url is not empty.
         */
        const val EXTRA_BY_PASS_RULE = "by_pass_rule"

        /**
         * File path read by the bridge's getImageData, which returns the file to the page as a
         * base64 data string.
         */
        const val EXTRA_SCREEN_IMAGE_PATH = "screen_image_path"

        /**
         * Has the same value as the literal 23 that openImagePicker passes to forResult and that
         * onActivityResult matches for the image picker result.
         */
        const val REQUEST_CODE = 23
        const val TAG = "WebViewActivity"

        // Drags the floating view vertically and horizontally, a short tap counts as a click
        fun onDragTouch(
            pointer: PointF,
            view: View,
            viewHeight: Int,
            viewWidth: Int,
            touchedView: View,
            event: MotionEvent
        ): Boolean {
            // Only DOWN, MOVE and UP are handled. DOWN stores the local touch point, and the later
            // events measure their distance from it to tell a drag from a tap. Returning true for
            // every action consumes the gesture, so this listener keeps receiving the rest of it.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pointer.x = event.x
                    pointer.y = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val distance = hypot(
                        event.x - pointer.x,
                        event.y - pointer.y
                    )
                    // Moving starts only after the finger has travelled the system touch slop from
                    // the DOWN point. The slop test uses local event.x/y, but the new margins come
                    // from rawX/rawY screen coordinates.
                    if (distance >= ViewConfiguration.get(view.context).scaledTouchSlop) {
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        params?.apply {
                            // The vertical limit is ViewUtils.maxEdge in portrait and
                            // ViewUtils.minEdge in landscape, minus the view height, so the whole
                            // view stays inside that bound.
                            val maxEdgeY =
                                if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    ViewUtils.maxEdge
                                } else {
                                    ViewUtils.minEdge
                                } - viewHeight
                            // The view's bottom edge follows the finger. With viewHeight 96 and
                            // rawY 500, topMargin becomes 404. A finger above 96 clamps to 0, and
                            // a finger near the bottom clamps to maxEdgeY.
                            topMargin = max(0, min(maxEdgeY, event.rawY.roundToInt() - viewHeight))
                            // The horizontal limit swaps the two edges: minEdge in portrait and
                            // maxEdge in landscape, minus the view width.
                            val maxEdgeX =
                                if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    ViewUtils.minEdge
                                } else {
                                    ViewUtils.maxEdge
                                } - viewWidth
                            // The view is centred on the finger horizontally. With viewWidth 84
                            // and rawX 300, marginStart becomes 258, clamped between 0 and
                            // maxEdgeX.
                            marginStart =
                                max(0, min(maxEdgeX, event.rawX.roundToInt() - viewWidth / 2))
                        }
                        // Assigning layoutParams again is what asks for a new layout. Changing the
                        // margin fields alone does not move the view.
                        view.layoutParams = params
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val distance = hypot(
                        event.x - pointer.x,
                        event.y - pointer.y
                    )
                    // An UP within the touch slop of the DOWN point counts as a tap and goes to
                    // performClick on the dragged view. A real drag ends with no click.
                    if (distance < ViewConfiguration.get(view.context).scaledTouchSlop) {
                        view.performClick()
                    }
                }
            }
            return true
        }

        /**
         * Stores the popup in context.giftInputPopup so that submitGiftExchange can read the typed
         * code from it and onGiftExchangeResult can dismiss it. Back presses and outside taps do
         * not close the popup; only its own buttons do.
         */
        fun showGiftInputPopup(context: WebViewActivity) {
            context.giftInputPopup =
                CommonGiftInputPopup(context, context.resources.getString(R.string.gift_exchange))
                    .also { win ->
                        win.setOnMyClickListener(object : DebouncedClickListener() {
                            override fun onDebouncedClick(view: View?) {
                                when (view?.id) {
                                    R.id.btn_ensure -> context.submitGiftExchange()
                                }
                            }
                        })
                    }
            XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(context.giftInputPopup)
                .show()
        }

        /**
         * Result handler for the activity's requestStoragePermission. Granting opens the picker
         * for one item. Denial answers the pending file chooser callback with null, so the page's
         * file input finishes with nothing chosen, and then a toast explains the permission. The
         * granted and denied lists are not consulted.
         */
        fun onStoragePermissionResult(
            activity: WebViewActivity,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            // Runs on both outcomes, before the grant result is looked at.
            AppUtil.dismissFloatWindow()
            if (allGranted) {
                activity.openImagePicker(1)
            } else {
                activity.onFileChooseResult(null)
                activity.showToast(activity.getString(R.string.permission_storage))
            }
        }

        /**
         * Shows the reward popup without a shadow; back presses and outside taps do not close it.
         * rewardType is handed to the popup and also decides what its button does, as the comment
         * inside explains.
         */
        fun showGiftExchangeSuccess(activity: WebViewActivity, bean: GiftExchangeBean?, rewardType: Int) {
            val popup = CommonGiftExchangeSuccessPopup(activity, bean, rewardType)
            popup.setOnMyClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    if (view?.id == 2131363058) {
                        // Reward type 1 switches tabs only when this activity is a SlyActivity and
                        // does nothing otherwise. Type 2 opens the assets page. Any other type
                        // only closes the popup.
                        when (rewardType) {
                            1 -> (activity as? SlyActivity)?.jumpTo(2)
                            2 -> start(
                                activity,
                                HttpUtil.buildWebH5Url("/myAssets"),
                                activity.getString(R.string.personal_assets)
                            )
                        }
                    }
                }
            })
            XPopup.Builder(activity)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show()
        }

        /**
         * Picks the action by comparing the right menu's current text with localized strings, so
         * the text set on tv_menu_right decides what a tap does. Text that matches none of the
         * checks does nothing.
         */
        fun onRightMenuClick(activity: WebViewActivity, view: View) {
            val tvMenuRight = activity.findViewById<DrawableText>(R.id.tv_menu_right)
            if (tvMenuRight.text == activity.getResources().getString(R.string.contact_cs)) {
                activity.getKFUrlData()
            } else if (tvMenuRight.text == activity.getResources()
                    .getString(R.string.my_card_record)
            ) {
                activity.myCardRecord()
            } else if (TextUtils.equals(
                    tvMenuRight.text,
                    activity.getResources().getString(R.string.bill)
                )
            ) {
                activity.startMyBillActivity()
            } else if (TextUtils.equals(
                    tvMenuRight.text,
                    activity.getResources().getString(R.string.society_level_rule)
                )
            ) {
                WebViewActivity.start(
                    activity,
                    HttpUtil.buildWebH5Url("/socialLevel/rules"),
                    activity.getResources().getString(R.string.society_level_rule)
                )
            } else if (TextUtils.equals(tvMenuRight.text, "解绑账号")) {
                val commonPopupV2 = CommonPopupV2(
                    activity, "解绑账号", "确认要对当前账号解除绑定Steam账号吗？", "取消", "确定"
                )
                commonPopupV2.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        when (view?.id) {
                        }
                    }
                })
                XPopup.Builder(activity).asCustom(commonPopupV2).show()
            }
        }

        /**
         * Shares a fixed store page built from packageName, with a fixed title and description.
         * The page currently shown is not part of the share.
         */
        fun onShareClick(activity: WebViewActivity, view: View) {
            ShareUtil.shareWebPage(
                activity,
                "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.packageName,
                "手机也能玩3A级PC大作",
                "我发现一个游戏神器APP，赶紧呼朋唤友，立马来一局！"
            )
        }

        /**
         * 启动WebActivity
         * @param others 作为扩展字段，用于传递其他必要字段
         */
        @JvmOverloads
        fun start(activity: Activity?, url: String?, title: String?, others: Int = 0) {
            // Unlike the long overload, this one stores EXTRA_OTHERS as an Int. A null activity
            // still builds the intent, but nothing is started.
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_OTHERS, others)
            activity?.startActivity(intent)
        }

        /**
         * Writes every extra, including empty strings, so readers must test for emptiness rather
         * than null. setProxyFromIntent returns early on an empty proxy_url. initView shows the
         * tab layout only when urlList is non-null, and urlList defaults to null here.
         */
        fun start(
            activity: Activity,
            url: String? = "",
            title: String? = "",
            fitsSystemWindows: Int = 0,
            others: Bundle? = null,
            proxyUrl: String? = "",
            byPassRule: String? = "",
            imagePath: String? = "",
            urlList: String? = null,
            index: Int? = 0
        ) {

            val intent = Intent(activity, WebViewActivity::class.java)
            // Uses string literals equal to the EXTRA_ constants. The readers mix both forms, so a
            // key must stay identical in both places.
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("fits_system_windows", fitsSystemWindows)
            intent.putExtra("others", others)
            intent.putExtra("proxy_url", proxyUrl)
            intent.putExtra("by_pass_rule", byPassRule)
            intent.putExtra("screen_image_path", imagePath)
            intent.putExtra("urlList", urlList)
            intent.putExtra("urlIndex", index)
            activity.startActivity(intent)
        }
    }

    /**
     * Created in initData and null before that. Every use goes through safe calls, so a bridge
     * call or event that arrives earlier does nothing.
     */
    var agentWeb: AgentWeb? = null

    /**
     * The first page to load. processExtraData sets it only from a non-empty url extra, and
     * onMessageEvent checks it to decide whether an eSurfing refresh applies.
     */
    var currentUrl: String? = null
    /**
     * Time of the last accepted tap in submitGiftExchange; taps less than 1000 ms after it are
     * ignored.
     */
    var lastClickTime: Long = 0
    var giftInputPopup: CommonGiftInputPopup? = null
    /**
     * Set by showShareCardConfirm; it stays null when the verify response has no goods_title.
     */
    var shareCardPopup: ShareCardConfirmPopup? = null
    var ysGamePopup: YsGamePopup? = null
    /**
     * Created only for the mini game screen in initView. Events and bridge calls later hide it,
     * reposition it or remove it.
     */
    var h5GameFloat: H5GameFloat? = null
    /**
     * Tab entries parsed from the urlList JSON. Each tab loads its entry's targetValue when it is
     * selected.
     */
    var activityList: ArrayList<ActivityListBean>? = null
    @JvmField
    var activityIndex = 0
    /**
     * Set in onResume; onStop measures the mini game's play duration from this value.
     */
    var lastRequestTime: Long = 0
    /**
     * Last society result stored by handleMySocietyResponse before it branches.
     */
    var mySociety: MySocietyBean? = null
    /**
     * Pending file chooser callbacks. onFileChooseResult answers filePathCallback if it is set,
     * otherwise uploadMessage, and then clears the one it answered so each request is answered
     * once.
     */
    var uploadMessage: ValueCallback<Uri>? = null
    var filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>? = null
    /**
     * Request code of the chooser started from onShowFileChooser. onActivityResult tests it after
     * the fixed code 23, so a value of 23 would be handled as an image pick instead.
     */
    var fileChooserRequestCode = 4113
    var pageTitle = ""
    // 1 = card, otherwise coupon
    var cardType = 1
    /**
     * Passes everything through to AgentSlyWebViewClient and only adds debug logs for page start
     * and url overrides.
     */
    private val webViewClient: AgentSlyWebViewClient = object : AgentSlyWebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtils.d("$mTag -> mAgentWeb:onPageStarted url:$url")
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            LogUtils.d("$mTag -> mAgentWeb:shouldOverrideUrlLoading enter")
            return super.shouldOverrideUrlLoading(webView, request)
        }
    }

    /**
     * Assigned in setFilesUploadChooseSupport, which afterOnCreate calls. The exit listener
     * registered there reads this field later, so it must be assigned before that listener runs.
     */
    private lateinit var webChromeClient: WebChromeClient

    /**
     * Given to AgentWeb in initData. bindAgentWebSupport is overridden with an empty body.
     */
    val agentWebSettings: AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        }
    }

    /**
     * initData swaps this into AgentWeb's indicator controller by reflection. show and hide map to
     * the activity's loading view, and showLoading hides web_container until hideLoading shows it
     * again. reset and progress updates are dropped.
     */
    private val indicatorSpec: BaseIndicatorSpec = object : BaseIndicatorSpec {
        override fun show() {
            this@WebViewActivity.showLoading()
        }

        override fun hide() {
            this@WebViewActivity.hideLoading()
        }

        override fun reset() {
        }

        override fun setProgress(newProgress: Int) {
        }
    }

    /**
     * Adds one tab per activityList entry without selecting any, then attaches the listener.
     * activityIndex is selected in a post after layout, and that selection fires onTabSelected,
     * which shows the loading indicator and loads the entry's targetValue. An empty activityList
     * is never passed here by processExtraData.
     */
    fun setupTabs() {
        val list = this.activityList ?: return
        val tabLayout = findViewById<com.valvavia.sly.android.view.widget.TabLayout>(R.id.tab_layout)
        for (singData in list.withIndex()) {
            tabLayout.newTab().apply {
                // The title goes into the content TextView of the tab's custom view. A tab without
                // a custom view gets no text.
                customView?.findViewById<TextView>(R.id.content)?.text = singData.value.title
                tabLayout.addTab(this, false)
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab counts as position 0, so the first entry loads.
                val position = tab?.position ?: 0
                if (position != -1) {
                    agentWeb?.indicatorController?.offerIndicator()?.show()
                    agentWeb?.urlLoader?.loadUrl(activityList?.get(position)?.targetValue)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        tabLayout.visibility = View.VISIBLE
        tabLayout.post {
            selectCurrentTab(this@WebViewActivity)
        }
    }

    private val pendingTask = Runnable {
        hideWebContainer(this@WebViewActivity)
    }

    /**
     * A popup is built only when the verify response has a goods_title; without one nothing is
     * shown. On OK, the card id is shared with the response's target_user_id as a one-item list.
     * When that id is missing or not a number, null is passed instead.
     */
    fun showShareCardConfirm(
        response: ResponseItem<PhoneVerifyBean>?,
        id: String,
        targetUserPhone: String
    ) {

        shareCardPopup = response?.data?.goods_title?.let {
            ShareCardConfirmPopup(this, it, targetUserPhone, "取消", "确定")
        }
        if (shareCardPopup == null) return
        shareCardPopup?.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view?.id == R.id.ok_btn) {
                    HttpUtil.shareCardToUsers(
                        this@WebViewActivity,
                        id,
                        response?.data?.target_user_id?.toLongOrNull()?.let { targetId ->
                            listOf(targetId)
                        })
                }
            }
        })
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(shareCardPopup).show()
    }

    /**
     * Result of the redeem started by submitGiftExchange. It closes the input popup and shows the
     * success popup when the bean has items. For reward types 1 and 2 it also tells the page
     * through handleReceiveWelfare().
     */
    fun onGiftExchangeResult(item: ResponseItem<GiftExchangeBean>?, rewardType: Int) {
        giftInputPopup?.dismiss()
        showGiftItems(item?.data, rewardType)
        if (rewardType == 1 || rewardType == 2) {
            //通知前端
            agentWeb?.jsAccessEntrace
                ?.quickCallJs("handleReceiveWelfare()")
        }
    }

    /**
     * A missing response, missing data or missing growthLevel counts as level 0 when deciding
     * whether a society can be created.
     */
    fun onGrowthLevelLoaded(item: ResponseItem<JsonObject>?) {
        val growthLevel = item?.data?.get("growthLevel")?.asInt ?: 0
        jumpToSocietyCreation(growthLevel)
    }

    private val reloadRunnable: ReloadRunnable by lazy {
        ReloadRunnable().apply { agentWeb = this@WebViewActivity.agentWeb }
    }

    var shareCardConfirmPopup: ShareCardConfirmPopup? = null

    // Society number waiting to be opened once the user's own society is known
    var pendingSocietyNo = ""

    lateinit var reloadHelperLazy: Lazy<ReloadRunnable>

    /**
     * Result of the society request. socialActionType is the code passed by the caller: 2 from
     * openSociety, 3 from the societySign task, 4 from shareGame, 5 from inviteJoinSociety, and 0
     * from share, which lands in else. The response is stored in mySociety before the branch runs.
     */
    fun handleMySocietyResponse(response: ResponseItem<MySocietyBean>?, socialActionType: Int) {
        val data = response?.data
        mySociety = data
        when (socialActionType) {
            // Opens the society's main page when pendingSocietyNo equals the user's own society
            // number, otherwise its detail page. For example, own society 1001 with pending 1001
            // opens main, and pending 2002 opens detail. pendingSocietyNo is then cleared so a
            // later response cannot reuse it.
            2 -> {
                if (data?.existSociety == true) {
                    val societyNo: String? = mySociety?.societyInfoResult?.society?.societyNo
                    if (societyNo == pendingSocietyNo) {
                        SocietyMainActivity.start(this, pendingSocietyNo)
                    } else {
                        SocietyDetailActivity.start(this, pendingSocietyNo)
                    }
                } else {
                    SocietyDetailActivity.start(this, pendingSocietyNo)
                }
                pendingSocietyNo = ""
            }

            // Users in a society go to its main page; users without one go to the recommendation
            // list.
            3 -> {
                if (data?.existSociety == true) {
                    val societyCode: String? = mySociety?.societyInfoResult?.society?.societyNo
                    SocietyMainActivity.start(this, societyCode)
                } else {
                    SocietyRecommendationActivity.start(this)
                }
                return
            }

            // Reads the game id that shareGame cached. An id that is missing, not a number, or not
            // above 0 clears the key instead of sharing. After a share request the key stays
            // cached; shareGameWithResponse removes it.
            4 -> {
                val cardIdInt = CacheMemoryStaticUtils.get("webview_share_game_id", "0")?.toLongOrNull()
                if ((cardIdInt ?: 0L) > 0L) {
                    HttpUtil.shareGameComment(this, cardIdInt!!, 2)
                } else {
                    CacheMemoryStaticUtils.remove("webview_share_game_id")
                }
                return
            }

            // Loads the members of the user's own society. updateSocietyMember then shows the
            // invite picker for them. Without a society, a toast asks the user to join one.
            5 -> {
                LogUtils.d(TAG + " -> inviteJoinSociety updatemysociety")
                if (mySociety?.existSociety == true) {
                    val curSocietyCode: String? = mySociety?.societyInfoResult?.society?.societyNo
                    HttpUtil.loadSocietyMembersByCode(this, curSocietyCode)
                } else {
                    showToast("你当前不在社团里，请加入一个社团！")
                }
                return
            }

            else -> {
                val json = CacheMemoryStaticUtils.get("webview_act_share_param") as String
                CacheMemoryStaticUtils.remove("webview_act_share_param")
                mShareHelper.shareWebPage(json)
                return
            }
        }
    }

    /**
     * Shares the cached game id with the response when it is above 0, passing it as gameId in a
     * Bundle. The cached key is removed whether or not a share happens.
     */
    fun shareGameWithResponse(response: ResponseItem<JsonObject>?, type: Int) {
        val cardIdInt = CacheMemoryStaticUtils.get("webview_share_game_id", "0")?.toLongOrNull()
        if ((cardIdInt ?: 0L) > 0L) {
            val mShareHelper = mShareHelper
            val bundle = Bundle()
            bundle.putLong("gameId", cardIdInt!!)
            mShareHelper.shareRoomOrGame(response, 0, bundle)
        }
        CacheMemoryStaticUtils.remove("webview_share_game_id")
    }

    /**
     * Refreshes the page's task list when data exists. If there are neither rewards nor
     * valueRewards, only the notice is toasted, and only when it is not empty; otherwise
     * TaskGetPopup lists the rewards. updateUserInfo() is always posted as a QuickCallJsEvent,
     * which onMessageEvent runs in each subscribed WebViewActivity without a class check.
     */
    fun updateSignPlanReceiveSuccess(response: ResponseItem<SignPlanListBean.Tasks>?) {
        if (response?.data != null) {
            LogUtils.d("WebViewActivity -> updateSignPlanReceiveSuccess")
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
        }
        if (response?.data?.rewards.isNullOrEmpty() && response?.data?.valueRewards.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(response?.data?.notice)) {
                showToast(response?.data?.notice, 0)
            }
        } else {
            TaskGetPopup(this, response?.data).showPopup()
        }
        EventBus.getDefault().post(QuickCallJsEvent("updateUserInfo()"))
    }

    //更新签到成功记录
    fun updateSignPlanRecord(response: ResponseItem<SignSuccessBean>?) {
        // The popup shows the sign-in result. refreshTask is sent to the page only when its
        // sign_item_ok view is clicked.
        val popup = SignInSuccessPopup(this, response?.data)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (view != null && view.id == R.id.sign_item_ok) {
                    val agentWeb: AgentWeb? = this@WebViewActivity.agentWeb
                    agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
                }
            }
        })
        com.lxj.xpopup.XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }

    /**
     * Second step after inviteJoinSociety: the invite code that it cached is read and removed
     * first. A member list that arrives with no pending code shows nothing. The picker opens in
     * mode 3 with the members, and InviteJoinClickListener carries the code.
     */
    fun updateSocietyMember(response: ResponseItem<List<SocietyMember>>?) {
        LogUtils.d(TAG + " -> inviteJoinSociety updateSocietyMember")
        val inviteCode: String? = CacheMemoryStaticUtils.get("inviteCode_join_society", "")
        CacheMemoryStaticUtils.remove("inviteCode_join_society")
        if (inviteCode.isNullOrEmpty()) return
        response?.data?.let {
            val popup = ChooseFollowPortraitPopup(this, 3, it.toMutableList())
            popup.setOnMyClickListener(
                InviteJoinClickListener(popup, inviteCode, this)
            )
            com.lxj.xpopup.XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .enableDrag(false)
                .moveUpToKeyboard(false)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * Set by modifyReportPopup and dismissed by userEditCompleted.
     */
    var mReportPortraitPopup: com.lxj.xpopup.core.BasePopupView? = null

    /**
     * The page asks to change one of its reports: the report popup opens filled with it (reason,
     * times, text, images) and the change is sent under the report's id.
     */
    fun modifyReportPopup(map: Map<String, Any?>) {
        val popup = com.valvavia.sly.android.dialog.ReportBottomPopup(this)
        popup.data = HashMap<String?, Any?>(map)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.report_btn) {
                    // Numbers in the page's JSON come out of Gson as Double, which is why id and
                    // type are cast that way. A missing or non-numeric id passes null, and type
                    // falls back to 0.
                    startCustomFlowImmediate(
                        false,
                        SubmitReportGeetestCallback(
                            this@WebViewActivity, (map["id"] as? Double)?.toInt(), (map["type"] as? Double)?.toInt() ?: 0,
                            map["target_id"]?.toString(), popup, popup.getUploadImages(), null
                        )
                    )
                }
            }
        })
        // The popup is shown on the UI thread, and the handle is kept for userEditCompleted.
        runOnUiThread { mReportPortraitPopup = XPopup.Builder(this).asCustom(popup).show() }
    }

    /**
     * The report sent from the page was accepted: the same toast as the native report, and the
     * report popup closes.
     */
    fun onReportSuccess() {
        GameToast.showSuccessToast("举报成功")
        closeDialog()
    }

    /**
     * Closes the edit popup and reloads pages through NoticeH5ReloadEvent. onMessageEvent applies
     * that event only where the runtime class is exactly WebViewActivity.
     */
    fun userEditCompleted() {
        mReportPortraitPopup?.dismiss()
        GameToast.showSuccessToast("修改成功")
        EventBus.getDefault().post(NoticeH5ReloadEvent(WebViewActivity::class.java))
    }

    fun taskPlanComplete() {
        LogUtils.d(TAG + " -> updateSocietyTaskSign")
        agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
    }

    /**
     * Opens the card record page in a new WebViewActivity through the short start overload.
     */
    fun myCardRecord() {
        val fullUrl: String = HttpUtil.buildCommonH5Url("/user/card/new/record")
        start(this, fullUrl, getString(R.string.my_card_record))
    }

    /**
     * Result of HttpUtil.getThirdMarketConfig from supermarketBuy. It stores the config JSON and
     * then opens the market url. A response without data stores nothing and opens nothing.
     */
    fun openThirdMarketWebView(response: ResponseItem<JsonObject>?, marketParam: String?) {
        response?.data?.let {
            SharedPreferenceUtil.setThirdMarketConfig(it.toString())
            openThirdMarket(marketParam)
        }
    }

    /**
     * Reuses the single reloadHelper. Removing pending callbacks first makes several quick reload
     * requests collapse into one run with the latest settings. A logged-in, non-animated reload
     * waits 1000 ms; an animated reload, or any reload without a token, runs on the next loop.
     */
    fun reloadPage(showAnimation: Boolean) {
        Log.i(TAG, "reload $showAnimation")
        reloadHelper.showAnimation = showAnimation
        reloadHelper.agentWeb = agentWeb
        mBaseH.removeCallbacks(reloadHelper)
        mBaseH.postDelayed(
            reloadHelper,
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token) && !showAnimation) 1000L else 0L
        )
    }

    /**
     * A null uri answers with null, so the page's file request completes with nothing chosen
     * instead of staying open.
     */
    fun onFileChooseResult(uri: Uri?) {
        if (filePathCallback != null) {
            if (uri != null) {
                filePathCallback!!.onReceiveValue(arrayOf(uri))
            } else {
                filePathCallback!!.onReceiveValue(null)
            }
            filePathCallback = null
        } else if (uploadMessage != null) {
            if (uri != null) {
                uploadMessage!!.onReceiveValue(uri)
            } else {
                uploadMessage!!.onReceiveValue(null)
            }
            uploadMessage = null
        }
    }

    /**
     * Caches the pay JSON under pay_params and runs the game auth pre-check with request id -3.
     * handleAuthType and PayClickListener later read pay_params and remove it.
     */
    fun startPay(json: String) {
        CacheMemoryStaticUtils.put("pay_params", json)
        GameStartRequester.preCheckGameAuth(this, requestId = -3)
    }

    fun resetProxy() {
        LogUtils.d("WebViewActivity -> resetProxy")
        // The override only runs when the WebView supports PROXY_OVERRIDE. addDirect sends all
        // traffic directly with no proxy. logProxyReset is the listener; the executor
        // ignoreRunnable drops it, so it does not run.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            val proxyConfig: ProxyConfig = ProxyConfig.Builder()
                .addDirect()
                .build()
            ProxyController.getInstance().setProxyOverride(
                proxyConfig,
                { runnable: Runnable ->
                    ignoreRunnable(runnable)
                }
            ) { logProxyReset() }
        }
    }

    //发送卡赠礼信息
    fun sendCardGiveMessage(cardGiveBean: CardGiveBean, account: String?) {
        // Without an IM login, the user gets a toast and DoNimLoginEvent asks MainActivity to log
        // in. The card is not queued, so it must be sent again afterwards.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            LogUtils.d("WebViewActivity -> NIMClient.getStatus() is not login")
            showToast(this.getString(R.string.nim_not_login))
            EventBus.getDefault().post(DoNimLoginEvent(MainActivity::class.java))
            return
        }

        // The account is the chosen recipient; handleCardGive passes null when no user was chosen.
        if (account.isNullOrEmpty()) {
            LogUtils.d(TAG + " -> no select user")
            showToast("请选择一个用户！")
            return
        }

        // The recipient's IM name is built from the chosen account and the logged-in IM account
        // cached under nim_login_account. The cast expects that LoginInfo to be in the memory
        // cache.
        val nimName: String =
            AppUtil.buildNimUserName(account, (CacheMemoryStaticUtils.get("nim_login_account") as LoginInfo).account)

        // The old title becomes the description. The new title names the sender and what was
        // given: a card when cardType is 1, a coupon otherwise. For example, display name X with
        // cardType 1 gives X送了一张卡.
        cardGiveBean.description = cardGiveBean.title
        cardGiveBean.title = AppUtil.getCurrentUser()?.display_name + "送了一张" + (if (cardType == 1) "卡" else "优惠券")

        val cardAttachment = ShareCardAttachment(
            cardGiveBean.url, cardGiveBean.image, cardGiveBean.title, cardGiveBean.description, account
        )
        cardAttachment.setGift_log_id(cardGiveBean.gift_log_id)
        // card_id is attached only for ids above 0; gift_log_id is always attached.
        if (cardGiveBean.id > 0) {
            cardAttachment.setCard_id(java.lang.String.valueOf(cardGiveBean.id))
        }

        val message: IMMessage = MessageBuilder.createCustomMessage(
            nimName, SessionTypeEnum.P2P, cardGiveBean.title,
            cardAttachment
        )

        // Adds push extras, then sends only if still logged in. Success shows a toast and reloads
        // WebViewActivity pages. A failure shows the IM error text when there is one.
        ChatMessageSender.applyPushExtras(message, null)
        ChatMessageSender.sendMessageIfLoggedIn(message, object : IMMessageListener {
            override fun onIMMessageReceive(imMessage: IMMessage) {
                LogUtils.d("WebViewActivity -> sendTextMessage: onSuccess")
                this@WebViewActivity.showToast("赠送成功", R.mipmap.icon_tips_success)
                EventBus.getDefault().post(NoticeH5ReloadEvent(WebViewActivity::class.java))
            }

            override fun onIMMessageStatus(imMessage: IMMessage, code: Int, errMsg: String) {
                if (!TextUtils.isEmpty(errMsg)) {
                    this@WebViewActivity.showToast(errMsg)
                }
            }
        })
    }

    /**
     * Turns the picked file into a Uri for the page, copying it into the external cache under a
     * yyyyMMddHHmmss name when the rule below applies.
     */
    open fun getCachedImageUri(imagePath: String): Uri? {
        // An empty path returns null, which onFileChooseResult passes on as no file chosen.
        if (imagePath.isNullOrEmpty()) {
            return null
        }
        var cachePath: String
        // The suffix is everything from the last dot. With no dot, the cache file gets no
        // extension.
        val index: Int = imagePath.lastIndexOf(".")
        if (index >= 0) {
            val suffix: String = imagePath.substring(index)
            cachePath = (com.blankj.utilcode.util.Utils.getApp()
                .externalCacheDir?.path + File.separator
                    + getCurrentUri() + suffix)
        } else {
            cachePath = (com.blankj.utilcode.util.Utils.getApp()
                .externalCacheDir?.path + File.separator
                    + getCurrentUri())
        }

        val imageUri: Uri = Uri.fromFile(File(imagePath))
        val imageFile: File = File(cachePath)
        // The original file is copied into the cache only when its path has characters that Uri
        // percent-encodes, which makes the encoded path longer than the decoded one. For example,
        // "/sdcard/a b.png" encodes as "/sdcard/a%20b.png", so it goes to
        // "<externalCacheDir>/<timestamp>.png". Otherwise, or when FileUtils.copy returns false, the
        // original file's Uri is returned.
        if (imageUri.encodedPath!!.length != imageUri.path!!
                .length && com.blankj.utilcode.util.FileUtils.copy(imagePath, cachePath)
        ) {
            return Uri.fromFile(imageFile)
        }
        return imageUri
    }

    /**
     * Wires the toolbar buttons. Both back images go through onBackPressed, so the page gets the
     * first chance to handle back. The reload bar triggers an animated reload, and collect_img is
     * given a no-op handler.
     */
    override fun applyEvent() {
        findViewById<AppCompatImageView>(R.id.back_img).setOnClickListener { v: View ->
            onBackButtonClick(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.back_img_member).setOnClickListener { v: View ->
            onBackButtonClick(
                this,
                v
            )
        }
        findViewById<ImageView>(R.id.collect_img).setOnClickListener { view: View ->
            ignoreClick(
                view
            )
        }
        findViewById<DrawableText>(R.id.tv_menu_right).setOnClickListener { v: View ->
            onRightMenuClick(
                this,
                v
            )
        }
        findViewById<LinearLayout>(R.id.tv_menu_right_bar)
            .setOnClickListener { v: View ->
                onReloadClick(
                    this,
                    v
                )
            }
        findViewById<ImageView>(R.id.share_img).setOnClickListener { v: View ->
            onShareClick(
                this,
                v
            )
        }
    }

    /**
     * Index into activityList that initData loads right after the first page.
     */
    var index: Int = 0

    /**
     * Hides the loading view; hideLoading removes any pending post of it.
     */
    val mRunnable: Runnable = Runnable { hideLoading() }

    /**
     * Chrome client given to AgentWeb in initData. setFilesUploadChooseSupport sets a different
     * client directly on the WebView when agentWeb exists at that time.
     */
    val mWebChromeClient: WebChromeClient = AgentSlyWebChromeClient()

    /**
     * Opens nothing without a stored market config. A url not starting with http is joined with
     * market_url_pro. With no ? in market_url_pro the two are concatenated. With one ?, the path
     * goes before it and the query after an &: base X?a=1 with /item?id=5 gives X/item?id=5&a=1.
     * More than one ? empties the url. The result opens in BridgeWebViewActivity with
     * steam_proxy_addr as its proxy.
     */
    fun openThirdMarket(jumpUrl: String?) {
        if (TextUtils.isEmpty(jumpUrl)) { return }
        var jumpUrl = jumpUrl
        if (SharedPreferenceUtil.getThirdMarketConfig() != null) {
            val map = GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) as Map<*, *>? ?: return
            val marketUrl = map["market_url_pro"] as String? ?: ""
            val proxyCfg = map["steam_proxy_addr"] as String? ?: ""
            if (!jumpUrl!!.startsWith("http")) {
                if (marketUrl.contains("?")) {
                    val marketUrlParts = marketUrl.split("?")
                    if (marketUrlParts.size != 2) {
                        jumpUrl = ""
                    } else {
                        jumpUrl = marketUrlParts[0] + jumpUrl + "&" + marketUrlParts[1]
                    }
                } else {
                    jumpUrl = marketUrl + jumpUrl
                }
            }
            LogUtils.d("$TAG -> doOpenThirdMarket jumpUrl:$jumpUrl")
            BridgeWebViewActivity.start(this, jumpUrl, steamProxyAddr = proxyCfg)
        }
    }

    /**
     * Entry point for the page's completeTask. Status 0 navigates to where the task can be done.
     * Status 1 sends receiveSocialTask with the task class and code and request id 2. Any other
     * status is only logged.
     */
    fun handleTask(params: SignPlanListBean.Tasks) {
        val taskType = params.taskType ?: ""
        val status = params.status
        val targetType = params.targetType
        val targetValue = params.targetValue
        when (status) {
            0 -> {
                LogUtils.iTag("WebViewActivity", "taskType:" + taskType)
                // A non-empty targetType takes priority over taskType and goes to
                // AppUtil.jumpToTarget. toInt throws on a non-numeric value, and completeTask's
                // try catches that.
                if (!TextUtils.isEmpty(targetType)) {
                    AppUtil.jumpToTarget(this, targetType!!.toInt(), null, targetValue)
                    return
                }
                // Each known taskType opens a MainActivity tab or a settings screen and returns.
                // drawGuessGame and answerQuestion do nothing, and unknown types are only logged.
                when (taskType) {
                    "receiveGift" -> {
                        MainActivity.start(this, toParty = true)
                        return
                    }
                    "playPartyGame" -> {
                        // All three playIdent cases open the party tab the same way.
                        val playIdent = params.playConfig?.playIdent
                        val isOneself = playIdent == "oneself"
                        val isWithFriend = playIdent == "with_friend"
                        if (isOneself) {
                            MainActivity.start(this, toParty = true)
                            return
                        } else if (isWithFriend) {
                            MainActivity.start(this, toParty = true)
                            return
                        } else {
                            MainActivity.start(this, toParty = true)
                            return
                        }
                    }
                    "followUser" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "upNickname" -> {
                        MinePersonSettingActivity.launch(this)
                        return
                    }
                    "userIdAuthed" -> {
                        RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
                        return
                    }
                    "shareTopic" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "gameLive" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "gamePlay" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "addFan" -> {
                        MainActivity.start(this, toParty = true, bundle = Bundle().apply {
                            putString("bundle_tab_name", resources.getString(R.string.tab_party))
                        })
                        return
                    }
                    "barrageInteractive" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "bindQq" -> {
                        MineAccountSettingActivity.start(this)
                        return
                    }
                    "bindWx" -> {
                        MineAccountSettingActivity.start(this)
                        return
                    }
                    "postInteractive" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "giveGiftTimes" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "userTagChange" -> {
                        MainActivity.start(this, toMine = true)
                        return
                    }
                    "postPaperPlane" -> {
                        MainActivity.start(this, toPaperPlane = true)
                        return
                    }
                    "orderSuccess" -> {
                        // orderSuccess, pay and order all call jumpTo(9) with showType 1.
                        jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                        return
                    }
                    "signIn" -> {
                        // A logged-in user fetches the latest sign-in with request id 2; anyone
                        // else is sent to one-tap login.
                        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            HttpUtil.getLatestSignIn(this, 2)
                        } else {
                            oneLoginRequestToken()
                        }
                        return
                    }
                    "drawGuessGame" -> {
                        return
                    }
                    "answerQuestion" -> {
                        return
                    }
                    "userPostStart" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "goodFriends" -> {
                        jumpTo(8)
                        return
                    }
                    "pay" -> {
                        jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                        return
                    }
                    "post" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "relayInteractive" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "order" -> {
                        jumpTo(9, Bundle().apply {
                            putString("showType", "1")
                        })
                        return
                    }
                    "share" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "intimateRelationship" -> {
                        jumpTo(6, Bundle().apply {
                            val uid = AppUtil.getCurrentUser()?.uid
                            val isSelf = (uid == AppUtil.getCurrentUser()?.uid)
                            putString("title", (if (isSelf) "我" else "Ta") + "的亲密好友")
                            putString("userId", uid.toString())
                            putBoolean("userSelf", isSelf)
                        })
                        return
                    }
                    "pointRedeem" -> {
                        jumpTo(7)
                        return
                    }
                    "receiveGoldCoin" -> {
                        if (!taskType.equals("gameRelay", ignoreCase = true) &&
                            !taskType.equals("receiveGoldCoin", ignoreCase = true)) {
                            if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                                GameFloatBallManager.getInstance().enterGameRoom()
                            } else {
                                MainActivity.start(this, toParty = true)
                            }
                        } else {
                            if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                                GameFloatBallManager.getInstance().enterGameRoom()
                            } else {
                                GameManager.getInstance().sendGameAction(action = 262)
                            }
                        }
                        return
                    }
                    "userStars" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "upAvatar" -> {
                        MinePersonSettingActivity.launch(this)
                        return
                    }
                    "getFriend" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "relayControl" -> {
                        MainActivity.start(this, toParty = true, bundle = Bundle().apply {
                            putString("bundle_tab_name", "接力")
                        })
                        return
                    }
                    "comment" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "gameRelay" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "gameStart" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "giveGift" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    "giveFlower" -> {
                        MainActivity.start(this, toParty = true, bundle = Bundle().apply {
                            putString("bundle_tab_name", "接力")
                        })
                        return
                    }
                    "discuss" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "societySign" -> {
                        // The result is handled in case 3 of handleMySocietyResponse: the user's
                        // society, or the recommendations.
                        HttpUtil.getMySociety(this@WebViewActivity, 3)
                        return
                    }
                    "collectGame" -> {
                        MainActivity.start(this, toHome = false, toGame = true)
                        return
                    }
                    "getCharm" -> {
                        MainActivity.start(this, toParty = true)
                        return
                    }
                    "privateChat" -> {
                        // Opens the chat with shipUserId when the page gave one, otherwise the
                        // message tab.
                        if (TextUtils.isEmpty(params.shipUserId)) {
                            MainActivity.start(this, toMessage = true)
                        } else {
                            P2PChatActivity.startWithUserId(this, params.shipUserId!!)
                        }
                        return
                    }
                    "postReply" -> {
                        MainActivity.start(this, toCommunity = true)
                        return
                    }
                    "givePaidGift" -> {
                        MainActivity.start(this, toMessage = true)
                        return
                    }
                    else -> {
                        Log.e(TAG, "doTask unknown taskType = $taskType")
                        return
                    }
                }
            }
            1 -> {
                val taskClass = params.taskClass ?: ""
                val taskCode = params.taskCode ?: ""
                HttpUtil.receiveSocialTask(this, taskClass, taskCode, 2)
            }

            else -> {
                Log.e(TAG, "doTask unknown status = $status")
            }
        }
    }

    /**
     * Returns the current local time as yyyyMMddHHmmss. getCachedImageUri uses it as the cache
     * file name, so two picks within the same second share one name.
     */
    fun getCurrentUri(): String {
        val now = SimpleDateFormat("yyyyMMddHHmmss")// 可以方便地修改日期格式
        return now.format(Timestamp(System.currentTimeMillis())) + ""
    }

    /**
     * Besides the base behaviour, this cancels the pending mRunnable and shows web_container again
     * in a post, which undoes showLoading.
     */
    override fun hideLoading() {
        super.hideLoading()
        mBaseH.removeCallbacks(mRunnable)
        mBaseH.post { findViewById<View>(R.id.web_container).visibility = View.VISIBLE }
    }

    /**
     * Builds AgentWeb inside web_container, filling its parent, and loads currentUrl. When tabs
     * exist it also loads activityList[index]'s targetValue over that page. It then registers the
     * bridge as android, shrinks the fonts, turns off geolocation, makes the WebView and its
     * parent transparent, and swaps in indicatorSpec.
     */
    override fun initData() {
        agentWeb =
            AgentWeb.with(this)//传入Activity or Fragment
            .setAgentWebParent(findViewById<FrameLayout>(R.id.web_container), FrameLayout.LayoutParams(-1, -1))
            .closeIndicator()
            .setAgentWebWebSettings(agentWebSettings)//传入AgentWebSettings
            .setWebViewClient(webViewClient)//WebViewClient ， 与 WebView 使用一致
            .setWebChromeClient(mWebChromeClient) //WebChromeClient
            .setPermissionInterceptor { _, _, _ ->
                false
            }
            .setMainFrameErrorView(R.layout.load_error_view, -1) //参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局重新刷新
            .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //校验来源
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK) //DERICT不会开启其他应用,ASK会弹出对话框
            .interceptUnkownUrl() //拦截找不到相关页面的scheme
            .createAgentWeb() //创建AgentWeb
            .ready()//设置 WebSettings。
            .go(currentUrl) //WebView载入该url地址的页面并显示。

        // activityList is filled by processExtraData, so this load happens only after the tabs
        // were parsed.
        if (!activityList.isNullOrEmpty()) {
            agentWeb?.urlLoader?.loadUrl(activityList?.get(index)?.targetValue)
        }

        //配置注入对象
        agentWeb?.jsInterfaceHolder?.addJavaObject("android", AndroidInterface())
        agentWeb?.webCreator?.webView?.let {
            // A minimum font size of 6 and a default of 10, applied to every page loaded in this
            // WebView.
            it.settings.minimumFontSize = 6
            it.settings.defaultFontSize = 10
        }
        agentWeb?.webCreator?.webView?.overScrollMode = View.OVER_SCROLL_NEVER

        // 禁止获取定位信息
        agentWeb?.webCreator?.webView?.settings?.setGeolocationEnabled(false)

        agentWeb?.webCreator?.webView?.setBackgroundColor(Color.argb(0, 0, 0, 0))
        val parent: ViewParent? = agentWeb?.webCreator?.webView?.parent
        // The parent is cleared too, so the activity's own background shows through transparent
        // pages.
        if (parent is View) {
            parent.setBackgroundColor(Color.argb(0, 0, 0, 0))
        }

        // swap the indicator's spec through reflection; failures are ignored
        val indicatorController = agentWeb?.indicatorController
        // If the field is not found, AgentWeb keeps its own indicator, and page loads no longer
        // drive showLoading and hideLoading.
        try {
            val field = indicatorController?.javaClass?.getDeclaredField("mBaseIndicatorSpec")
            field?.isAccessible = true
            field?.set(indicatorController, indicatorSpec)
        } catch (e: Exception) {
        }


    }

    var requestCode = 4113

    /**
     * Chooses the status bar style from the same title and url extras that initView checks, so the
     * two methods must change together. With a title: member, asset and gold coin pages get a
     * transparent bar with light font, the mini game follows orientation, the activity centre uses
     * the theme colour, and other titles take the base style. Without a title: fits_system_windows
     * 1, game detail urls and every other url each get a transparent bar.
     */
    override fun initImmersionBar() {
        LogUtils.d("WebViewActivity -> initImmersionBar:${intent.getStringExtra(EXTRA_URL)}, title:" +
                TextUtils.isEmpty(intent.getStringExtra("title")))
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            if (intent.getStringExtra(EXTRA_URL)?.contains("/vipCenter") == true
                || intent.getStringExtra(EXTRA_URL)?.contains("/myAssets") == true
                || intent.getStringExtra(EXTRA_URL)?.endsWith("/goldCoin") == true) {
                setImmersionBar(R.color.transparent, statusBarDarkFont = false)
            } else if (TextUtils.equals(intent.getStringExtra("title"),
                    getString(R.string.st_mini_game))) {
                // In portrait the mini game gets black bars that stay visible and fit system
                // windows. In landscape both bars are transparent and hidden, and the page draws
                // under them.
                val bar = ImmersionBar.with(this).apply {
                    if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        statusBarColor(android.R.color.black)
                        navigationBarColor(android.R.color.black)
                        keyboardEnable(true)
                        fitsSystemWindows(true)
                        hideBar(BarHide.FLAG_SHOW_BAR)
                    } else {
                        statusBarColor(android.R.color.transparent)
                        navigationBarColor(android.R.color.transparent)
                        fitsSystemWindows(false)
                        keyboardEnable(true)
                        hideBar(BarHide.FLAG_HIDE_BAR)
                    }
                }
                bar.init()
            } else if (intent.getStringExtra(EXTRA_URL)?.contains("/activityCenter") == true) {
                setImmersionBar(R.color.colorTheme, fitsSystemWindows = false)
            } else {
                super.initImmersionBar()
            }
        } else if (intent.getIntExtra("fits_system_windows", 0) == 1) {
            setImmersionBar(R.color.transparent, statusBarDarkFont = true)
        } else if (intent.getStringExtra(EXTRA_URL)?.contains("/h5/game/detail") == true) {
            setImmersionBar(R.color.transparent, fitsSystemWindows = false, statusBarDarkFont = false)
        } else {
            setImmersionBar(R.color.transparent, statusBarDarkFont = false)
        }
    }

    /**
     * Both right-menu views start hidden, and nav_ll is pushed below the status bar by its height.
     * The branches use the same url and title tests as initImmersionBar to pick the toolbar: the
     * member bar, a titled toolbar, or no toolbar.
     */
    override fun initView() {
        super.initView()
        findViewById<DrawableText>(R.id.tv_menu_right).visibility = View.GONE
        findViewById<LinearLayout>(R.id.tv_menu_right_bar).visibility = View.GONE
        val navLayout: LinearLayout = findViewById(R.id.nav_ll)
        val params = navLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = ImmersionBar.getStatusBarHeight(this)
        navLayout.layoutParams = params
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            if (intent.getStringExtra(EXTRA_URL)?.contains("/vipCenter") == true
                || intent.getStringExtra(EXTRA_URL)?.contains("/myAssets") == true) {
                setUpToolbar()
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.nav_member).visibility = View.VISIBLE
                findViewById<TextView>(R.id.nav_member_title).text =
                    intent.getStringExtra("title")
            } else if (intent.getStringExtra(EXTRA_URL)
                    ?.endsWith(HttpUtil.buildCommonH5Url("/user/card"), true) == true) {
                setUpToolbar(intent.getStringExtra("title")!!, true)
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            } else if (TextUtils.equals(intent.getStringExtra("title")!!,
                    getString(R.string.st_mini_game))) {
                setUpToolbar()
                // The others bundle's mode sets the requested orientation. Without the bundle the
                // orientation is left unchanged.
                intent.getBundleExtra("others")?.let {
                    requestedOrientation = if (it.getInt("mode", Configuration.ORIENTATION_PORTRAIT) ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
                // The task bar is 84x32 dp and sits one margin from the top and from the end edge.
                // Its start margin uses the screen width in portrait and the height in landscape.
                // For example, a 1080 px portrait width at 3x density with a 48 px margin gives
                // 1080 - 252 - 48 = 780.
                val margin = resources.getDimensionPixelSize(R.dimen.st_dp_16)
                val width = SizeUtils.dp2px(84f)
                val height = SizeUtils.dp2px(32f)
                findViewById<FrameLayout>(R.id.container).let { container ->
                    if (container != null) {
                        // Draggable task bar in the top end corner, found again by this id on rotation
                        val view = LayoutInflater.from(this).inflate(R.layout.task_float, null)
                        // onConfigurationChanged finds the task bar again by this id to reposition
                        // it.
                        view.id = android.R.id.closeButton
                        view.findViewById<View>(R.id.task_minimum)?.setOnClickListener {
                            onBackArrowClick(this)
                        }
                        view.findViewById<View>(R.id.task_close)?.setOnClickListener {
                            onExitGameClick(this, it)
                        }
                        val point = PointF()
                        view.setOnTouchListener { v, event -> onDragTouch(point, view, height, width, v, event) }
                        val parameters = FrameLayout.LayoutParams(width, height, Gravity.START or Gravity.TOP)
                        parameters.topMargin = margin
                        parameters.marginStart =
                            (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                ScreenUtils.getScreenWidth()
                            } else {
                                ScreenUtils.getScreenHeight()
                            }) - width - margin
                        container.addView(view, parameters)
                    }
                    // The floating game entry is built even when container is null. It is 100x100
                    // dp at the top end, with topMargin 318 sp in portrait or 147 sp in landscape;
                    // onConfigurationChanged recomputes that margin on rotation.
                    val gameFloatWidth = SizeUtils.dp2px(100f)
                    val gameFloatHeight = SizeUtils.dp2px(100f)
                    val parameters = FrameLayout.LayoutParams(gameFloatWidth, gameFloatHeight, Gravity.END or Gravity.TOP)
                    parameters.topMargin = SizeUtils.sp2px(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        318f
                    } else {
                        147f
                    })
                    val data = Bundle()
                    data.putString("srcType", "webp")
                    data.putInt("drawableId", R.drawable.ic_ys_game_anim_popup)
                    h5GameFloat = H5GameFloat(this, R.layout.h5_float, parameters, data)
                    // Tilts the entry to 315 degrees, raises it to elevation 24, and shifts it 52
                    // dp along x.
                    h5GameFloat!!.applyAttributes(Bundle().apply {
                        putFloat("elevation", 24f)
                        putFloat("rotation", 315f)
                        putFloat("translationX", SizeUtils.dp2px(52f).toFloat())
                    })
                    // A tap calls showH5GamePopup, which has an empty body here and is open for
                    // subclasses.
                    h5GameFloat!!.setOnMyClickListener { showH5GamePopup() }
                }
            } else if (intent.getStringExtra(EXTRA_URL)?.contains("/socialLevel/index") == true) {
                setUpToolbar(intent.getStringExtra("title")!!, true)
                findViewById<DrawableText>(R.id.tv_menu_right).visibility = View.VISIBLE
                findViewById<DrawableText>(R.id.tv_menu_right).text = "规则"
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            } else if (intent.getStringExtra(EXTRA_URL)?.contains("/activityCenter") == true) {
                setUpToolbar(intent.getStringExtra("title")!!, true,
                    bgColorRes = R.color.colorTheme, titleColorRes = R.color.white,
                    backResId = R.drawable.ic_back_icon)
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            } else {
                setUpToolbar(intent.getStringExtra("title")!!, true, showActionBtn = true)
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            }
        } else {
            // With no title, a urlList shows nav_ll for the tab page and hides share_img.
            // Otherwise the plain toolbar is set up and nav_ll hidden.
            if (intent.getStringExtra("urlList") != null) {
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.share_img).visibility = View.GONE
            } else {
                setUpToolbar()
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            }
        }
    }

    /**
     * Shows an explanation first when either storage permission is missing, then requests both.
     * onStoragePermissionResult opens the picker on success or answers the file chooser with null.
     */
    fun requestStoragePermission() {
        val hasReadPermission = PermissionX.isGranted(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val hasWritePermission = PermissionX.isGranted(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!hasReadPermission || !hasWritePermission) {
            val title = getString(R.string.permission_storage_float_title)
            val desc = getString(R.string.permission_storage_float_desc)
            AppUtil.showTitleToast(title, desc)
        }
        PermissionX
            .init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                onStoragePermissionResult(this, allGranted, grantedList, deniedList)
            }
    }

    /**
     * An empty or missing proxy_url returns before anything else. On WebViews without
     * PROXY_OVERRIDE the page loads with no proxy. When a proxy is set here, onDestroy resets it.
     */
    fun setProxyFromIntent() {
        LogUtils.d("WebViewActivity -> setProxy() enter")
        val proxyStr = intent.getStringExtra("proxy_url")
        if (TextUtils.isEmpty(proxyStr)) {
            LogUtils.d("WebViewActivity -> WEB_PROXY_ADDR is null,return")
            return
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            val proxyConfig = ProxyConfig.Builder()
                .addProxyRule(proxyStr!!)
            val rule = intent.getStringExtra("by_pass_rule")
            if (rule != null) {
                proxyConfig.addBypassRule(rule)
            }
            // The first lambda is the Executor: it hands the listener to logProxyExecute, which
            // only logs, so the second lambda (the listener, logSetProxy) does not run.
            ProxyController.getInstance()
                .setProxyOverride(
                    proxyConfig.build(),
                    { runnable -> logProxyExecute(proxyStr, runnable) },
                    { logSetProxy() }
                )
        }
    }

    /**
     * Lets the user pick images or videos, up to maxCount, with no camera capture. Originals are
     * limited by maxOriginalSize 10, and ImageAndVideoSizeFilter applies its own filter. The
     * result comes back to onActivityResult under code 23.
     */
    fun openImagePicker(maxCount: Int) {
        Matisse.from(this)
            .choose(MimeType.ofImage().apply { addAll(MimeType.ofVideo()) })
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .captureStrategy(CaptureStrategy(true, "$packageName.fileprovider", "valvavia"))
            .capture(false)
            .maxSelectable(maxCount)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .addFilter(ImageAndVideoSizeFilter())
            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(GlideEngine())
            .forResult(23)
    }

    fun submitGiftExchange() {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated taps within one second
        if (currentTime - lastClickTime < 1000) return
        lastClickTime = currentTime
        val code = giftInputPopup?.messagetext
        // An empty code only shows a hint. Otherwise the code is sent to redeemCode with request
        // id -3, and onGiftExchangeResult handles the outcome.
        if (TextUtils.isEmpty(code)) {
            showToast(resources.getString(R.string.gift_exchange_message))
        } else {
            HttpUtil.redeemCode(this, code, -3)
        }
    }

    /**
     * Once ShareUtil.shareBill hands back the text, a ShareBillPopup shows it, and
     * ShareTypeListener handles the channel the user picks.
     */
    fun showShareBillPopup(link: String, title: String, description: String) {
        ShareUtil.shareBill(this, link, title, description, object : TextCallback { override fun onText(text: String) {
            val popup = ShareBillPopup(this@WebViewActivity, text)
            popup.setOnShareBillListener(ShareTypeListener(this@WebViewActivity))
            popup.showPopup()
        } })
    }

    /**
     * 文件上传结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // super and the share SDK see every result first. With RESULT_OK, code 1 tells the page a
        // society was created and opens it when societyNo comes back. Code 23 turns the first
        // picked path into a Uri, and the chooser code forwards intent.data. A result that is not
        // OK for 23 or the chooser answers null, so the page is not left waiting.
        var imagePath: String? = null
        var uri: Uri? = null
        super.onActivityResult(requestCode, resultCode, intent)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    agentWeb?.jsAccessEntrace?.quickCallJs("createSocietySuccess")
                    intent?.getStringExtra("societyNo")?.let {
                        SocietyMainActivity.start(this@WebViewActivity, it)
                    }
                }
                23 -> {
                    if (intent != null && resultCode == RESULT_OK) {
                        // Reads index 0, so Matisse must return at least one path.
                        imagePath = Matisse.obtainPathResult(intent)[0]
                    }
                    if (imagePath != null) {
                        if (!TextUtils.isEmpty(imagePath)) {
                            uri = getCachedImageUri(imagePath)
                        }
                        if (uri != null) {
                            LogUtils.d("WebViewActivity -> onActivityResult,image path:$uri")
                        }
                    }
                    onFileChooseResult(uri)
                }
                fileChooserRequestCode -> onFileChooseResult(intent?.data)
            }
        } else {
            LogUtils.d("WebViewActivity -> resultCode is not RESULT_OK")
            if (requestCode == 23 || requestCode == fileChooserRequestCode) {
                onFileChooseResult(null)
            }
        }
    }

    /**
     * Back is offered to the page first. The callback value is JSON-encoded, so a page that
     * handled back returns the string "1" with its quotes. Any other value runs goBack, which
     * steps back in WebView history or leaves the screen.
     */
    override fun onBackPressed() {
        // The page answers "1" when it handled the back navigation itself
        agentWeb?.jsAccessEntrace?.quickCallJs("goBackPage", ValueCallback<String> {
            Log.i(TAG, "goBackPage:$it")
            if (it != "\"1\"") {
                goBack()
            }
        })
    }

    /**
     * Recomputes the floating entry's top margin and the draggable task bar's start margin for the
     * new orientation. Unlike initView, the task bar's margin here uses the view's current width
     * and a fixed 16 dp.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.d("$mTag -> onConfigurationChanged:${newConfig.orientation}")
        h5GameFloat?.applyAttributes(Bundle().apply {
            putInt("topMargin", SizeUtils.sp2px(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                318f
            } else {
                147f
            }))
        })
        findViewById<View>(android.R.id.closeButton)?.let { view ->
            val margin = SizeUtils.dp2px(16f)
            val parameters = view.layoutParams as? FrameLayout.LayoutParams
            parameters?.topMargin = margin
            parameters?.marginStart = (if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ScreenUtils.getScreenWidth()
            } else {
                ScreenUtils.getScreenHeight()
            }) - view.width - margin
            view.layoutParams = parameters
        }
    }

    /**
     * 外层容器 WebView
     */

    var pageNum:Int = 1

    val delayedTask: Runnable = Runnable { }

    val lazyValue: Lazy<*> = lazy { }

    /**
     * Only screens started with a proxy reset it, back to direct connections.
     */
    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
        UMShareAPI.get(this).release()

        if (!TextUtils.isEmpty(intent.getStringExtra("proxy_url"))) {
            resetProxy()
        }
    }

    /**
     * Most events carry a target class and are ignored unless it equals this runtime class, so a
     * subclass does not react to events posted for WebViewActivity. A match calls one page
     * function. LoginSuccessEvent is checked against MainActivity instead. Real-name and phone
     * binding events reload without a class check, and the QuickCallJs events run their method in
     * every subscribed instance.
     */
    override fun onMessageEvent(messageEvent: MessageEvent) {
        super.onMessageEvent(messageEvent)
        if (messageEvent is NoticeH5Event) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.d("WebViewActivity -> NoticeH5Event")
            agentWeb?.jsAccessEntrace?.quickCallJs("updateUserInfo()")
        } else if (messageEvent is TianyiSelectedSuccessEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            var isEsurfGames = false
            // The eSurfing refresh goes only to pages whose currentUrl contains one of the two
            // eSurfing paths; currentUrl comes from the launch url.
            currentUrl?.let {
                isEsurfGames = it.contains("/eSurfingIndex") || it.contains("/eSurfingSeeGames")
            }
            if (!isEsurfGames) {
                return
            }
            LogUtils.d("WebViewActivity -> TianyiSelectedSuccessEventSuccess")
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshEsurfGames")
        } else if (messageEvent is ClosePayPageEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.d("WebViewActivity -> ClosePayPageEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("closePayBoard()")
        } else if (messageEvent is NoticeH5PayEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.d("WebViewActivity -> NoticeH5PayEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("paySuccess()")
        } else if (messageEvent is NoticeH5ReloadEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.d("WebViewActivity -> NoticeH5ReloadEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("location.reload()")
        } else if (messageEvent is SteamUnbindSuccessEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.d("WebViewActivity -> SteamUnbindSuccessEvent")
            // The proxy is reset before the reload, so the reloaded page loads without it.
            resetProxy()
            agentWeb?.jsAccessEntrace?.quickCallJs("location.reload()")
        } else if (messageEvent is SignPlanActionSuccessEvent) {
            if (this::class.java != messageEvent.activityClass) {
                return
            }
            LogUtils.d("WebViewActivity -> SignPlanActionSuccessEvent")
            agentWeb?.jsAccessEntrace?.quickCallJs("refreshTask")
        } else if (messageEvent is YsGameFloatEvent) {
            // Only a value of 0 acts: it closes the game popup and removes the floating entry.
            if (messageEvent.enableFloat == 0) {
                ysGamePopup?.dismiss()
                h5GameFloat?.remove()
            }
        } else if (messageEvent is LoginSuccessEvent) {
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

    /**
     * Starts the duration that onStop reports for the mini game.
     */
    override fun onResume() {
        super.onResume()
        lastRequestTime = System.currentTimeMillis()
    }

    /**
     * For the mini game, every stop reports a forced-exit event with gameId, the label from
     * EventReporter, and the seconds since the last resume. Resumed at 10000 ms and stopped at
     * 75500 ms gives duration 65. Nothing is sent when the label is empty.
     */
    override fun onStop() {
        super.onStop()
        if (TextUtils.equals(intent.getStringExtra("title"), getString(R.string.st_mini_game))) {
            var json = JSONObject()
            json.put("category", "小游戏")
            json.put("action", "click")
            json.put("label", "小游戏强制退出")
            var value = JSONObject()
            var gameId:Long = 0L
            intent.getBundleExtra("others")?.let {bundle->
                gameId = bundle.getLong("gameId")
                value.put("game_code", gameId)
            }
            var label = EventReporter.getMiniGameLabel(gameId, true)
            value.put("turnover", label)
            value.put("duration", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - lastRequestTime))
            json.put("value", value)

            if (!TextUtils.isEmpty(label)) {
                EventReporter.reportEvent(json = json)
            }
        }
    }

    /**
     * Only a non-empty item list opens the success popup; callbackId is passed on as its
     * rewardType.
     */
    fun showGiftItems(giftExchangeBean: GiftExchangeBean?, callbackId:Int) {
        if ((giftExchangeBean?.items?.size ?: 0) > 0) {
            runOnUiThread {
                showGiftExchangeSuccess(this, giftExchangeBean, callbackId)
            }
        }
    }

    /**
     * Reads the launch extras: url (empty ignored), the urlList JSON parsed with fastjson into
     * activityList, and urlIndex. A non-empty list adds 54 dp of bottom padding to web_container
     * and builds the tabs. Then come the proxy, the keyboard resize fix, and an entry analytics
     * event that carries currentUrl.
     */
    override fun processExtraData(savedInstanceState: Bundle?) {
        super.processExtraData(savedInstanceState)
        var url = intent?.getStringExtra("url")
        if (url != null && !TextUtils.isEmpty(url)) {
            this.currentUrl = url
        }
        val listString = intent?.getStringExtra("urlList")
        activityIndex = intent?.getIntExtra("urlIndex", 0) ?: 0
        if (!listString.isNullOrEmpty()) {
            this.activityList  = JSON.parseObject(listString, object : TypeReference<ArrayList<ActivityListBean>>() {})
            activityList?.run {
                if (size > 0) {
                    findViewById<FrameLayout>(R.id.web_container).setPadding(0, 0, 0, SizeUtils.dp2px(54f))
                    setupTabs()
                }
            }

        }
        setProxyFromIntent()
        LogUtils.d("$mTag -> mAgentWeb:load url:${this.currentUrl}, width: ${ScreenUtils.getAppScreenWidth()}, height: ${ScreenUtils.getAppScreenHeight()}")
        // Start time for the duration reported when the user confirms exit in showExitGamePopup.
        startTime = System.currentTimeMillis()

        KeyboardUtils.fixAndroidBug5497(this)
        if (currentUrl != null) {
            ValvaviaDataAPI.sharedInstance().onEvent(this,
                null,
                "WebViewActivity",
                "log",
                "进入WebViewActivity",
                currentUrl);
        }

    }

    /**
     * Hides web_container while loading; hideLoading makes it visible again.
     */
    override fun showLoading(delay: Long) {
        super.showLoading(delay)
        findViewById<FrameLayout>(R.id.web_container)?.visibility = View.INVISIBLE
    }

    /**
     * Builds the exit confirmation for the mini game. The bundle carries the texts, the
     * recommendation section key, and the gameId from the others extra. After the listener is set,
     * requestExitCoupon is the only call made on the popup here.
     */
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
        exitGameQueuePopup.mClickFastListener = object: DebouncedClickListener(){
            override fun onDebouncedClick(view: View?) {
                val id = view?.id
                if (id == R.id.cancel_button) {
                    // Cancel opens MainActivity tab 1 only when the button is tagged
                    // jumpToH5GameFloat. innerTab is 1 when the tag stored under key Int.MAX_VALUE
                    // is a positive number, otherwise 0.
                    if (TextUtils.equals("jumpToH5GameFloat", view?.tag?.toString())) {
                        val tabBundle = Bundle()
                        tabBundle.putInt("tab", 1)
                        val innerTab = view?.getTag(Int.MAX_VALUE)?.toString()?.toIntOrNull() ?: 0
                        tabBundle.putInt("innerTab", if (innerTab <= 0) 0 else 1)
                        this@WebViewActivity.openMainTab(tabBundle)
                    }
                } else if (id == R.id.ok_button) {
                    // OK removes the game from GameFloatManager and tells the server about the
                    // exit when a miniGameSerialNo exists. It then reports an active-exit event
                    // with the seconds since startTime, skipped when the label is empty, and
                    // finishes.
                    val intent = this@WebViewActivity.intent
                    intent?.getBundleExtra("others")?.let {bundle ->
                        val gameId = bundle.getLong("gameId")
                        GameFloatManager.getInstance().removeGame(gameId)
                        bundle.getString("miniGameSerialNo")?.let {
                            HttpUtil.exitMiniGame(this@WebViewActivity, it, 0)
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
                    val label = EventReporter.getMiniGameLabel(gameId, true)
                    value.put("turnover", label)
                    value.put("duration", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime))
                    json.put("value", value)
                    if (!TextUtils.isEmpty(label)) {
                        EventReporter.reportEvent(json = json, view = view)
                    }
                    finish()
                }
            }

        }
        exitGameQueuePopup.requestExitCoupon()
    }

    /**
     * After the base handling, a response with index 1 and code 0 shows the unbind success toast,
     * posts IntimateFriendEvent and closes the screen. A null response stops after the base call.
     */
    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        super.updateData(response, index)
        response ?: return
        if (index == 1) {
            if (response.code == 0) {
                GameToast.showSuccessToast("解绑成功")
                EventBus.getDefault().post(IntimateFriendEvent())
                finish()
            }
        }
    }

    /**
     * Sends the society invitation card to the picked users.
     */
    override fun batchSendShareSociety(users: List<com.valvavia.sly.android.bean.RoomAvatarInfoBean>, card: CardGiveBean) {
        // Wraps the society card in a ShareGameAttachment of type society and sends it to every
        // picked user through mShareHelper.
        val attachment = com.valvavia.sly.android.api.ShareGameAttachment(card.title, card.description, card.image, card.societyNo, "society")
        mShareHelper.batchSendShare(users, Pair(card, attachment))
    }

    fun shareCard(cardId:String) {
        LogUtils.d("shareutil --> onShareCard card_id:$cardId")
        val shareCardPopup = ShareCardPopup(this@WebViewActivity)
        // The popup is passed to its own listener through an ObjectRef holder.
        shareCardPopup.setOnMyClickListener(ShareCardClickListener(kotlin.jvm.internal.Ref.ObjectRef<ShareCardPopup>().also { it.element = shareCardPopup }, this@WebViewActivity, cardId))
        XPopup.Builder(this@WebViewActivity)
                .dismissOnBackPressed(true)
                .hasShadowBg(false)
                .asCustom(shareCardPopup)
                .show()
    }

    fun sendCardToFriend(cardId:String) {
        // Opens the follow picker in mode 1. Send shares the card with the picked user using
        // request id 1.
        val popup = ChooseFollowPortraitPopup(this@WebViewActivity, 1)
        popup.setOnMyClickListener(object : ClickListener{
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.btn_send -> {
                        // With no user picked this is null, and null is passed on to
                        // shareCardToUsers.
                        val userIds = popup.clickUserData?.userProfile?.let { listOf(it.id) }
                        HttpUtil.shareCardToUsers(
                            this@WebViewActivity,
                            cardId,
                            userIds,
                            1
                        )
                    }
                }
            }
        })
        XPopup.Builder(this)
            .isDarkTheme(true)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .hasBlurBg(false)
            .asCustom(popup)
            .show()
    }

    var societyId: String = ""

    var pageIndex = 1

    override fun getLayoutResId(): Int = R.layout.activity_web_view

    private fun onShouldOverride(
        url: String?,
        packageName: Array<String>?,
        schemeUri: String?
    ): Boolean {
        return false
    }

    private fun showWebContainer(activity: WebViewActivity) {
        activity.findViewById<View>(R.id.web_container)?.visibility = View.VISIBLE
    }

    /**
     * Called from setupTabs' post. It selects the tab at activityIndex, which fires onTabSelected
     * and loads that entry.
     */
    private fun selectCurrentTab(activity: WebViewActivity) {
        activity.findViewById<TabLayout>(R.id.tab_layout).let { it.selectTab(it.getTabAt(activity.activityIndex)) }
    }

    private fun hideWebContainer(activity: WebViewActivity) {
        activity.findViewById<View>(R.id.web_container)?.visibility = View.INVISIBLE
    }

    /**
     * back() and finishWithBack call super.onBackPressed directly, skipping the page's goBackPage
     * check.
     */
    override fun back() {
        finishWithBack()
    }

    fun finishWithBack() {
        super.onBackPressed()
    }

    open fun showH5GamePopup(bundle: Bundle? = null) {

    }

    private fun closeGameFromIntent(activity: WebViewActivity, androidInterface: AndroidInterface) {
        val bundle = activity.intent.getBundleExtra("others") ?: return
        val gid = bundle.getLong("gameId")
        GameFloatManager.getInstance().removeGame(gid)
        androidInterface.finish()
    }

    /**
     * Enters the room only when there is an online game with status 5 and a room id: on Android
     * through requestRoomLogin with mode 2, otherwise through the cross-screen dialog. Every other
     * case, including missing float data, sends game action 262.
     */
    private fun onGameFloatClick(activity: WebViewActivity) {
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        val status = gameFloatBean?.onlineGame?.status

        val gameFloatItemBean = gameFloatBean?.onlineGame
        val isHasGameOnline = gameFloatItemBean?.isHasGameOnline ?: false

        if (gameFloatBean == null || !isHasGameOnline || status == null || gameFloatBean.onlineRoom?.ddRid.isNullOrEmpty() || status != 5) {
            GameManager.getInstance().sendGameAction(action = 262)
        } else {
            if (GameFloatBallManager.getInstance().isGameOnAndroid()) {
                activity.requestRoomLogin("2", gameFloatBean.onlineRoom?.ddRid)
            } else {
                GameManager.getInstance().showCrossScreenDialog(gameFloatBean, 262)
            }
        }
    }

    /**
     * No room id opens MainActivity with openNov. Game type 2 not running on Android shows the
     * cross-screen dialog. Types 3 and 4 enter through GameManager when the room is not on
     * Android. Every remaining case logs into the room with mode 2.
     */
    private fun onOnlineRoomClick(activity: WebViewActivity) {
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        val ddRid = gameFloatBean?.onlineRoom?.ddRid
        //是否有房间
        if (ddRid.isNullOrEmpty()) {
            MainActivity.start(activity, openNov = true)
            return
        }

        if (gameFloatBean?.onlineRoom?.gameType == 2 && !GameFloatBallManager.getInstance().isGameOnAndroid()) {
            GameManager.getInstance().showCrossScreenDialog(gameFloatBean, 262)
            return
        }
        if (gameFloatBean?.onlineRoom?.gameType == 3 || gameFloatBean?.onlineRoom?.gameType == 4){
            if (!GameFloatBallManager.getInstance().isRoomOnAndroid()){
                GameManager.getInstance().enterRoom(gameFloatBean.onlineRoom?.ddRid ?: "", null)
                return
            }
        }

        activity.requestRoomLogin(
            "2",
            gameFloatBean?.onlineRoom?.ddRid
        )
    }

    private fun onBackArrowClick(activity: WebViewActivity) {
        activity.finishWithBack()
    }

    private fun onExitGameClick(activity: WebViewActivity, v: View) {
        activity.showExitGamePopup()
    }

    inner class AndroidInterface : BaseJsBridge() {

        /**
         * Logged-out users are sent to one-tap login. Otherwise the societyId is kept in
         * pendingSocietyNo and the user's society is requested with code 2, which
         * handleMySocietyResponse uses to choose between the main and detail pages.
         */
        private fun handleSocietyParams(activity: WebViewActivity, params: Map<String, String>) {
            //未登录时先走一键登录
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                activity.oneLoginRequestToken()
            } else {
                val id = params["societyId"]
                if (id != null) {
                    activity.pendingSocietyNo = id
                    HttpUtil.requestMySociety(activity, 2)
                }
            }
        }

        /**
         * Pays through NativePayHelper with pay type game, on the UI thread.
         */
        @JavascriptInterface
        fun onPaySdk(json: String) {
            LogUtils.d("WebViewActivity -> onPaySdk():$json")
            runOnUiThread {
                payWithNativeHelper(this@WebViewActivity,json)
            }

        }

        /**
         * Real-name verified users pay at once. Everyone else goes through startPay, which runs
         * the auth pre-check and keeps the JSON for handleAuthType.
         */
        @JavascriptInterface
        fun onPay(json: String) {
            LogUtils.d("WebViewActivity -> onPay():$json")
            runOnUiThread{
                if (SharedPreferenceUtil.isRealNameAuthStatus()) {
                    NativePayHelper.instance.startPay(this@WebViewActivity, json)
                } else {
                    startPay(json)
                }
            }

        }

        /**
         * Forwards the page's custom analytics JSON as is.
         */
        @JavascriptInterface
        fun customizeReport(json: String) {
            LogUtils.d("WebViewActivity -> customizeReport():$json")
            EventReporter.reportCustomizeH5(json)
        }

        /**
         * Gson turns numbers into Double even under this String map cast, which is why
         * modifyReportPopup casts id and type from Double. Parse errors are printed and ignored.
         */
        @JavascriptInterface
        fun modifyReport(json: String) {
            LogUtils.d("${WebViewActivity.TAG} -> modifyReport enter json=$json")
            try {
                var map =
                    GsonUtils.fromJson(json, Map::class.java) as? Map<String, String> ?: return
                modifyReportPopup(map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Caches the invite code and asks for the user's society with code 5.
         * handleMySocietyResponse then loads the members, and updateSocietyMember reads and
         * removes the code.
         */
        @JavascriptInterface
        fun inviteJoinSociety(json: String) {
            LogUtils.d("${WebViewActivity.TAG} -> inviteJoinSociety json:$json")
            var map = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any>
                ?: return
            val inviteCode = map["inviteCode"]
            CacheMemoryStaticUtils.put("inviteCode_join_society", inviteCode)
            runOnUiThread {
                requestTypeFive(this@WebViewActivity)
            }
        }

        /**
         * face_value must be present and numeric. Gson gives a Double, so 520.0 becomes the string
         * 520 for the invite page.
         */
        @JavascriptInterface
        fun inviteIntimacy(json: String) {
            LogUtils.d("${WebViewActivity.TAG} -> inviteIntimacy json:$json")
            var map = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any>
                ?: return
            var faceValue = map["face_value"] as Double
            //跳转至邀请页面
            InviteIntimacyActivity.start(
                this@WebViewActivity,
                faceValue = faceValue.toLong().toString()
            )

        }

        /**
         * Posts SteamUnbindSuccessEvent, which makes WebViewActivity instances reset the proxy and
         * reload, then closes this screen.
         */
        @JavascriptInterface
        fun bindSteamAccountNotify() {
            EventBus.getDefault().post(SteamUnbindSuccessEvent(WebViewActivity::class.java))
            finish()
        }

        //判断当前应用是否开启悬浮窗权限 1、已开启，0、未开启  2、低于Android6.0无需开启

        @JavascriptInterface
        fun getOverlaysPermission(): Int {
            // 1 when overlay permission is held, 0 when it is missing, and 2 below Android 6.0,
            // where no permission is needed.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppUtil.hasOverlayPermission(this@WebViewActivity)) {
                    1
                } else {
                    0
                }
            } else {
                2
            }
        }

        /**
         * 获取图片
         * @return {"image": "data:image/发图片类型;base64, base64数据"}
         */
        @JavascriptInterface
        fun getImageData(): String? {
            // Files over 1 MiB (1048576 bytes) are compressed first, blocking the bridge thread
            // while that runs. The bytes are then base64-encoded without line breaks and labelled
            // jpeg whatever the source type. With no path extra, the result is the empty object
            // {}.
            val paramMap = HashMap<String, String>()

            val path = intent.getStringExtra("screen_image_path")
            path?.let {
                var imagePath = it
                val imageFile = File(imagePath)
                LogUtils.d("WebViewActivity -> getImageData imageSize = ${imageFile.length()}")
                if (imageFile.length() > 1024 * 1024) {
                    runBlocking {
                        imagePath = Compressor.compress(this@WebViewActivity, imageFile).path
                    }
                }
                var bytes = FileIOUtils.readFile2BytesByStream(imagePath)
                var base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP)
                base64Str = String.format("data:image/%s;base64,%s", "jpeg", base64Str)
                paramMap["image"] = base64Str

            }

            return GsonUtils.toJson(paramMap)

        }

        /**
         * 申请存储权限
         */
        fun requestStoragePermission() {
            // Reached through askForPermission, because the inner name shadows the activity's
            // method. Unlike that method, this one only toasts the outcome and opens no picker.
            if (!PermissionX.isGranted(
                    this@WebViewActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) || !PermissionX.isGranted(
                    this@WebViewActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    getString(R.string.permission_storage_float_title),
                    getString(R.string.permission_storage_float_desc)
                )
            }
            PermissionX.init(this@WebViewActivity).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .request { allGranted, _, _ ->
                    AppUtil.dismissFloatWindow()
                    if (allGranted) {
                        showToast("恭喜你，权限授予成功！")
                    } else {
                        showToast(getString(R.string.permission_storage))
                    }
                }

        }

        /**
         * 判断是否有权限
         */
        @JavascriptInterface
        fun hasPermission(): Boolean {
            // True only when both storage permissions are granted.
            return PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        /**
         * Clears the cache and reloads only when the page reports an H5 version different from the
         * stored one. The new version is stored first, so repeating the same version does nothing.
         */
        @JavascriptInterface
        fun clearWebCache(h5VersionName:String){
            LogUtils.d("WebViewActivity -> clearWebCache:$h5VersionName")
            val h5VersionNameLocal = SharedPreferenceUtil.getH5VersionName()
            if(TextUtils.equals(h5VersionName,h5VersionNameLocal)){
                return
            }
            SharedPreferenceUtil.setH5VersionName(h5VersionName)
            val web = agentWeb
            runOnUiThread {
                web?.clearWebCache()
                web?.urlLoader?.reload()
            }
        }

        /**
         * Adds the app cache, files, external cache, databases, downloaded apk cache and AgentWeb
         * cache, then formats the total as a readable size. cleanCache clears the same places.
         */
        @JavascriptInterface
        fun getCacheSize(): String? {
            val cacheSize =
                FileUtils.getLength(Utils.getApp().cacheDir) + FileUtils.getLength(Utils.getApp().filesDir) + FileUtils.getLength(Utils.getApp().externalCacheDir) + FileUtils.getLength(
                    java.io.File(Utils.getApp().filesDir.parent, "databases")
                ) + FileUtils.getLength(
                    FileHelper.getDownloadApkCachePath(
                        this@WebViewActivity
                    )
                ) + FileUtils.getLength(AgentWebConfig.getCachePath(this@WebViewActivity))

            return ConvertUtils.byte2FitMemorySize(cacheSize)
        }

        /**
         * 清空缓存
         */
        @JavascriptInterface
        fun cleanCache() {
            // The success toast is shown in finally, so it appears even when one of the clean
            // steps throws.
            try {
                CleanUtils.cleanInternalCache()
                CleanUtils.cleanInternalFiles()
                CleanUtils.cleanInternalDbs()
                CleanUtils.cleanExternalCache()
                CleanUtils.cleanCustomDir(FileHelper.getDownloadApkCachePath(this@WebViewActivity))
                //agentWeb
                val agentWeb = this@WebViewActivity.agentWeb
                runOnUiThread { agentWeb?.clearWebCache() }
                //腾讯X5内核
                QbSdk.clearAllWebViewCache(this@WebViewActivity, true)

            } catch (e: Exception) {
                LogUtils.d("WebViewActivity -> cleanCache ex:${e.message}")
            } finally {
                this@WebViewActivity.showToast("缓存已清除", R.mipmap.icon_tips_success)
            }
        }

        /**
         * 跳转到应用详情设置页面
         */
        @JavascriptInterface
        fun jumpNotifications() {
            // Opens this app's system details screen, where notification settings can be changed.
            val packageURI: Uri =
                Uri.parse("package:$packageName")
            val intent: Intent =
                Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI)
            this@WebViewActivity.startActivity(intent)
        }

        /**
         * 点击事件上报
         */
        @JavascriptInterface
        fun clickReport(json: String) {
            LogUtils.d("WebViewActivity -> clickReport():$json")
            EventReporter.reportClickH5(json)
        }

        /**
         * roomMode defaults to 2 when the page omits it; errors from checkEnterRoom are printed.
         */
        @JavascriptInterface
        fun enterRoom(json: String) {
            val map =
                GsonUtils.fromJson(json, MutableMap::class.java) as? MutableMap<String, String>
                    ?: return
            runOnUiThread {
                try {
                    checkEnterRoom(map["roomMode"] as String? ?: "2", map["ddRid"] as String?)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 关闭APP内部webview页面
         */
        @JavascriptInterface
        fun finish() {
            LogUtils.d("WebViewActivity --> JavascriptInterface:finish()")
            this@WebViewActivity.finish()
        }

        /**
         * Parses one task and passes it to handleTask. Parse and navigation errors are only
         * logged.
         */
        @JavascriptInterface
        fun completeTask(json: String) {
            try {
                val tasks = GsonUtils.fromJson(json, SignPlanListBean.Tasks::class.java)?: return
                LogUtils.d("${WebViewActivity.TAG} -> completeTask json:$json")
                handleTask(tasks)
            } catch (e: Exception) {
                LogUtils.d("${WebViewActivity.TAG} -> completeTask json:${e.message}")
            }
        }

        /**
         * A JSON that parses to an empty map opens the default group key. Otherwise the key field
         * opens that group, and a missing key does nothing.
         */
        @JavascriptInterface
        fun launchQQAdvice(json: String) {
            val map =
                GsonUtils.fromJson(json, MutableMap::class.java) as? MutableMap<String, String>
            if (map.isNullOrEmpty()) {
                runOnUiThread { resetDefaultSetting(this@WebViewActivity) }
                return
            }
            runOnUiThread { applyKeyValue(map, this@WebViewActivity) }
        }

        /**
         * 拨打电话
         */
        @JavascriptInterface
        fun callPhone(json: String) {
            // dialNumber does nothing when number is missing.
            val map =
                GsonUtils.fromJson(json, MutableMap::class.java) as? MutableMap<String, String>
                    ?: return
            runOnUiThread { dialNumber(map) }
        }

        /**
         * When a game is running, confirming first exits the game with exitGame(1, 0, null) and
         * then logs out. Otherwise confirming only logs out. Back presses and outside taps do not
         * close either dialog.
         */
        fun showExitLoginDialog() {
            if (GameFloatManager.getInstance().hasGame()) {
                mCommonPopupV2 = CommonPopupV2(
                    this@WebViewActivity,
                    "退出登录",
                    "当前有游戏正在运行，确定要退出登录吗？",
                    "取消",
                    "确定"
                )
                mCommonPopupV2?.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        if (view != null && view.id == R.id.ok_tv) {
                            GameManager.getInstance().exitGame(1, 0, null)
                            this@WebViewActivity.exitLogin()
                        }
                    }
                })
            } else {
                mCommonPopupV2 = CommonPopupV2(
                    this@WebViewActivity,
                    "退出登录",
                    "确定要退出登录吗？",
                    "取消",
                    "确定"
                )
                mCommonPopupV2?.setClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        if (view != null && view.id == R.id.ok_tv) {
                            this@WebViewActivity.exitLogin()
                        }
                    }
                })
            }
            XPopup.Builder(this@WebViewActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(mCommonPopupV2)
                .show()
        }

        /**
         * Member and asset pages use nav_member; every other page uses nav_ll. hideNavLayouts
         * makes the same choice.
         */
        fun showNavLayouts() {
            if (intent.getStringExtra(EXTRA_URL)?.contains("/vipCenter") == true
                || intent.getStringExtra(EXTRA_URL)?.contains("/myAssets") == true
            ) {
                findViewById<RelativeLayout>(R.id.nav_member).visibility = View.VISIBLE
            } else {
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.VISIBLE
            }
        }

        fun hideNavLayouts() {
            if (intent.getStringExtra(EXTRA_URL)?.contains("/vipCenter") == true
                || intent.getStringExtra(EXTRA_URL)?.contains("/myAssets") == true
            ) {
                findViewById<RelativeLayout>(R.id.nav_member).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            }
        }

        /**
         * gameId must be a numeric string, because toLong throws otherwise. All the start flags
         * are false.
         */
        fun startGameById(params: Map<*, *>) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                val gameId = params["gameId"] as String?
                if (gameId != null) {
                    GameManager.getInstance().startGame(gameId.toLong(), false, false, false, false, false, false, false, null, null, 0)
                }
            }
        }

        /**
         * A non-numeric gameId is ignored. The loading view shows with LOADING_TIME 0 and
         * DISMISS_TIME 1200, then the game launches with mode 2.
         */
        fun openGameWithLoading(params: Map<*, *>) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                val gameId = (params["gameId"] as String?)?.toLongOrNull()
                if (gameId != null) {
                    val bundle = Bundle()
                    bundle.putLong("LOADING_TIME", 0L)
                    bundle.putLong("DISMISS_TIME", 1200L)
                    showAfterInitLoading(bundle)
                    GameManager.getInstance().launchGame(gameId, 2, null)
                }
            }
        }

        /**
         * The share sheet's first choice opens the friend picker and the second the share popup,
         * both with the returned card id. A null card id only logs.
         */
        fun showShareCard(cardId: String?, params: Map<*, *>) {
            if (cardId != null) {
                ShareUtil.shareCard(
                    this@WebViewActivity,
                    cardId,
                    params["url"] as String? ?: "",
                    params["title"] as String? ?: "",
                    params["description"] as String? ?: "",
                    object : StringPairListener {
                        override fun onFirstString(card_id: String) {
                            sendCardToFriend(card_id)
                        }

                        override fun onSecondString(card_id: String) {
                            this@WebViewActivity.shareCard(card_id)
                        }
                    })
            } else {
                LogUtils.d("${WebViewActivity.TAG} --> onShareCard card_id is empty")
            }
        }

        /**
         * 下载H5游戏结束，关闭H5游戏弹框
         */
        @JavascriptInterface
        fun closeGameFromIntent(json: String?) {
            // Only jumpReason 1 acts. It hides the floating entry 500 ms later and opens the game
            // tab unless jumpToH5Game is present.
            if (TextUtils.isEmpty(json)) {
                return
            }

            LogUtils.d("$TAG -> closeGameFromIntent = $json")
            val map = try {
                GsonUtils.fromJson<Map<String, String>>(json, Map::class.java)
            } catch (e: Exception) {
                null
            } ?: return
            val jumpReason = map["jumpReason"] ?: ""
            if ("1" == jumpReason) {
                //下载H5游戏结束，关闭H5游戏弹框
                mBaseH.postDelayed({
                    h5GameFloat?.visibility = View.GONE
                }, 500)

                if (map["jumpToH5Game"] == null) {
                    //返回游戏tab
                    MainActivity.start(this@WebViewActivity, toGameTab = true)
                }
            }
        }

        /**
         * 下载H5游戏模块更新，关闭H5游戏弹框
         */
        @JavascriptInterface
        fun closeGameFromUpdate() {
            // Clears H5GameFloat.HAS_INIT, then destroys and hides the floating game 500 ms later,
            // and returns to the hall tab at once.
            LogUtils.d("$TAG -> closeGameFromUpdate")
            H5GameFloat.HAS_INIT = false
            mBaseH.postDelayed({
                h5GameFloat?.apply {
                    gameDestroy()

                    visibility = View.GONE
                }
            }, 500)

            // 下载H5游戏模块更新，需要返回大厅
            MainActivity.start(this@WebViewActivity, toHallTab = true)
        }

        /**
         * 下载H5游戏过程发送的失败或取消消息，关闭H5游戏弹框
         */
        @JavascriptInterface
        fun closeGameFromIntentState(json: String?) {
            // A fail key restarts the package download and a cancel key resets the download state;
            // bad JSON is ignored. The floating entry is hidden 500 ms later in every case.
            LogUtils.d("$TAG -> closeGameFromIntentState json == $json")

            if (!TextUtils.isEmpty(json)) {
                try {
                    val map = GsonUtils.fromJson<Map<String, String>>(json, Map::class.java)

                    if (map.containsKey("fail")) {
                        h5GameFloat?.reDownLoadPkgForFailure(null)
                    } else if (map.containsKey("cancel")) {
                        h5GameFloat?.cancelDownloadState()
                    }
                } catch (e: Exception) {
                }
            }

            mBaseH.postDelayed({
                h5GameFloat?.visibility = View.GONE
            }, 500)
        }

        /**
         * zoneId must parse as a Long; otherwise nothing opens.
         */
        @JavascriptInterface
        fun openCommunityGroup(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            LogUtils.d("$TAG -> openCommunityGroup json:$json")
            val aw = this@WebViewActivity
            aw.runOnUiThread { openCommunityGroupByZoneId(map as Map<String, String>, aw) }
        }

        @JavascriptInterface
        fun openAccountManage() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else MineAccountSettingActivity.start(this@WebViewActivity)
        }

        /**
         * id and type must be numeric strings when present, and missing ones become 0. The account
         * is marked fromType 1 and passed to AddAccountActivity.
         */
        @JavascriptInterface
        fun openAddAccount(json: String) {
            LogUtils.d("$TAG -> openAddAccount json:$json")
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            val account = MyAccountDBInfo()
            account.gameId = (map["id"] as String? ?: "0").toLong()
            account.gameName = map["name"] as String?
            account.type = (map["type"] as String? ?: "0").toInt()
            account.accountName = map["accountName"] as String?
            account.accountPassword = map["accountPassword"] as String?
            account.fromType = 1

            AddAccountActivity.createIntent(
                this@WebViewActivity,
                account
            )
                .let { this@WebViewActivity.startActivity(it) }
        }

        @JavascriptInterface
        fun openSocietySquare() {
            LogUtils.d("$TAG -> openSocietySquare enter")
            SocietySquareActivity.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openFriendShipInfo() {
            CommonActivity.start(
                this@WebViewActivity, "IntimateExplan", Bundle().apply {
                    putString("title", "亲密好友说明")
                }
            )
        }

        /**
         * Copies the page's keys into the bundle as they are, including the ship_ and sip_
         * prefixed user fields.
         */
        @JavascriptInterface
        fun openFriendShipRecord(json: String) {
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            CommonActivity2.start(
                this@WebViewActivity, "IntimateValue", Bundle().apply {
                    putString("title", map["title"] as String?)
                    putString("userFriendshipId", map["userFriendshipId"] as String?)
                    putString("intimate_value", map["intimate_value"] as String?)
                    putString("intimate_des", map["intimate_des"] as String?)
                    putString("user_id", map["ship_user_id"] as String?)
                    putString("user_avatar", map["sip_user_avatar"] as String?)
                    putString("user_name", map["sip_user_name"] as String?)
                }
            )
        }

        /**
         * Logged-out users go to login. Otherwise share report data is set, the JSON is cached
         * under webview_act_share_param, and getMySociety with code 0 leads to
         * handleMySocietyResponse's else branch, which shares it.
         */
        @JavascriptInterface
        fun share(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                LogUtils.d("${WebViewActivity.TAG} --> share_json:$json")
                val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                ShareUtil.setupShareReportData(map as Map<String, String?>)
                CacheMemoryStaticUtils.put("webview_act_share_param", json)
                val aw = this@WebViewActivity
                aw.runOnUiThread { requestTypeZero(aw) }
            }
        }

        @JavascriptInterface
        fun showBindPhone() {
            LogUtils.d("$TAG -> showBindPhone()")
            runOnUiThread { this@WebViewActivity.showBindPhoneHintPopup(this@WebViewActivity.getString(R.string.bind_phone_popup_hint)) }
        }

        @JavascriptInterface
        fun openPublishPost() {
            val aw = this@WebViewActivity
            aw.runOnUiThread { publishDynamic(aw) }
        }

        @JavascriptInterface
        fun openPostDetail(json: String) {
            Log.i(TAG, "openPostDetail $json")
            val map = GsonUtils.fromJson<Map<*, *>>(json, MutableMap::class.java) ?: return
            (map["postId"] as String?)?.toLongOrNull()?.let {
                TrendDetailActivity.start(
                    this@WebViewActivity,
                    it
                )
            }
        }

        /**
         * Returns without sharing when url is missing; SharePhotoCallback gets the whole map.
         */
        @JavascriptInterface
        fun sharePhoto(json: String) {
            LogUtils.d("$TAG -> sharePhoto json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            ShareUtil.apply { setupShareReportData(map as Map<String, String?>) }.shareImage(
                this@WebViewActivity,
                map["url"] as String? ?: return,
                SharePhotoCallback(map as Map<String, String>, this@WebViewActivity)
            )
        }

        /**
         * Sends code, level and type to receiveGrowthWelfare with request id -3; a missing type
         * counts as 0.
         */
        @JavascriptInterface
        fun receiveWelfare(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            val aw = this@WebViewActivity
            aw.runOnUiThread { submitVerificationCode(aw, map as Map<String, String>) }
        }

        /**
         * Sets share report data, then shows the bill share popup for url, title and description.
         */
        @JavascriptInterface
        fun shareBill(json: String) {
            LogUtils.d("${WebViewActivity.TAG} --> shareBill json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            ShareUtil.setupShareReportData(map as Map<String, String?>)
            val aw = this@WebViewActivity
            aw.runOnUiThread { shareLink(aw, map as Map<String, String>) }
        }

        /**
         * Reads uid, while openPersonPage reads userId from its JSON.
         */
        @JavascriptInterface
        fun openPersonMain(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            val aw = this@WebViewActivity
            aw.runOnUiThread { openPersonalPage(aw, map as Map<String, String>) }
        }

        @JavascriptInterface
        fun openPersonPage(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            PersonalPageActivity.start(this@WebViewActivity, map["userId"] as String?)
        }

        /**
         * Caches gameId as the page sent it. The society request with code 4 then shares it when
         * it is a number above 0.
         */
        @JavascriptInterface
        fun shareGame(json: String) {
            LogUtils.d("${WebViewActivity.TAG} --> shareGame json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            ShareUtil.setupShareReportData(map as Map<String, String?>)

            CacheMemoryStaticUtils.put("webview_share_game_id", (map["gameId"]))
            val aw = this@WebViewActivity
            aw.runOnUiThread { requestTypeFour(aw) }
        }

        @JavascriptInterface
        fun openOutfit() {
            LogUtils.d("${WebViewActivity.TAG} -> openOutfit enter")
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else MineOutfitSettingActivity.start(this@WebViewActivity)
        }

        /**
         * A missing shipUserId becomes 0. A non-numeric one throws and is printed.
         */
        @JavascriptInterface
        fun signFriendShip(json: String) {
            try {
                val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                val userId = (map["shipUserId"] as String?)?.toLong() ?: 0L

                InviteConcludeFriendshipActivity.start(this@WebViewActivity,userId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun openMyCollection() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else MyCollectActivity.start(this@WebViewActivity)
        }

        /**
         * index is a numeric string from 0 to 4 naming the MainActivity tab to open; other values
         * are only logged.
         */
        @JavascriptInterface
        fun openMainPage(json: String) {
            Log.i(TAG, "openMainPage $json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            val index = (map["index"] as String?)?.toIntOrNull() ?: return
            when (index) {
                0 -> {
                    // The mere presence of jumpToH5Game, whatever its value, adds the bundle flag.
                    val bundle = map["jumpToH5Game"]?.let{ Bundle().apply {putBoolean("jumpToH5Game",true)} }

                    if ("1".equals(map["jumpReason"] as String?)) {
                        mBaseH.postDelayed({
                            h5GameFloat?.apply {
                                gameDestroy()

                                visibility = View.GONE
                            }
                        }, 500)
                    }
                    MainActivity.start(this@WebViewActivity, toHallTab = true, extras = bundle)
                }
                1 -> {
                    // party and relay map to their tab names; any other or missing subType opens
                    // the tab with no extras.
                    val subBundle = if (!TextUtils.isEmpty(map["subType"] as String?)) {
                        if (map["subType"] == "party") {
                            Bundle().apply {
                                putString("bundle_tab_name", resources.getString(R.string.tab_party))
                            }
                        }else if (map["subType"] == "relay") {
                            Bundle().apply {
                                putString("bundle_tab_name", resources.getString(R.string.tab_relay))
                            }
                        }else null
                        } else null
                    MainActivity.start(this@WebViewActivity, toDynamicTab = true,extras = subBundle)
                }
                2 -> MainActivity.start(this@WebViewActivity, toVideoTab = true)
                3 -> MainActivity.start(this@WebViewActivity, toMineTab = true)
                4 -> MainActivity.start(this@WebViewActivity, toSocTab = true)
                else ->  Log.e(TAG, "openMainPage unknown index = $index")
            }
        }

        @JavascriptInterface
        fun openWeChatMini(json: String) {
            LogUtils.d("$TAG -> openWeChatMini json:$json")
            mLoginHelper.launchMiniProgram(json)
        }

        /**
         * url is a path that buildWebH5Url completes. fitsSystemWindows must be a numeric string
         * and defaults to 0.
         */
        @JavascriptInterface
        fun startActivity(json: String) {
            val map =  GsonUtils.fromJson<Map<*, *>>(json, MutableMap::class.java) ?: return

            LogUtils.d("url:${map["url"]?:""},title:${map["title"]?:""}, fitsSystemWindows：${map["fitsSystemWindows"]?:""}")
            WebViewActivity.start(
                this@WebViewActivity,
                HttpUtil.buildWebH5Url(map["url"] as String? ?: ""),
                map["title"] as String? ?: "",
                (map["fitsSystemWindows"] as String? ?: "0").toInt()
            )
        }

        @JavascriptInterface
        fun openSocietyCreate() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else SocietyCreationActivity.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openSociety(json: String) {
            LogUtils.d("$TAG -> openSociety json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            val aw = this@WebViewActivity
            aw.runOnUiThread { handleSocietyParams(aw, map as Map<String, String>) }
        }

        @JavascriptInterface
        fun openSocietyView(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                val map: Map<*, *> =
                    GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                val societyNo =
                    map["societyNo"] as String?
                if (societyNo != null) SocietyMainActivity.start(this@WebViewActivity, societyNo)
            }
        }

        @JavascriptInterface
        fun openSocietyDetail(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                val map: Map<*, *> =
                    GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                val societyNo =
                    map["societyNo"] as String?
                if (societyNo != null) SocietyDetailActivity.start(this@WebViewActivity, societyNo)
            }
        }

        @JavascriptInterface
        fun openSocietySetting(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                oneLoginRequestToken()
            } else {
                val map: Map<*, *> =
                    GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                val societyNo =
                    map["societyNo"] as String?
                if (societyNo != null) ClubSettingActivity.start(this@WebViewActivity, societyNo)
            }
        }

        @JavascriptInterface
        fun openTargetByType(json: String) {
            try {
                val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                AppUtil.jumpToTarget(
                    this@WebViewActivity,
                    (map["targetType"] as String?)?.toInt() ?: -1,
                    map["targetTitle"] as String?,
                    map["targetValue"] as String?
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun showActivateGiftSuccessDialog(json: String) {
            val bean = GsonUtils.fromJson(json, GiftExchangeBean::class.java) ?: return

            runOnUiThread { showGiftExchangeSuccess(this@WebViewActivity, bean, 0) }
        }

        // H5页面浏览埋点上报
        @JavascriptInterface
        fun pageViewReport(json: String) {
            LogUtils.d("${WebViewActivity.TAG} -> pageViewReport():${json}")
            EventReporter.reportPageviewH5(json)
        }

        @JavascriptInterface
        fun onShareCard(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            LogUtils.d("${WebViewActivity.TAG} --> onShareCard json:$json")
            ShareUtil.setupShareReportData(map as Map<String, String?>)
            val cardId = (map["card_id"] as String?).also {
                LogUtils.d("$TAG --> onShareCard card_id:$it")
            }
            val aw = this@WebViewActivity
            aw.setLoadType((map["card_type"] as String?)?.toInt() ?: 1)
            aw.runOnUiThread { showShareCard(cardId, map) }
        }

        @JavascriptInterface
        fun showNav() {
            LogUtils.d("${WebViewActivity.TAG} -> showNav")
            val aw = this@WebViewActivity
            aw.runOnUiThread { showNavLayouts() }
        }

        @JavascriptInterface
        fun openSearchActivity(json: String) {
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            val aw = this@WebViewActivity
            IndexOperationSearchActivityV2.start(aw, null, null, map["category_id"] as String?, map["title"] as String?)
        }

        //app开启新页面
        @JavascriptInterface
        fun startActivityV2(json: String) {
            // For example, a page passing proxyUrl equal to steam_proxy_addr gets that proxy and
            // its byPassRule. Any other proxyUrl becomes empty, and setProxyFromIntent then skips
            // it.
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.d("url:" + (param["url"] ?: "") + ",title:" + (param["title"] ?: "") + ", fitsSystemWindows：" + (param["fitsSystemWindows"] ?: "") + ", proxyUrl:" + param["proxyUrl"])
            // The proxy is set for all web pages of the app, so a page may only ask for the one
            // the server's market config names; any other opens the page without a proxy.
            val marketConfig = GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) as Map<String, String>?
            Companion.start(
                this@WebViewActivity,
                param["url"].orEmpty(),
                param["title"].orEmpty(),
                (param["fitsSystemWindows"] ?: "0").toInt(),
                proxyUrl = param["proxyUrl"].orEmpty().takeIf { it == marketConfig?.get("steam_proxy_addr") }.orEmpty(),
                byPassRule = param["byPassRule"]
            )
        }

        //app蒸汽加速新页面
        @JavascriptInterface
        fun startActivityWithProxy(json: String) {
            // The proxy and bypass rule come from the stored market config, not from the page.
            // Without a stored config nothing opens.
            LogUtils.d("WebViewActivity --> startActivityWithProxy json:$json")
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return

            if (TextUtils.isEmpty(SharedPreferenceUtil.getThirdMarketConfig())) return
            val marketConfig =
                GsonUtils.fromJson(SharedPreferenceUtil.getThirdMarketConfig(), Map::class.java) as Map<String, String>? ?: return
            val mSteamProxyUrl = marketConfig["steam_proxy_addr"].orEmpty()
            val mByPassRule = marketConfig["by_pass_rule"].orEmpty()
            LogUtils.d("WebViewActivity --> startActivityWithProxy mSteamProxyUrl:$mSteamProxyUrl， mByPassRule：$mByPassRule")
            Companion.start(
                this@WebViewActivity,
                param["url"].orEmpty(),
                param["title"].orEmpty(),
                (param["fitsSystemWindows"] ?: "0").toInt(),
                proxyUrl = mSteamProxyUrl,
                byPassRule = mByPassRule
            )
        }

        //app开始游戏
        @JavascriptInterface
        fun startGame(json: String) {
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.d("WebViewActivity --> startGame json:$json")
            runOnUiThread { startGameById(param) }
        }

        //app开始H5游戏
        @JavascriptInterface
        fun startH5Game(json: String) {
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.d("$mTag --> startGame json:$json")
            runOnUiThread { openGameWithLoading(param) }
        }

        /**
         * 跳转游戏详情
         * params:游戏id gameId
         */
        @JavascriptInterface
        fun subToGameDetail(json: String) {
            // A missing gameId opens detail 0; a non-numeric one throws.
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            val gameId = param["gameId"]?.toLong() ?: 0L

            LogUtils.d("subToGameDetail -----> $gameId")
            GameDetailActivity.start(this@WebViewActivity,gameId)
        }

        //蒸汽加速工具购买跳转
        @JavascriptInterface
        fun supermarketBuy(json: String) {
            // Without a stored config, one is fetched first with request id 12299, and
            // openThirdMarketWebView finishes the open. With a config the market opens at once.
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.d("${WebViewActivity.TAG} -> supermarketBuy json:$json")

            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                //未登录，提示用户登录
                oneLoginRequestToken()
            } else {
                if (TextUtils.isEmpty(SharedPreferenceUtil.getThirdMarketConfig())) {
                    HttpUtil.getThirdMarketConfig(this@WebViewActivity, 12299, param["url"])
                } else {
                    openThirdMarket(param["url"])
                }
            }
        }

        //解除亲密
        @JavascriptInterface
        fun unBindFriendShip(json: String) {
            // The confirmation opens on the top activity, and DeleteShipClickListener receives the
            // page's params.
            try {
                val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
                val deleteShipPop = CommonPopupV2(ActivityUtils.getTopActivity(),"解绑亲密关系","解绑后你与Ta亲密关系的所有数据将被清空，确定要解绑吗？","取消","解绑")
                deleteShipPop.setClickListener(DeleteShipClickListener(this@WebViewActivity, param))
                runOnUiThread { XPopup.Builder(ActivityUtils.getTopActivity()).asCustom(deleteShipPop).show() }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 进入广场发布动态页面
        @JavascriptInterface
        fun openPublishPost(param: String?) {
            // Overloads the no-argument openPublishPost; both end by opening
            // PublishDynamicActivity.
            try {
                val map = GsonUtils.fromJson(param, Map::class.java) as Map<String, Any?>?

            } catch (e: java.lang.Exception) {
            }

            //发布动态
            runOnUiThread { PublishDynamicActivity.start(this@WebViewActivity) }
        }

        private fun openCommunityGroupByZoneId(param:Map<String, String>,activity: WebViewActivity){
            //跳转到广场房间
            param["zoneId"]?.let { zoneId ->
                zoneId.toLongOrNull()?.let { zoneIdValue ->
                    CommunityGroupActivity.start(activity,zoneIdValue)
                }
            }
        }

        private fun openPersonalPage(activity: WebViewActivity,param:Map<String, String>){
            PersonalPageActivity.start(activity,param["uid"])

        }

        private fun publishDynamic(activity: WebViewActivity){
            PublishDynamicActivity.start(activity)
        }

        private fun submitVerificationCode(activity: WebViewActivity,param:Map<String, String>){

            HttpUtil.receiveGrowthWelfare(
                activity,
                param["code"],
                param["level"],
                param["type"]?.toInt() ?: 0,
                -3
            )
        }

        /**
         * Stores the page's JSON on disk under the user's uid and this screen's title joined by _,
         * such as 123_<title>.
         */
        @JavascriptInterface
        fun activatedAll(jsonDes: String) {
            runOnUiThread {
                CacheDiskStaticUtils.put("""${AppUtil.getCurrentUser()?.uid}_${intent.getStringExtra("title")}""", jsonDes)
            }
        }

        @JavascriptInterface
        fun openMyBill() {
            runOnUiThread { startMyBillActivity() }
        }

        @JavascriptInterface
        fun showRealNameAuthPopup() {
            runOnUiThread { RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback() }
        }

        /**
         * Code 0 sends the society result to the share branch of handleMySocietyResponse; codes 4
         * and 5 below do the same for shareGame and inviteJoinSociety.
         */
        private fun requestTypeZero(activity: WebViewActivity){
            HttpUtil.getMySociety(activity, 0)
        }

        private fun requestTypeFour(activity: WebViewActivity){
            HttpUtil.getMySociety(activity, 4)
        }

        private fun requestTypeFive(activity: WebViewActivity){            HttpUtil.getMySociety(activity, 5)
        }

        @JavascriptInterface
        fun openSocietyJoin() {
            SocietyRecommendationActivity.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openSocietyRanking() {
            SocietyRankingActivity.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openRoomPKList() {
            RoomPKListActivity.start(this@WebViewActivity)
        }

        private fun shareLink(activity: WebViewActivity, params: Map<String, String>) {
            activity.showShareBillPopup(
                params["url"].orEmpty(),
                params["title"].orEmpty(),
                params["description"].orEmpty()
            )
        }

        @JavascriptInterface
        fun openRoom() {
            runOnUiThread { onGameFloatClick(this@WebViewActivity) }
        }

        @JavascriptInterface
        fun openRoomV2() {
            runOnUiThread { onOnlineRoomClick(this@WebViewActivity) }
        }

        @JavascriptInterface
        fun getDeviceModel(): String? {
            return DeviceUtils.getModel()
        }

        /**
         * 是不是新版本
         * @return Int
         */
        @JavascriptInterface
        fun isNewVersion(): Int {
            // 0 when nothing is cached under is_new_version.
            return CacheMemoryStaticUtils.get("is_new_version", 0)
        }

        /**
         * 检查更新
         */
        @JavascriptInterface
        fun checkUpdate() {
            runOnUiThread { this@WebViewActivity.checkUpdate(false) }
        }

        /**
         * 打开游戏库页面
         */
        @JavascriptInterface
        fun openGameLibrary() {
            MainActivity.start(this@WebViewActivity, isShowGameLibrary = true)
        }

        /**
         * 打开广场页面
         */
        @JavascriptInterface
        fun openCommunity() {
            MainActivity.start(this@WebViewActivity, isShowCommunity = true)
        }

        /**
         * 打开青少年模式
         */
        @JavascriptInterface
        fun launchYouthModel() {
            runOnUiThread { YouthModelActivity.start(this@WebViewActivity) }
        }

        /**
         * 打开超市
         */
        @JavascriptInterface
        fun openSuperMarket() {
            runOnUiThread { requestThirdMarketSwitchConfig() }
        }

        /**
         * 隐藏导航
         */
        @JavascriptInterface
        fun hideNav() {
            runOnUiThread { hideNavLayouts() }
        }

        /**
         * 退出登录
         */
        @JavascriptInterface
        fun exitLogin() {
            runOnUiThread { showExitLoginDialog() }
        }

        /**
         * 号卡兑换
         */
        @JavascriptInterface
        fun giftExchange() {
            // Reloads the page with the animated refreshCurrentPage call.
            reloadOnUiThread()
        }

        /**
         * Calls the inner requestStoragePermission, which only toasts the result.
         */
        @JavascriptInterface
        fun askForPermission() {
            runOnUiThread { requestStoragePermission() }
        }

        @JavascriptInterface
        fun getNotificationsEnabled(): Boolean {
            return NotificationUtils.areNotificationsEnabled()
        }

        @JavascriptInterface
        fun refreshUserInfo() {
            EventBus.getDefault().post(UserInfoRequestEvent(MainActivity::class.java))
        }

        /**
         * onMessageEvent refreshes only pages whose currentUrl is an eSurfing page.
         */
        @JavascriptInterface
        fun callCrefreshEsurf() {
            EventBus.getDefault().post(TianyiSelectedSuccessEvent(WebViewActivity::class.java))
        }

        private fun dialNumber(json: Map<String,String>) {
            // Dials nothing when number is missing.
            PhoneUtils.dial(json["number"] ?: return)
        }

        /**
         * Opens the QQ group from AppUtil's default key when the page passed no entries.
         */
        private fun resetDefaultSetting(activity: WebViewActivity) {
            AppUtil.openQqChat(activity, AppUtil.getQqGroupKey())
        }

        private fun applyKeyValue(param:Map<String, String>,activity:WebViewActivity){
            param["key"]?.let {
                AppUtil.openQqChat(activity,it)
            }
        }

        private fun payWithNativeHelper(activity: WebViewActivity, trims: String){
            NativePayHelper.instance.startPayWithType(activity,trims,"game")
        }
    }

    /**
     * 代理重置
     */
    private fun logProxyReset() {
        LogUtils.d("WebViewActivity ->resetProxy, WebView代理扭转")

    }

    /**
     * 代理设置
     */
    private fun logProxyExecute(url: String?, proxyRunnable: Runnable?) {
        LogUtils.d("WebViewActivity -> setProxy() exccute, proxy url:$url")

    }

    private fun ignoreRunnable(runnable: Runnable) {

    }

    private fun logSetProxy() {
        LogUtils.d("WebViewActivity ->setProxy, WebView代理扭转")
    }

    private fun ignoreClick(v: View) {

    }

    /**
     * Opens the bill screen; used by the right menu and the openMyBill bridge call.
     */
    fun startMyBillActivity() {
        startActivity(Intent(this, MyBillActivity::class.java))
    }

    private fun onBackButtonClick(activity: WebViewActivity, v: View) {
        activity.onBackPressed()
    }

    /**
     * Requests growth info only when logged in; userId defaults to 0.
     */
    fun requestGrowthInfo(userId: Int = 0) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            HttpUtil.requestGrowthInfo(this, userId)
        }
    }

    private fun onReloadClick(activity: WebViewActivity, v: View) {
        activity.reloadOnUiThread()
    }

    fun reloadOnUiThread() {
        runOnUiThread { reloadPage(true) }
    }

    /**
     * auth_type 1 or 2 asks for real-name authentication first, and PayClickListener decides what
     * follows. Any other value pays at once with the cached pay_params and removes them. data must
     * contain auth_type.
     */
    fun handleAuthType(item: ResponseItem<JsonObject>?) {
        val data = item?.data
        if (data != null) {
            val authType = data.get("auth_type").asInt
            when (authType) {
                1, 2 -> {
                    val realNamePopup = RealNameAuthPopup(this, false)
                    realNamePopup.setOnMyClickListener(PayClickListener(authType))
                    realNamePopup.show()
                }

                else -> {
                    NativePayHelper.instance.startPay(this, CacheMemoryStaticUtils.get<String>("pay_params"))
                    CacheMemoryStaticUtils.remove("pay_params")
                }
            }
        }
    }

    inner class PayClickListener(private val authType: Int) : ClickListener {

        override fun onClick(v: View?) {
            // Cancel is handled here; the confirm, handed on once the real name is sent, goes to the top-level
            // PayClickListener, which this inner class shadows by name.
            if (v?.id == R.id.ok_tv) com.valvavia.sly.android.activity.PayClickListener(authType, this@WebViewActivity).onClick(v)
            // Cancel: a stored real-name task with status 0 shows the detain popup and stops
            // there. Otherwise auth type 1 still pays with the cached params and removes them,
            // while type 2 does nothing and leaves pay_params cached.
            if (v?.id == R.id.cancel_tv) {
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
                    val realNameTaskDetailBean =
                        GsonUtils.fromJson(SharedPreferenceUtil.getRealNameTaskDetail(), RealNameTaskDetailBean::class.java)
                    if (realNameTaskDetailBean != null) {
                        // A stored task with status 0 shows the detain popup with its own listener
                        // for the same auth type. Payment is not started in that case.
                        if (realNameTaskDetailBean.status == 0) {
                            val detainPopup = RealNameDetainPopup(this@WebViewActivity)
                            detainPopup.setOnMyClickListener(
                                RealNameDetainClickListener(authType, this@WebViewActivity)
                            )
                            detainPopup.showPopup()
                            return
                        }
                    }
                }
                if (authType == 1) {
                    NativePayHelper.instance.startPay(this@WebViewActivity, CacheMemoryStaticUtils.get<String>("pay_params"))
                    CacheMemoryStaticUtils.remove("pay_params")
                }
            }
        }

    }

    /**
     * Registers the activity on the event bus so that onMessageEvent receives events.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Toasts success and reloads WebViewActivity pages through NoticeH5ReloadEvent.
     */
    fun onCardGiveResult(it: ResponseItem<CardGiveBean>?) {
        showToast("赠送成功", R.mipmap.icon_tips_success)
        EventBus.getDefault().post(NoticeH5ReloadEvent(WebViewActivity::class.java))
    }

    /**
     * The single Runnable that reloadPage configures and posts.
     */
    val reloadHelper: ReloadRunnable by lazy { ReloadRunnable() }

    //刷新页面:通过js刷新当前页,或重新加载网址
    class ReloadRunnable : Runnable {

        /**
         * reloadPage sets both fields right before each post, and run reads them when the handler
         * fires.
         */
        var showAnimation = false

        var agentWeb: AgentWeb? = null

        override fun run() {
            Log.i("WebViewActivity", "reload call $showAnimation")
            // An animated reload asks the page to refresh itself with
            // refreshCurrentPage({"showAnimation":"true"}); if serializing fails, the call has no
            // argument. A plain reload reloads the WebView.
            if (showAnimation) {
                val params: MutableMap<String, String> = HashMap()
                params["showAnimation"] = "true"

                agentWeb?.jsAccessEntrace?.quickCallJs(
                    "refreshCurrentPage(${
                        try {
                            GsonUtils.toJson(params)
                        } catch (e: Exception) {
                            ""
                        }
                    })"
                )

                Log.i("WebViewActivity", "reload call js")
            } else {
                agentWeb?.urlLoader?.reload()
            }
        }
    }

    /**
     * Uses only the first chosen user. An empty or null list passes null, and sendCardGiveMessage
     * then stops with a toast.
     */
    fun handleCardGive(it: ResponseItem<CardGiveBean>?, list: MutableList<Long>?) {
        it?.data?.apply {
            sendCardGiveMessage(this, list?.firstOrNull()?.toString())
        }
    }

    private var startTime = 0L

    /** The X5 client's loading view; dropped when the screen exits. */
    private var mLoadView: View? = null

    private val runnable: Runnable = Runnable { }

    private val lazyDelegate: Lazy<*> = lazy { }

    /**
     * Registers an exit listener that drops mLoadView, then installs the file chooser client.
     */
    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        addExitListener {
                webChromeClient.run { mLoadView = null }
        }
        setFilesUploadChooseSupport()
    }

    /**
     * Reads EXTRA_OTHERS as an Int. When the long overload stored a Bundle there, the default -1
     * is returned and the base value is used.
     */
    @Suppress("ControlFlowWithEmptyBody")
    override fun isFitsSystemWindows(): Boolean {
        if (intent.getIntExtra(EXTRA_OTHERS, -1) == 1) {
            return false
        }
        return super.isFitsSystemWindows()
    }

    /**
     * Installs a chrome client that stores the page's callback and opens the picker described by
     * the file input under fileChooserRequestCode. onActivityResult answers it through
     * onFileChooseResult. Returning true tells the WebView the request is handled. The client is
     * set only when agentWeb exists at this point.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun setFilesUploadChooseSupport() {
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                valueCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams
            ): Boolean {
                filePathCallback = valueCallback
                startActivityForResult(
                    fileChooserParams.createIntent(),
                    fileChooserRequestCode
                )
                return true
            }
        }
        agentWeb?.webCreator?.webView
            ?.setWebChromeClient(webChromeClient)
    }

    /**
     * Main-looper handler used for reloads, loading-view posts and the delayed hiding of the
     * floating game entry.
     */
    override val mBaseH: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Type 1 stores LOAD_TYPE_SETTING and anything else LOAD_TYPE_DEFAULT. sendCardGiveMessage
     * compares cardType with 1 to choose between card and coupon in the message title.
     */
    fun setLoadType(loadType: Int) {
        cardType = when (loadType) {
            1 -> CommonShareParamBean.LOAD_TYPE_SETTING
            else -> CommonShareParamBean.LOAD_TYPE_DEFAULT
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Steps back in WebView history when possible. Only at the first page are cookies synced and
     * the screen left.
     */
    private fun goBack(): Boolean {
        if (agentWeb?.back() == true) {
            return true
        }
        startCookieSync()
        finishWithBack()
        return false
    }

    /**
     * Creates the CookieSyncManager if needed and starts a sync before the screen closes.
     */
    private fun startCookieSync() {
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
    }

    private var mLastRequestTime = 0L

    private var mFileChooserRequestCode = 0x1011

    private var mCardType: Int = 1

    private lateinit var pending: Runnable

    private val newVersionFlag by lazy { CacheMemoryStaticUtils.get("is_new_version",0) as Int }
}
