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
import android.webkit.ValueCallback
import android.widget.TextView
import bj.PopupBuilder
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

open class WebViewActivity : BaseActivity() {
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

        const val EXTRA_FITS_SYSTEM_WINDOWS = "fits_system_windows"

        const val EXTRA_OTHERS = "others"
        const val EXTRA_PROXY_URL = "proxy_url"
        const val EXTRA_BY_PASS_RULE = "by_pass_rule"

        const val EXTRA_SCREEN_IMAGE_PATH = "screen_image_path"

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
            // Returns true for every action so this view keeps getting the MOVE and UP events of
            // the gesture. The DOWN point is kept in pointer, in the view's own coordinates.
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
                    // Moves shorter than the system touch slop are ignored, so finger jitter
                    // during a tap does not shift the view.
                    if (distance >= ViewConfiguration.get(view.context).scaledTouchSlop) {
                        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                        params?.apply {
                            // Portrait uses the longer screen edge for the vertical range and
                            // landscape the shorter one. Either way the top margin stays within
                            // [0, edge - viewHeight]. If the view is taller than that edge, the
                            // bound goes negative and max() pins the margin to 0.
                            val maxEdgeY =
                                if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    ViewUtils.getMaxEdge()
                                } else {
                                    ViewUtils.getMinEdge()
                                } - viewHeight
                            // Puts the view's top one view-height above the finger. For example,
                            // with viewHeight 100 and rawY 50 the result is -50, which is clamped
                            // to 0.
                            topMargin = max(0, min(maxEdgeY, event.rawY.roundToInt() - viewHeight))
                            val maxEdgeX =
                                if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    ViewUtils.getMinEdge()
                                } else {
                                    ViewUtils.getMaxEdge()
                                } - viewWidth
                            // Centres the view horizontally on the finger. For example, with
                            // viewWidth 80 and rawX 300 the margin start is 260, clamped to [0,
                            // edge - viewWidth].
                            marginStart =
                                max(0, min(maxEdgeX, event.rawX.roundToInt() - viewWidth / 2))
                        }
                        view.layoutParams = params
                    }
                }

                MotionEvent.ACTION_UP -> {
                    val distance = hypot(
                        event.x - pointer.x,
                        event.y - pointer.y
                    )
                    // Only an UP within the touch slop of the DOWN point counts as a click. A drag
                    // never fires performClick.
                    if (distance < ViewConfiguration.get(view.context).scaledTouchSlop) {
                        view.performClick()
                    }
                }
            }
            return true
        }

        fun showGiftInputPopup(context: WebViewActivity) {
            // The popup is kept in giftInputPopup so onGiftExchangeResult can dismiss it. Back
            // press and outside taps are disabled, so it closes only through its own buttons.
            context.giftInputPopup =
                CommonGiftInputPopup(context, context.resources.getString(R.string.gift_exchange))
                    .also { win ->
                        win.setOnMyClickListener(object : ClickListener() {
                            override fun onClick(view: View?) {
                                when (view?.id) {
                                    R.id.tv_right -> context.submitGiftExchange()
                                }
                            }
                        })
                    }
            PopupBuilder.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(context.giftInputPopup)
                .show()
        }

        fun onStoragePermissionResult(
            activity: WebViewActivity,
            allGranted: Boolean,
            grantedList: List<String>,
            deniedList: List<String>
        ) {
            AppUtil.dismissFloatWindow()
            // On denial, onFileChooseResult is given null in place of a picked file, so the page's
            // chooser request still gets an answer.
            if (allGranted) {
                activity.openImagePicker(1)
            } else {
                activity.onFileChooseResult(null)
                activity.showToast(activity.getString(R.string.permission_storage))
            }
        }

        fun showGiftExchangeSuccess(activity: WebViewActivity, bean: GiftExchangeBean?, rewardType: Int) {
            val popup = CommonGiftExchangeSuccessPopup(activity, bean, rewardType)
            popup.setOnMyClickListener(object : ClickListener() {
                override fun onClick(view: View?) {
                    if (view?.id == 2131363058) {
                        // Reward type 1 switches tabs only when this activity is a SlyActivity and
                        // does nothing otherwise. Type 2 opens the assets page. Any other type
                        // only closes nothing and leaves the popup open.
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
            PopupBuilder.Builder(activity)
                .hasShadowBg(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup)
                .show()
        }

        fun onRightMenuClick(activity: WebViewActivity, view: View) {
            val tvMenuRight = activity.findViewById<DrawableText>(R.id.tv_menu_right)
            // The action is picked by the label currently shown on the right menu. Each label must
            // equal its string resource exactly, or the click does nothing.
            if (tvMenuRight.text == activity.getResources().getString(R.string.contact_cs)) {
                activity.getKFUrlData()
            } else if (tvMenuRight.text == activity.getResources()
                    .getString(R.string.my_card_record)
            ) {
                activity.openCardRecord()
            } else if (TextUtils.equals(
                    tvMenuRight.text,
                    activity.getResources().getString(R.string.bill)
                )
            ) {
                activity.openMyBill2()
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
                commonPopupV2.showPopup()
            }
        }

        fun onShareClick(activity: WebViewActivity, view: View) {
            ShareUtil.share(
                activity,
                "https://sj.qq.com/myapp/detail.htm?apkName=" + activity.packageName,
                "手机也能玩3A级PC大作",
                "我发现一个游戏神器APP，赶紧呼朋唤友，立马来一局！"
            )
        }
    }

    var agentWeb: AgentWeb? = null

    var currentUrl: String? = null
    var lastClickTime: Long = 0
    private var giftInputPopup: CommonGiftInputPopup? = null
    var shareCardPopup: ShareCardConfirmPopup? = null
    var ysGamePopup: YsGamePopup? = null
    var h5GameFloat: H5GameFloat? = null
    var activityList: ArrayList<ActivityListBean>? = null
    var activityIndex: Int = 0
    var lastRequestTime: Long = 0
    var mySociety: MySocietyBean? = null
    var uploadMessage: ValueCallback<Uri>? = null
    var filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>? = null
    private var fileChooserRequestCode = 4113
    var pageTitle = ""
    var cardType = 1
    private val webViewClient: AgentSlyWebViewClient = object : AgentSlyWebViewClient() {

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtils.l("$mTag -> mAgentWeb:onPageStarted url:$url")
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            LogUtils.l("$mTag -> mAgentWeb:shouldOverrideUrlLoading enter")
            return super.shouldOverrideUrlLoading(webView, request)
        }
    }

    private val webChromeClient: WebChromeClient = object : AgentSlyWebChromeClient() {

        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            LogUtils.l("WebViewActivity -> openFileChooser")
            setUploadCallback(uploadMsg)
            refreshPage(this@WebViewActivity)
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>?,
            params: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams?
        ): Boolean {
            LogUtils.l("WebViewActivity -> onShowFileChooser")
            setX5UploadCallback(filePathCallback)
            refreshPage(this@WebViewActivity)
            // Returning true tells the WebView this chooser request is taken over. The stored
            // callback must later be answered, even with null.
            return true
        }

        // The accept type and capture hints are ignored, and every variant takes the same path as
        // the one-argument form.
        fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String?) {
            openFileChooser(uploadMsg)
        }

        fun openFileChooser(
            uploadMsg: ValueCallback<Uri>, acceptType: String?, capture: String?
        ) {
            openFileChooser(uploadMsg)
        }
    }

    private val agentWebSettings: AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        }
    }

    /**
     * The page-load indicator is mapped to the activity's loading view. Progress values and reset
     * are ignored.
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

    fun setupTabs() {
        // With no activity list, no tabs are built and the tab bar stays in its current
        // visibility.
        val list = this.activityList ?: return
        val tabLayout = findViewById<com.valvavia.sly.android.view.widget.TabLayout>(R.id.tab_layout)
        for (singData in list.withIndex()) {
            tabLayout.newTab().apply {
                customView?.findViewById<TextView>(R.id.content)?.text = singData.value.title
                // Tabs are added unselected and before the listener is attached, so building the
                // bar does not load every tab's page.
                tabLayout.addTab(this, false)
            }
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0, which loads the first entry.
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
        // Selection is posted so it runs after the tab bar has been laid out.
        tabLayout.post {
            selectCurrentTab(this@WebViewActivity)
        }
    }

    private val pendingTask = Runnable {
        hideWebContainer(this@WebViewActivity)
    }

    fun showShareCardConfirm(
        response: ResponseItem<PhoneVerifyBean>?,
        id: String,
        targetUserPhone: String
    ) {

        // The popup is created only when the response has a goods title.
        shareCardPopup = response?.data?.goods_title?.let {
            ShareCardConfirmPopup(this, it, targetUserPhone, "取消", "确定")
        }
        shareCardPopup?.setOnMyClickListener(object : ClickListener() {
            override fun onClick(view: View?) {
                if (view?.id == R.id.tv_right) {
                    HttpUtil.shareCardToUsers(
                        this@WebViewActivity,
                        id,
                        response?.data?.target_user_id?.toLongOrNull()?.let { targetId ->
                            listOf(targetId)
                        })
                }
            }
        })
        PopupBuilder.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(shareCardPopup).show()
    }

    fun onGiftExchangeResult(item: ResponseItem<GiftExchangeBean>?, rewardType: Int) {
        // The input popup is closed before the result is shown. Only reward types 1 and 2 call
        // handleReceiveWelfare() on the page.
        giftInputPopup?.dismiss()
        showGiftItems(item?.data, rewardType)
        if (rewardType == 1 || rewardType == 2) {
            //通知前端
            agentWeb?.jsAccessEntrace
                ?.quickCallJs("handleReceiveWelfare()")
        }
    }

    fun onGrowthLevelLoaded(item: ResponseItem<JsonObject>?) {
        // A missing growthLevel field is treated as level 0.
        val growthLevel = item?.data?.get("growthLevel")?.asInt ?: 0
        jumpToSocietyCreation(growthLevel)
    }

    /**
     * The AgentWeb reference is captured on first access. If this is first read before agentWeb is
     * assigned, the runnable keeps null.
     */
    private val reloadRunnable: ReloadRunnable by lazy {
        ReloadRunnable().apply { setAgentWeb(this@WebViewActivity.agentWeb) }
    }
}
