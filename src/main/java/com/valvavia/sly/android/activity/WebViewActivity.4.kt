package com.valvavia.sly.android.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.w0_2
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.dialog.ShareBillPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.sly.android.view.widget.H5GameFloat
import com.tencent.smtt.sdk.ValueCallback
import com.umeng.socialize.UMShareAPI
import com.zhihu.matisse.MimeType
import permission.request.PermissionUtils2
import mediapicker.MediaPicker
import mediacapture.CaptureConfig
import imageloader.PickerImageLoader

class WebViewActivity : BaseActivity() {
    var agentWeb: AgentWeb? = null

    var currentUrl: String? = null
    var lastClickTime: Long = 0
    var giftInputPopup: CommonGiftInputPopup? = null
    var ysGamePopup: YsGamePopup? = null
    var h5GameFloat: H5GameFloat? = null
    var requestCode = 4113

    override fun initImmersionBar() {
        LogUtils.l("WebViewActivity -> initImmersionBar:${intent.getStringExtra(EXTRA_URL)}, title:" +
                TextUtils.isEmpty(intent.getStringExtra("title")))
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))) {
            // Branches are tried in order and the first match wins. The mini game is matched by
            // title, the others by URL text.
            if (intent.getStringExtra(EXTRA_URL)?.contains("/vipCenter") == true
                || intent.getStringExtra(EXTRA_URL)?.contains("/myAssets") == true
                || intent.getStringExtra(EXTRA_URL)?.endsWith("/goldCoin") == true) {
                setImmersionBar(R.color.transparent, isDarkFont = false)
            } else if (TextUtils.equals(intent.getStringExtra("title"),
                    getString(R.string.st_mini_game))) {
                // The mini game shows black bars with fitted content in portrait and hides both
                // bars in landscape.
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
            setImmersionBar(R.color.transparent, isDarkFont = true)
        } else if (intent.getStringExtra(EXTRA_URL)?.contains("/h5/game/detail") == true) {
            setImmersionBar(R.color.transparent, fitsSystemWindows = false, isDarkFont = false)
        } else {
            setImmersionBar(R.color.transparent, isDarkFont = false)
        }
    }

    override fun initView() {
        super.initView()
        findViewById<DrawableText>(R.id.tv_menu_right).visibility = View.GONE
        findViewById<LinearLayout>(R.id.tv_menu_right_bar).visibility = View.GONE
        val navLayout: LinearLayout = findViewById(R.id.nav_ll)
        val params = navLayout.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the nav row below the status bar so the transparent bar does not cover it.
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
                // title is non-empty here, as checked at the top of the branch, so !! cannot
                // throw.
                setUpToolbar(intent.getStringExtra("title")!!, true)
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            } else if (TextUtils.equals(intent.getStringExtra("title")!!,
                    getString(R.string.st_mini_game))) {
                setUpToolbar()
                intent.getBundleExtra("others")?.let {
                    // The mode defaults to portrait, and any value other than landscape locks
                    // portrait. Without the "others" bundle the orientation is left as it is.
                    requestedOrientation = if (it.getInt("mode", Configuration.ORIENTATION_PORTRAIT) ==
                            Configuration.ORIENTATION_LANDSCAPE) {
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    } else {
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
                val margin = resources.getDimensionPixelSize(R.dimen.st_dp_16)
                val width = w0_2.b(84f)
                val height = w0_2.b(32f)
                findViewById<FrameLayout>(R.id.container).let { container ->
                    if (container != null) {
                        // Draggable task bar in the top end corner, found again by this id on rotation
                        val view = LayoutInflater.from(this).inflate(R.layout.task_float, null)
                        view.id = android.R.id.closeButton
                        view.findViewById<View>(R.id.task_minimum)?.setOnClickListener {
                            onBackArrowClick(this, it)
                        }
                        view.findViewById<View>(R.id.task_close)?.setOnClickListener {
                            onCloseClick(this, it)
                        }
                        val point = PointF()
                        // One PointF per bar holds the drag state across its touch events.
                        view.setOnTouchListener { v, event -> onDragTouch(point, view, height, width, v, event) }
                        val parameters = FrameLayout.LayoutParams(width, height, Gravity.START or Gravity.TOP)
                        parameters.topMargin = margin
                        // The start margin puts the bar's end edge one margin in from the far
                        // side, using the screen height as that length in landscape. For example,
                        // a length of 1080 with width 252 and margin 48 gives 1080 - 252 - 48 =
                        // 780.
                        parameters.marginStart =
                            (if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                                ViewUtils.getScreenWidth()
                            } else {
                                ViewUtils.getScreenHeight()
                            }) - width - margin
                        container.addView(view, parameters)
                    }
                    val gameFloatWidth = w0_2.b(100f)
                    val gameFloatHeight = w0_2.b(100f)
                    val parameters = FrameLayout.LayoutParams(gameFloatWidth, gameFloatHeight, Gravity.END or Gravity.TOP)
                    // These portrait and landscape offsets are repeated in onConfigurationChanged
                    // and must stay equal there.
                    parameters.topMargin = w0_2.i(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        318f
                    } else {
                        147f
                    })
                    val data = Bundle()
                    data.putString("srcType", "webp")
                    data.putInt("drawableId", R.drawable.ic_ys_game_anim_popup)
                    h5GameFloat = H5GameFloat(this, R.layout.h5_float, parameters, data)
                    h5GameFloat!!.applyAttributes(Bundle().apply {
                        putFloat("elevation", 24f)
                        putFloat("rotation", 315f)
                        putFloat("translationX", w0_2.b(52f).toFloat())
                    })
                    h5GameFloat!!.setOnMyClickListener { showGamePopup() }
                }
            } else if (intent.getStringExtra(EXTRA_URL)?.contains("/socialLevel/index") == true) {
                setUpToolbar(intent.getStringExtra("title")!!, true)
                findViewById<DrawableText>(R.id.tv_menu_right).visibility = View.VISIBLE
                findViewById<DrawableText>(R.id.tv_menu_right).text = "规则"
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            } else if (intent.getStringExtra(EXTRA_URL)?.contains("/activityCenter") == true) {
                setUpToolbar(intent.getStringExtra("title")!!, true,
                    bgColor = R.color.colorTheme, titleColor = R.color.white,
                    leftIcon = R.drawable.ic_back_icon)
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            } else {
                setUpToolbar(intent.getStringExtra("title")!!, true, showRight = true)
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            }
        } else {
            // Without a title, a urlList shows the nav row without the share icon. Otherwise only
            // the toolbar is shown.
            if (intent.getStringExtra("urlList") != null) {
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.share_img).visibility = View.GONE
            } else {
                setUpToolbar()
                findViewById<LinearLayout>(R.id.nav_ll).visibility = View.GONE
            }
        }
    }

    fun requestStoragePermission() {
        val hasReadPermission = PermissionUtils2.isGranted(this,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        val hasWritePermission = PermissionUtils2.isGranted(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The explanation toast appears only when a permission is missing, but the request always
        // runs so the result callback is always reached.
        if (!hasReadPermission || !hasWritePermission) {
            val title = getString(R.string.permission_storage_float_title)
            val desc = getString(R.string.permission_storage_float_desc)
            AppUtil.showTitleToast(title, desc)
        }
        PermissionUtils2
            .init(this)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request { allGranted, grantedList, deniedList ->
                onStoragePermissionResult(this, allGranted, grantedList, deniedList)
            }
    }

    fun setProxy3() {
        LogUtils.l("WebViewActivity -> setProxy() enter")
        val proxyStr = intent.getStringExtra("proxy_url")
        // With no proxy_url, nothing is changed.
        if (TextUtils.isEmpty(proxyStr)) {
            LogUtils.l("WebViewActivity -> WEB_PROXY_ADDR is null,return")
            return
        }
        // On WebViews without proxy override support, nothing happens and neither callback runs.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            val proxyConfig = ProxyConfig.Builder()
                .addProxyRule(proxyStr!!)
            val rule = intent.getStringExtra("by_pass_rule")
            // The bypass rule is optional and is added only when passed.
            if (rule != null) {
                proxyConfig.addBypassRule(rule)
            }
            // The first lambda is the Executor that runs the override work through setProxy2. The
            // second runs once the override is applied.
            ProxyController.getInstance()
                .setProxyOverride(
                    proxyConfig.build(),
                    { runnable -> setProxy2(proxyStr, runnable) },
                    { logSetProxy() }
                )
        }
    }

    fun openImagePicker(requestCode: Int) {
        // forResult(23) must match the 23 branch in onActivityResult. Images and videos are both
        // offered.
        MediaPicker.from(this)
            .choose(MimeType.ofImage().apply { addAll(MimeType.ofVideo()) })
            .theme(R.style.Matisse_Dracula)
            .countable(false)
            .captureStrategy(CaptureConfig(true, "$packageName.fileprovider", "valvavia"))
            .capture(false)
            .maxSelectable(requestCode)
            .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
            .addFilter(ImageSizeFilter())
            .restrictOrientation(-1)
            .thumbnailScale(0.85f)
            .originalEnable(true)
            .maxOriginalSize(10)
            .imageEngine(PickerImageLoader())
            .forResult(23)
    }

    fun submitGiftExchange() {
        val currentTime = System.currentTimeMillis()
        // Ignore repeated taps within one second
        if (currentTime - lastClickTime < 1000) return
        // Only accepted taps reset the timestamp, so the one-second window counts from the last
        // accepted tap.
        lastClickTime = currentTime
        // With no popup the code is null, which takes the empty-code toast path.
        val code = giftInputPopup?.getMessagetext()
        if (TextUtils.isEmpty(code)) {
            showToast(resources.getString(R.string.gift_exchange_message))
        } else {
            HttpUtil.redeemCode(this, code, -3)
        }
    }

    fun shareBill2(link: String, title: String, description: String) {
        ShareUtil.shareBill(this, link, title, description) {
            val popup = ShareBillPopup(this@WebViewActivity, it)
            popup.setOnShareBillListener(ShareTypeListener(this@WebViewActivity))
            popup.showPopup()
        }
    }

    companion object {
        const val EXTRA_URL = "url"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        var imagePath: String? = null
        var uri: Uri? = null
        super.onActivityResult(requestCode, resultCode, intent)
        // Every result goes to the share SDK first, whatever the result code, so its share
        // callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // The page is told first, then the society screen opens only if a societyNo came
                // back.
                1 -> {
                    agentWeb?.jsAccessEntrace?.quickCallJs("createSocietySuccess")
                    intent?.getStringExtra("societyNo")?.let {
                        SocietyMainActivity.start(this@WebViewActivity, it)
                    }
                }
                23 -> {
                    if (intent != null && resultCode == RESULT_OK) {
                        imagePath = MediaPicker.obtainPathResult(intent)[0]
                    }
                    // uri stays null when no path came back or the path is empty, and
                    // onFileChooseResult then receives null.
                    if (imagePath != null) {
                        if (!TextUtils.isEmpty(imagePath)) {
                            uri = getCachedImageUri(imagePath)
                        }
                        if (uri != null) {
                            LogUtils.l("WebViewActivity -> onActivityResult,image path:$uri")
                        }
                    }
                    onFileChooseResult(uri)
                }
            }
        } else {
            LogUtils.l("WebViewActivity -> resultCode is not RESULT_OK")
            // Request 23 is answered with null when the picker is cancelled, so the file chooser
            // always gets a reply.
            if (requestCode == 23) {
                onFileChooseResult(null)
            }
        }
    }

    override fun onBackPressed() {
        // The page answers "1" when it handled the back navigation itself
        agentWeb?.jsAccessEntrace?.quickCallJs("goBackPage", ValueCallback<String> {
            Log.i(TAG, "goBackPage:$it")
            // evaluateJavascript hands back the JSON encoding of the script result, so a string
            // "1" arrives wrapped in quotes. Any other answer, including "null" when the page
            // defines no goBackPage, falls through to goBack.
            if (it != "\"1\"") {
                goBack(this@WebViewActivity)
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtils.l("$mTag -> onConfigurationChanged:${newConfig.orientation}")
        // Re-applies the floating game button's top margin for the new orientation, using the same
        // values as initView.
        h5GameFloat?.applyAttributes(Bundle().apply {
            putInt("topMargin", w0_2.i(if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                318f
            } else {
                147f
            }))
        })
        // Re-places the task bar for the new orientation, using its measured width.
        findViewById<View>(android.R.id.closeButton)?.let { view ->
            val margin = w0_2.b(16f)
            val parameters = view.layoutParams as? FrameLayout.LayoutParams
            parameters?.topMargin = margin
            parameters?.marginStart = (if (view.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                ViewUtils.getScreenWidth()
            } else {
                ViewUtils.getScreenHeight()
            }) - view.width - margin
            view.layoutParams = parameters
        }
    }
}
