package com.valvavia.sly.android.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.b0_2
import com.blankj.utilcode.util.k_2
import com.google.gson.JsonObject
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.ActivityListBean
import com.valvavia.sly.android.bean.RealNameTaskDetailBean
import com.valvavia.sly.android.bean.nimmessage.CardGiveBean
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.dialog.CommonGiftInputPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.RealNameDetainPopup
import com.valvavia.sly.android.dialog.ShareCardConfirmPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.event.NoticeH5ReloadEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.GameFloatManager
import com.valvavia.sly.android.view.widget.H5GameFloat
import kotlinx.android.synthetic.main.activity_web_view.*
import y40.c_2

open class WebViewActivity : BaseActivity() {

    var societyId: String = ""

    var agentWeb: AgentWeb? = null//网页对象
    var currentUrl: String? = null
    var lastClickTime: Long = 0
    var giftInputPopup: CommonGiftInputPopup? = null//赠送输入礼物
    var shareCardPopup: ShareCardConfirmPopup? = null//分享名片
    private var activityList: ArrayList<ActivityListBean>? = null
    var ysGamePopup: YsGamePopup? = null//云游
    var h5GameFloat: H5GameFloat? = null//h5游戏浮球

    var pageIndex = 1

    override fun getLayoutResId(): Int = R.layout.activity_web_view

    private fun onShouldOverride(
        url: String?,
        packageName: Array<String>?,
        schemeUri: String?
    ): Boolean {
        // Always returns false.
        return false
    }

    var lastRequestTime: Long = 0

    private var activityIndex = 0

    private fun showWebContainer(activity: WebViewActivity) {
        activity.web_container?.visibility = View.VISIBLE
    }

    private fun selectCurrentTab(activity: WebViewActivity) {
        activity.tab_layout.selectTab(activity.tab_layout.getTabAt(activity.activityIndex))
    }

    private fun hideWebContainer(activity: WebViewActivity) {
        // INVISIBLE keeps the container's layout space, unlike GONE.
        activity.web_container?.visibility = View.INVISIBLE
    }

    override fun back() {
        finishWithBack()
    }

    fun finishWithBack() {
        // Calls the parent's back handling directly, skipping any onBackPressed override in this
        // class or its subclasses.
        super.onBackPressed()
    }

    open fun showH5GamePopup(bundle: Bundle? = null) {

    }

    private fun closeGameFromIntent(activity: WebViewActivity, androidInterface: AndroidInterface) {
        // Without an "others" bundle nothing is closed and the page stays open. A missing "gameId"
        // reads as 0.
        val bundle = activity.intent.getBundleExtra("others") ?: return
        val gid = bundle.getLong("gameId")
        GameFloatManager.getInstance().closeGame(gid)
        androidInterface.finish()
    }

    private fun onGameFloatClick(activity: WebViewActivity) {
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        val status = gameFloatBean?.onlineGame?.status

        val gameFloatItemBean = gameFloatBean?.onlineGame
        val isHasGameOnline = gameFloatItemBean?.isHasGameOnline ?: false

        // Starts a new game unless a game is online with status 5 and a non-empty room id.
        // Otherwise it logs into the room when the game runs on Android, or continues the game
        // elsewhere.
        if (gameFloatBean == null || !isHasGameOnline || status == null || gameFloatBean.onlineRoom?.ddRid.isNullOrEmpty() || status != 5) {
            GameManager.getInstance().startGame(source = 262)
        } else {
            if (GameFloatBallManager.getInstance().isGameOnAndroid) {
                activity.requestRoomLogin("2", gameFloatBean.onlineRoom?.ddRid)
            } else {
                GameManager.getInstance().continueGame(gameFloatBean)
            }
        }
    }

