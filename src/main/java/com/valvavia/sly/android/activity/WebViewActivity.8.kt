package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.k_2
import com.just.agentweb.WebChromeClient
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.outfit.MineOutfitSettingActivity
import com.valvavia.sly.android.activity.society.ClubSettingActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.bean.GiftExchangeBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.sly.android.util.ShareUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.ValvaviaEventReporter
import com.valvavia.sly.android.view.widget.H5GameFloat
import com.valvavia.splay.android.activity.TrendDetailActivity
import java.io.File

@Suppress("UNUSED_VARIABLE")
class WebViewActivity : BaseActivity() {
    companion object {
        const val TAG = "WebViewActivity"

        const val EXTRA_OTHERS = "others"

        /**
         * 启动WebActivity
         * @param others 作为扩展字段，用于传递其他必要字段
         */
        @JvmOverloads
        fun start(activity: Activity?, url: String?, title: String?, others: Int = 0) {
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra(BaseWebActivity.TITLE, title)
            intent.putExtra(BaseWebActivity.URL_TAG, url)
            intent.putExtra(EXTRA_OTHERS, others)
            activity?.startActivity(intent)
        }
    }

    private var cardType = 1

    private lateinit var webChromeClient: WebChromeClient

    override fun afterOnCreate(savedInstanceState: Bundle?) {
        super.afterOnCreate(savedInstanceState)
        addExitListener {
                webChromeClient.run { mLoadView = null }
        }
        setFilesUploadChooseSupport()
    }

