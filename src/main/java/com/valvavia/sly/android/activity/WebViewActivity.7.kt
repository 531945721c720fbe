package com.valvavia.sly.android.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import bus.EventDispatcher
import com.allenliu.versionchecklib.utils.FileHelper
import com.blankj.utilcode.util.CleanUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.k_2
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SignPlanListBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.ShareCardConfirmPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.event.SteamUnbindSuccessEvent
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.view.widget.H5GameFloat
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.launch
import listener.ShareCardCallback
import listener.ViewClickListener
import permission.request.PermissionUtils2
import popup.PopupBuilder

open class WebViewActivity : BaseActivity() {

    companion object {
        const val EXTRA_URL = "url"
    }

    private var giftInputPopup: CommonGiftInputPopup? = null
    private var shareCardPopup: ShareCardConfirmPopup? = null
    private var ysGamePopup: YsGamePopup? = null
    private var pageTitle: String = ""


    var cardType = 1

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var fileChooserRequestCode = 0x1011

    private var activityIndex = 0

    private var currentUrl: String? = null
    private var startTime = 0L
    private var h5GameFloat: H5GameFloat? = null
    private var lastClickTime = 0L

    private val agentWebSettings: AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        }
    }

    private val runnable: Runnable
    private val lazyDelegate: Lazy<*>
    private val webChromeClient: WebChromeClient

    inner class AndroidInterface : BaseJsBridge() {

        @JavascriptInterface
        fun onPaySdk(json: String) {
            LogUtils.l("WebViewActivity -> onPaySdk():$json")
            runOnUiThread {
                payWithNativeHelper(this@WebViewActivity,json)
            }

        }

        @JavascriptInterface
        fun onPay(json: String) {
            LogUtils.l("WebViewActivity -> onPay():$json")
            runOnUiThread{
                if (SharedPreferenceUtil.isNativePay()) {
                    NativePayHelper.getInstance().pay(this@WebViewActivity, json)
                } else {
                    payByH5(json)
                }
            }

        }

        @JavascriptInterface
        fun customizeReport(json: String) {
            LogUtils.l("WebViewActivity -> customizeReport():$json")
            EventReporter.reportCustomizeH5(json)
        }

        @JavascriptInterface
        fun modifyReport(json: String) {
            LogUtils.l("${this@WebViewActivity.TAG} -> modifyReport enter json=$json")
            try {
                var map =
                    GsonUtils.fromJson(json, Map::class.java) as? Map<String, String> ?: return
                modifyReportPopup(map)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JavascriptInterface
        fun inviteJoinSociety(json: String) {
            LogUtils.l("${this@WebViewActivity.TAG} -> inviteJoinSociety json:$json")
            var map = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any>
                ?: return
            val inviteCode = map["inviteCode"]
            k_2.j("inviteCode_join_society", inviteCode)
            runOnUiThread {
                requestTypeFive(this@WebViewActivity)
            }
        }

        @JavascriptInterface
        fun inviteIntimacy(json: String) {
            LogUtils.l("${this@WebViewActivity.TAG} -> inviteIntimacy json:$json")
            var map = GsonUtils.fromJson(json, Map::class.java) as? Map<String, Any>
                ?: return
            var faceValue = map["face_value"] as Double
            //跳转至邀请页面
            InviteIntimacyActivity.LAUNCHER.start(
                this@WebViewActivity,
                faceValue = faceValue.toLong().toString()
            )

        }

        @JavascriptInterface
        fun bindSteamAccountNotify() {
            EventDispatcher.getDefault().post(SteamUnbindSuccessEvent(WebViewActivity::class.java))
            finish()
        }

        //判断当前应用是否开启悬浮窗权限 1、已开启，0、未开启  2、低于Android6.0无需开启

        @JavascriptInterface
        fun getOverlaysPermission(): Int {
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
            val paramMap = HashMap<String, String>()

            val path = intent.getStringExtra("screen_image_path")
            path?.let {
                var imagePath = it
                val imageFile = File(imagePath)
                LogUtils.l("WebViewActivity -> getImageData imageSize = ${imageFile.length()}")
                if (imageFile.length() > 1024 * 1024) {
                    lifecycleScope.launch {
                        imagePath = compressImageFile(imageFile).path
                    }
                }
                var bytes = FileIOUtils.g(imagePath)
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
            if (!PermissionUtils2.isGranted(
                    this@WebViewActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) || !PermissionUtils2.isGranted(
                    this@WebViewActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                AppUtil.showTitleToast(
                    getString(R.string.permission_storage_float_title),
                    getString(R.string.permission_storage_float_desc)
                )
            }
            PermissionUtils2.init(this@WebViewActivity).permissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
                .request { allGranted, _, _ ->
                    AppUtil.hideTitleToast()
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
            return PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        @JavascriptInterface
        fun clearWebCache(h5VersionName:String){
            LogUtils.l("WebViewActivity -> clearWebCache:$h5VersionName")
            val h5VersionNameLocal = SharedPreferenceUtil.getH5VersionName()
            if(TextUtils.equals(h5VersionName,h5VersionNameLocal)){
                return
            }
            SharedPreferenceUtil.setH5VersionName(h5VersionName)
            val web = getAgentWeb()
            web?.clearWebCache()
            web?.urlLoader?.reload()
        }


        @JavascriptInterface
        fun getCacheSize(): String? {
            val cacheSize =
                FileUtils.Y(Utils.getApp().cacheDir) + FileUtils.Y(Utils.getApp().filesDir) + FileUtils.Y(Utils.getApp().externalCacheDir) + FileUtils.Y(
                    java.io.File(Utils.getApp().filesDir.parent, "databases")
                ) + FileUtils.Z(
                    FileHelper.getDownloadApkCachePath(
                        this@WebViewActivity
                    )
                ) + FileUtils.Z(AgentWebConfig.getCachePath(this@WebViewActivity))

            return ConvertUtils.byte2FitMemorySize(cacheSize)
        }

        /**
         * 清空缓存
         */
        @JavascriptInterface
        fun cleanCache() {
            try {
                CleanUtils.c()
                CleanUtils.f()
                CleanUtils.e()
                CleanUtils.b()
                CleanUtils.a(FileHelper.getDownloadApkCachePath(this@WebViewActivity))
                //agentWeb
                val agentWeb = getAgentWeb()
                agentWeb?.clearWebCache()
                //腾讯X5内核
                QbSdk.clearAllWebViewCache(this@WebViewActivity, true)

            } catch (e: Exception) {
                LogUtils.l("WebViewActivity -> cleanCache ex:${e.message}")
            } finally {
                this@WebViewActivity.showToast("缓存已清除", R.mipmap.icon_tips_success)
            }
        }

        /**
         * 跳转到应用详情设置页面
         */
        @JavascriptInterface
        fun jumpNotifications() {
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
            LogUtils.l("WebViewActivity -> clickReport():$json")
            EventReporter.reportClickH5(json)
        }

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
            LogUtils.l("WebViewActivity --> JavascriptInterface:finish()")
            this@WebViewActivity.finish()
        }


        @JavascriptInterface
        fun completeTask(json: String) {
            try {
                val tasks = GsonUtils.fromJson(json, SignPlanListBean.Tasks::class.java)?: return
                LogUtils.l("${this@WebViewActivity.TAG} -> completeTask json:$json")
                handleTask(tasks)
            } catch (e: Exception) {
                LogUtils.l("${this@WebViewActivity.TAG} -> completeTask json:${e.message}")
            }
        }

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
            val map =
                GsonUtils.fromJson(json, MutableMap::class.java) as? MutableMap<String, String>
                    ?: return
            runOnUiThread { dialNumber(map) }
        }

        fun showExitLoginDialog() {
            if (GameFloatBallManager.getInstance().isGameRunning()) {
                mCommonPopupV2 = CommonPopupV2(
                    this@WebViewActivity,
                    "退出登录",
                    "当前有游戏正在运行，确定要退出登录吗？",
                    "取消",
                    "确定"
                )
                mCommonPopupV2?.setClickListener(object : ViewClickListener {
                    override fun onClick(view: View?) {
                        if (view != null && view.id == 2131362196) {
                            GameManager.getInstance().exitGame(1)
                            exitLogin()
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
                mCommonPopupV2?.setClickListener(object : ViewClickListener {
                    override fun onClick(view: View?) {
                        if (view != null && view.id == 2131362196) {
                            exitLogin()
                        }
                    }
                })
            }
            PopupBuilder.Builder(this@WebViewActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(mCommonPopupV2)
                .show()
        }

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

        fun startGameById(params: Map<*, *>) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else {
                val gameId = params["gameId"] as String?
                if (gameId != null) {
                    GameManager.getInstance().startGame(gameId.toLong())
                }
            }
        }

        fun openGameWithLoading(params: Map<*, *>) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else {
                val gameId = (params["gameId"] as String?)?.toLongOrNull()
                if (gameId != null) {
                    val bundle = Bundle()
                    bundle.putLong("LOADING_TIME", 0L)
                    bundle.putLong("DISMISS_TIME", 1200L)
                    showAfterInitLoading(bundle)
                    GameManager.getInstance().launchGame(gameId, 2)
                }
            }
        }

        fun showShareCard(cardId: String?, params: Map<*, *>) {
            if (cardId != null) {
                ShareUtil.shareCard(
                    this@WebViewActivity,
                    cardId,
                    params["url"] as String? ?: "",
                    params["title"] as String? ?: "",
                    params["description"] as String? ?: "",
                    object : ShareCardCallback {
                        override fun onSendToFriend(card_id: String) {
                            sendCardToFriend(card_id)
                        }

                        override fun onShare(card_id: String) {
                            this@WebViewActivity.shareCard(card_id)
                        }
                    })
            } else {
                LogUtils.l("${this@WebViewActivity.TAG} --> onShareCard card_id is empty")
            }
        }


    }
}