    private fun onOnlineRoomClick(activity: WebViewActivity) {
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        val ddRid = gameFloatBean?.onlineRoom?.ddRid
        //是否有房间
        if (ddRid.isNullOrEmpty()) {
            MainActivity.start(activity, openNov = true)
            return
        }

        // Order matters: no room opens the main screen first. Game type 2 not on Android continues
        // the game. Types 3 and 4 not on Android enter the room. Every other case logs into the
        // room.
        if (gameFloatBean?.onlineRoom?.gameType == 2 && !GameFloatBallManager.getInstance().isGameOnAndroid) {
            GameManager.getInstance().continueGame(gameFloatBean)
            return
        }
        if (gameFloatBean?.onlineRoom?.gameType == 3 || gameFloatBean?.onlineRoom?.gameType == 4){
            if (!GameFloatBallManager.getInstance().isRoomOnAndroid){
                GameManager.getInstance().enterRoom("2", gameFloatBean.onlineRoom?.ddRid)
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

    var mySociety: MySocietyBean? = null

    inner class AndroidInterface : BaseJsBridge() {

        private fun handleSocietyParams(activity: WebViewActivity, params: Map<String, String>) {
            //未登录时先走一键登录
            if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
                activity.oneLoginRequestToken()
            } else {
                val id = params["societyId"]
                if (id != null) {
                    activity.societyId = id
                    HttpUtil.requestMySociety(activity, 2)
                }
            }
        }
    }

    /**
     * 代理重置
     */
    private fun resetProxy2() {
        LogUtils.l("WebViewActivity ->resetProxy, WebView代理扭转")

    }

    /**
     * 代理设置
     */
    private fun setProxy2(url: String?, proxyRunnable: Runnable?) {
        LogUtils.l("WebViewActivity -> setProxy() exccute, proxy url:$url")

    }

    private fun ignoreRunnable(runnable: Runnable) {

    }

    private fun logSetProxy() {
        LogUtils.l("WebViewActivity ->setProxy, WebView代理扭转")
    }

    private fun ignoreClick(v: View) {

    }

    fun openMyBill2() {
        startActivity(Intent(this, MyBillActivity::class.java))
    }

    private fun onBackButtonClick(activity: WebViewActivity, v: View) {
        activity.onBackPressed()
    }

    var uploadMessage: ValueCallback<Uri>? = null
    var filePathCallback: com.tencent.smtt.sdk.ValueCallback<Array<Uri>>? = null
    var fileChooserRequestCode = 4113

    fun requestGrowthInfo(userId: Int = 0) {
        // Growth info is only requested when a token is stored; userId defaults to 0.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            HttpUtil.requestGrowthInfo(this, userId)
        }
    }

    private fun onReloadClick(activity: WebViewActivity, v: View) {
        activity.reloadOnUiThread()
    }

    fun reloadOnUiThread() {
        // Posts to the UI thread, so callers on other threads can trigger a reload.
        runOnUiThread { reloadPage(this) }
    }

    fun handleAuthType(item: ResponseItem<JsonObject>?) {
        val data = item?.data
        if (data != null) {
            // Expects "auth_type" to be present and numeric in the response data.
            val authType = data.get("auth_type").asInt
            // Types 1 and 2 first show the real-name popup. Any other type starts payment at once
            // with the stored "pay_params".
            when (authType) {
                1, 2 -> {
                    val realNamePopup = RealNameAuthPopup(this, false)
                    realNamePopup.setOnMyClickListener(PayClickListener(authType))
                    realNamePopup.show()
                }

                else -> {
                    NativePayHelper.getInstance().startPay(this, k_2.c<String>("pay_params"))
                    k_2.n("pay_params")
                }
            }
        }
    }

    inner class PayClickListener(private val authType: Int) : ClickListener {

        override fun onClick(v: View?) {
            // Only the cancel button is handled; other clicks on the popup do nothing here.
            if (v?.id == R.id.cancel_tv) {
                if (!TextUtils.isEmpty(SharedPreferenceUtil.getRealNameTaskDetail())) {
                    val realNameTaskDetailBean =
                        b0_2.h(SharedPreferenceUtil.getRealNameTaskDetail(), RealNameTaskDetailBean::class.java)
                    if (realNameTaskDetailBean != null) {
                        // A stored task with status 0 shows the detain popup with a fresh listener
                        // for the same auth type. Payment is not started in that case.
                        if (realNameTaskDetailBean.status == 0) {
                            val detainPopup = RealNameDetainPopup(this@WebViewActivity)
                            detainPopup.setOnMyClickListener(
                                PayClickListener(authType)
                            )
                            detainPopup.showPopup()
                            return
                        }
                    }
                }
                // Cancelling with type 1 still pays; cancelling with type 2 ends without paying.
                if (authType == 1) {
                    NativePayHelper.getInstance().startPay(this@WebViewActivity, k_2.c<String>("pay_params"))
                    k_2.n("pay_params")
                }
            }
        }

    }

    override fun useEventBus(): Boolean {
        return true
    }

    fun onCardGiveResult(it: ResponseItem<CardGiveBean>?) {
        showToast("赠送成功", R.mipmap.icon_tips_success)
        // After the toast, an event tagged with this class asks open web pages to reload.
        c_2.f().q(NoticeH5ReloadEvent(WebViewActivity::class.java))
    }

    /**
     * One shared runnable; agentWeb and showAnimation must be set on it before it runs.
     */
    val reloadHelper: ReloadRunnable by lazy { ReloadRunnable() }

    //刷新页面:通过js刷新当前页,或重新加载网址
    class ReloadRunnable : Runnable {

        var showAnimation = false

        var agentWeb: AgentWeb? = null

        override fun run() {
            Log.i("WebViewActivity", "reload call $showAnimation")
            // With showAnimation set, the page is asked to refresh itself through JavaScript
            // instead of being reloaded. If serializing the params throws, the call becomes
            // "refreshCurrentPage()" with no argument.
            if (showAnimation) {
                val params: MutableMap<String, String> = HashMap()
                params["showAnimation"] = "true"

                agentWeb?.jsAccessEntrace?.quickCallJs(
                    "refreshCurrentPage(${
                        try {
                            b0_2.v(params)
                        } catch (e: Exception) {
                            ""
                        }
                    })"
                )

                Log.i("WebViewActivity", "reload call js")
            } else {
                // Without animation the whole URL is reloaded. A null agentWeb makes either branch
                // do nothing.
                agentWeb?.urlLoader?.reload()
            }
        }
    }

    val agentWebSettings: AbsAgentWebSettings = object : AbsAgentWebSettings() {
        override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
        }
    }

    val pendingTask: Runnable = Runnable { }

    fun handleCardGive(it: ResponseItem<CardGiveBean>?, list: MutableList<Long>?) {
        it?.data?.apply {
            // Only the first id in the list is sent; a null or empty list passes null.
            sendCardGift(this, list?.firstOrNull()?.toString())
        }
    }

}