    @Suppress("ControlFlowWithEmptyBody")
    override fun isFitsSystemWindows(): Boolean {
        if (intent.getIntExtra(EXTRA_OTHERS, -1) == 1) {
            return false
        }
        return super.isFitsSystemWindows()
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun setFilesUploadChooseSupport() {
        webChromeClient = object : BaseWebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                valueCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                mFilePathCallback = valueCallback
                startActivityForResult(
                    fileChooserParams.createIntent(),
                    fileChooserRequestCode
                )
                return true
            }
        }
        mAgentWeb.webCreator
            .setWebChromeClient(webChromeClient)
    }

    private var fileChooserRequestCode = 4113

    /**
     * 文件上传结果回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                CommonShareParamBean.FILE_CHOOSER_FOR_LOW_VERSION_REQUEST_CODE -> {
                    mFilePathCallbackForLowVersion?.let {
                        var mFilePath: Uri? = null

                        // Parse returned URI
                        val returnUri = data?.data

                        if (returnUri != null) {
                            val columns = arrayOf(MediaStore.Images.Media.DATA)
                            val cursor = contentResolver.query(
                                returnUri, columns, null, null, null
                            )
                            if (cursor == null) {
                                mFilePath = returnUri
                            } else {
                                cursor.moveToFirst()
                                val imagePath = cursor.getString(0)
                                cursor.close()
                                if (!TextUtils.isEmpty(imagePath)) {
                                    mFilePath = Uri.fromFile(File(imagePath))
                                } else {
                                    mFilePath = returnUri
                                }
                            }
                        }
                        it.onReceiveValue(mFilePath)
                        mFilePathCallbackForLowVersion = null
                    }
                }
                CommonShareParamBean.FILE_CHOOSER_REQUEST_CODE -> {
                    mFilePathCallback?.let {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            return@let
                        }
                        val deviceAlbum = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data)
                        if (deviceAlbum == null) {
                            it.onReceiveValue(arrayOf<Uri>())
                        } else {
                            it.onReceiveValue(deviceAlbum)
                        }
                        mFilePathCallback = null
                    }
                }
            }
        } else {
            if (mFilePathCallback != null) {
                mFilePathCallback?.onReceiveValue(null)
                mFilePathCallback = null
            }
            mFilePathCallbackForLowVersion?.onReceiveValue(null)
            mFilePathCallbackForLowVersion = null
        }
    }

    private val mBaseH: Handler by lazy { Handler(Looper.getMainLooper()) }

    private lateinit var pendingTask:Runnable

    private var mySociety: MySocietyBean? = null

    private var h5GameFloat: H5GameFloat? = null

    private var ysGamePopup: YsGamePopup? = null

    private var giftInputPopup: CommonGiftInputPopup? = null


    fun setLoadType(loadType: Int) {
        cardType = when (loadType) {
            1 -> CommonShareParamBean.LOAD_TYPE_SETTING
            else -> CommonShareParamBean.LOAD_TYPE_DEFAULT
        }
    }

    override fun onDestroy() {
        if (::pendingTask.isInitialized) {
            mBaseH.removeCallbacks(pendingTask)
        }
        mBaseH.removeCallbacksAndMessages(null)
        h5GameFloat?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!goBack()) {
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    private fun goBack(): Boolean {
        if (mAgentWeb.back()) {
            return true
        }
        iBackPressed()
        return false
    }

    private fun iBackPressed() {
        CookieSyncManager.createInstance(this)
        CookieSyncManager.getInstance().startSync()
    }

    inner class AndroidInterface : BaseJsBridge() {

        /**
         * 下载H5游戏结束，关闭H5游戏弹框
         */
        @JavascriptInterface
        fun closeGameFromIntent(json: String?) {
            if (TextUtils.isEmpty(json)) {
                return
            }

            LogUtils.l("$TAG -> closeGameFromIntent = $json")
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
            LogUtils.l("$TAG -> closeGameFromUpdate")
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
            LogUtils.l("$TAG -> closeGameFromIntentState json == $json")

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

        @JavascriptInterface
        fun openCommunityGroup(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            LogUtils.l("$TAG -> openCommunityGroup json:$json")
            val aw = this@WebViewActivity
            aw.runOnUiThread { openCommunityGroup2(map, aw) }
        }

        @JavascriptInterface
        fun openAccountManage() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else MineAccountSettingActivity.LAUNCHER.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openAddAccount(json: String) {
            LogUtils.l("$TAG -> openAddAccount json:$json")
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
            LogUtils.l("$TAG -> openSocietySquare enter")
            SocietySquareActivity.LAUNCHER.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openFriendShipInfo() {
            CommonActivity.LAUNCHER.start(
                this@WebViewActivity, "IntimateExplan", Bundle().apply {
                    putString("title", "亲密好友说明")
                }
            )
        }

        @JavascriptInterface
        fun openFriendShipRecord(json: String) {
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            CommonActivity2.LAUNCHER.start(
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

        @JavascriptInterface
        fun share(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else {
                LogUtils.l("${WebViewActivity.TAG} --> share_json:$json")
                val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
                ShareUtil.initShareParams(map)
                k_2.j("webview_act_share_param", json)
                val aw = this@WebViewActivity
                aw.runOnUiThread { requestTypeZero(aw) }
            }
        }

        @JavascriptInterface
        fun showBindPhone() {
            LogUtils.l("$TAG -> showBindPhone()")
            this@WebViewActivity.showBindPhoneHintPopup(this@WebViewActivity.getString(R.string.bind_phone_popup_hint))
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
                TrendDetailActivity.LAUNCHER.start(
                    this@WebViewActivity,
                    it
                )
            }
        }

        @JavascriptInterface
        fun sharePhoto(json: String) {
            LogUtils.l("$TAG -> sharePhoto json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            ShareUtil.apply { initShareParams(map) }.loadSharePhoto(
                this@WebViewActivity,
                map["url"] as String? ?: return,
                object : ShareUtil.SharePhotoCallback {
                    override fun onStart() {   }

                    override fun onSuccess(path: String) {
                        val shareJson = GsonUtils.toJson(getMapValue<String>(map, "extra") ?: "")
                        ShareUtil.apply { handleStatics(shareJson) }.apply {
                            setParams(shareJson)
                            mDialog = ShareUtil.initDialog(this@WebViewActivity)
                        }.dialogShow {
                            shareImgMode(path)
                        }
                    }
                }
            )
        }

        @JavascriptInterface
        fun receiveWelfare(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            val aw = this@WebViewActivity
            aw.runOnUiThread { submitVerificationCode(aw, map) }
        }

        @JavascriptInterface
        fun shareBill(json: String) {
            LogUtils.l("${WebViewActivity.TAG} --> shareBill json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            ShareUtil.initShareParams(map)
            val aw = this@WebViewActivity
            aw.runOnUiThread { shareLink(aw, map) }
        }

        @JavascriptInterface
        fun openPersonMain(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            val aw = this@WebViewActivity
            aw.runOnUiThread { openPersonalPage(aw, map) }
        }
        @JavascriptInterface
        fun openPersonPage(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            PersonalPageActivity.launcher.start(this@WebViewActivity, map["userId"] as String?)
        }

        @JavascriptInterface
        fun shareGame(json: String) {
            LogUtils.l("${WebViewActivity.TAG} --> shareGame json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            ShareUtil.initShareParams(map)

            k_2.j("webview_share_game_id", (map["gameId"]))
            val aw = this@WebViewActivity
            aw.runOnUiThread { requestTypeFour(aw) }
        }

        @JavascriptInterface
        fun openOutfit() {
            LogUtils.l("${WebViewActivity.TAG} -> openOutfit enter")
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else MineOutfitSettingActivity.startDefault(this@WebViewActivity)
        }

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
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else MyCollectActivity.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openMainPage(json: String) {
            Log.i(TAG, "openMainPage $json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            val index = (map["index"] as String?)?.toIntOrNull() ?: return
            when (index) {
                0 -> {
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
            LogUtils.l("$TAG -> openWeChatMini json:$json")
            mLoginHelper.openWeChatMini(json)
        }

        @JavascriptInterface
        fun startActivity(json: String) {
            val map =  GsonUtils.fromJson<Map<*, *>>(json, MutableMap::class.java) ?: return

            LogUtils.l("url:${map["url"]?:""},title:${map["title"]?:""}, fitsSystemWindows：${map["fitsSystemWindows"]?:""}")
            WebViewActivity.start(
                this@WebViewActivity,
                HttpUtil.buildWebH5Url(map["url"] as String? ?: ""),
                map["title"] as String? ?: "",
                (map["fitsSystemWindows"] as String? ?: "0").toInt()
            )
        }

        @JavascriptInterface
        fun openSocietyCreate() {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                oneLoginRequestToken()
            } else startSocietyCreate()
        }

        @JavascriptInterface
        fun openSociety(json: String) {
            LogUtils.l("$TAG -> openSociety json:$json")
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            val aw = this@WebViewActivity
            aw.runOnUiThread { bindSocietyAndLogin(aw, map) }
        }

        @JavascriptInterface
        fun openSocietyView(json: String) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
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
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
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
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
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
                AppUtil.jumpByTargetType(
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

            showGiftExchangeSuccess(bean)
        }

        // H5页面浏览埋点上报
        @JavascriptInterface
        fun pageViewReport(json: String) {
            LogUtils.l("${WebViewActivity.TAG} -> pageViewReport():${json}")
            ValvaviaEventReporter.reportPageviewH5(json)
        }

        @JavascriptInterface
        fun onShareCard(json: String) {
            val map: Map<*, *> = GsonUtils.fromJson(json, MutableMap::class.java) ?: return
            LogUtils.l("${WebViewActivity.TAG} --> onShareCard json:$json")
            ShareUtil.initShareParams(map)
            val cardId = (map["card_id"] as String?).also {
                LogUtils.l("$TAG --> onShareCard card_id:$it")
            }
            val aw = this@WebViewActivity
            aw.setLoadType((map["card_type"] as String?)?.toInt() ?: 1)
            aw.runOnUiThread { shareCard(cardId, aw, map) }
        }

        @JavascriptInterface
        fun showNav() {
            LogUtils.l("${WebViewActivity.TAG} -> showNav")
            val aw = this@WebViewActivity
            aw.runOnUiThread { showNavLayouts(aw) }
        }

        @JavascriptInterface
        fun openSearchActivity(json: String) {
            val map: Map<*, *> =
                GsonUtils.fromJson(json, MutableMap::class.java) ?: return

            val aw = this@WebViewActivity
            IndexOperationSearchActivityV2.start(aw, null, null, map["category_id"] as String?, map["title"] as String?)
        }

    }

}
