package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NotificationUtils
import com.blankj.utilcode.util.g
import com.blankj.utilcode.util.k0_2
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.u_2
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.activity.room.RoomPKListActivity
import com.valvavia.sly.android.activity.society.SocietyRankingActivity
import com.valvavia.sly.android.activity.society.SocietyRecommendationActivity
import com.valvavia.sly.android.common.NativePayHelper
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.ShareCardConfirmPopup
import com.valvavia.sly.android.dialog.game.YsGamePopup
import com.valvavia.sly.android.event.TianyiSelectedSuccessEvent
import com.valvavia.sly.android.event.UserInfoRequestEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.BaseJsBridge
import com.valvavia.splay.android.activity.PublishDynamicActivity
import y40.c_2

class WebViewActivity : BaseActivity() {
    companion object{
        const val TAG = "WebViewActivity"
        const val EXTRA_TITLE = "title"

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

    private var activityIndex = 0

    private var mLastRequestTime = 0L
    private var shareCardPopup: ShareCardConfirmPopup? = null

    private var mFileChooserRequestCode = 0x1011

    private var mCardType: Int = 1
    private var ysGamePopup: YsGamePopup? = null

    private lateinit var pending: Runnable
    private val isiDirtyBag by lazy { k_2.e("is_new_version",0) as Int }

    inner class AndroidInterface : BaseJsBridge(this@WebViewActivity) {
        //app开启新页面
        @JavascriptInterface
        fun startActivityV2(json: String) {
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.l("url:" + (param["url"] ?: "") + ",title:" + (param["title"] ?: "") + ", fitsSystemWindows：" + (param["fitsSystemWindows"] ?: "") + ", proxyUrl:" + param["proxyUrl"])
            Companion.start(
                this@WebViewActivity,
                param["url"].orEmpty(),
                param["title"].orEmpty(),
                (param["fitsSystemWindows"] ?: "0").toInt(),
                proxyUrl = param["proxyUrl"].orEmpty(),
                byPassRule = param["byPassRule"]
            )
        }

        //app蒸汽加速新页面
        @JavascriptInterface
        fun startActivityWithProxy(json: String) {
            LogUtils.l("WebViewActivity --> startActivityWithProxy json:$json")
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return

            if (TextUtils.isEmpty(SharedPreferenceUtil.thirdMarketConfig)) return
            val marketConfig =
                GsonUtils.fromJson(SharedPreferenceUtil.thirdMarketConfig, Map::class.java) as Map<String, String>? ?: return
            val mSteamProxyUrl = marketConfig["steam_proxy_addr"].orEmpty()
            val mByPassRule = marketConfig["by_pass_rule"].orEmpty()
            LogUtils.l("WebViewActivity --> startActivityWithProxy mSteamProxyUrl:$mSteamProxyUrl， mByPassRule：$mByPassRule")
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
            LogUtils.l("WebViewActivity --> startGame json:$json")
            runOnUiThread { startGameById(this@WebViewActivity,param) }
        }

        //app开始H5游戏
        @JavascriptInterface
        fun startH5Game(json: String) {
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.l("$mTag --> startGame json:$json")
            runOnUiThread { startGameWithLoading(this@WebViewActivity,param) }
        }

        /**
         * 跳转游戏详情
         * params:游戏id gameId
         */
        @JavascriptInterface
        fun subToGameDetail(json: String) {
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            val gameId = param["gameId"]?.toLong() ?: 0L

            LogUtils.l("subToGameDetail -----> $gameId")
            GameDetailActivity.start(this@WebViewActivity,gameId)
        }

        //蒸汽加速工具购买跳转
        @JavascriptInterface
        fun supermarketBuy(json: String) {
            val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
            LogUtils.l("${this@WebViewActivity.TAG} -> supermarketBuy json:$json")

            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                //未登录，提示用户登录
                oneLoginRequestToken()
            } else {
                if (TextUtils.isEmpty(SharedPreferenceUtil.thirdMarketConfig)) {
                    HttpUtil.getThirdMarketConfig(this@WebViewActivity, 12299, param["url"])
                } else {
                    openThirdMarket(param["url"])
                }
            }
        }

        //解除亲密
        @JavascriptInterface
        fun unBindFriendShip(json: String) {
            try {
                val param = GsonUtils.fromJson(json, Map::class.java) as Map<String, String>? ?: return
                val deleteShipPop = CommonPopupV2(ActivityUtils.getTopActivity(),"解绑亲密关系","解绑后你与Ta亲密关系的所有数据将被清空，确定要解绑吗？","取消","解绑")
                deleteShipPop.setClickListener(DeleteShipClickListener(this@WebViewActivity, param))
                deleteShipPop.showPopup()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // 进入广场发布动态页面
        @JavascriptInterface
        fun openPublishPost(param: String?) {
            try {
                val map = GsonUtils.fromJson(param, Map::class.java) as Map<String, Any?>?

            } catch (e: java.lang.Exception) {
            }

            //发布动态
            runOnUiThread { PublishDynamicActivity.start(this@WebViewActivity) }
        }


        private fun openCommunityGroup2(param:Map<String, String>,activity: WebViewActivity){
            //跳转到广场房间
            param["zoneId"]?.let { zoneId ->
                zoneId.toLongOrNull()?.let { zoneIdValue ->
                    CommunityGroupActivity.start(activity,zoneIdValue)
                }
            }
        }

        private fun openPersonalPage(activity: WebViewActivity,param:Map<String, String>){
            PersonalPageActivity.launcher.start(activity,param["uid"])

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

        @JavascriptInterface
        fun activatedAll(jsonDes: String) {
            runOnUiThread {
                g.d0("""${AppUtil.currentUser?.uid}_${intent.getStringExtra("title")}""", jsonDes)
            }
        }


        @JavascriptInterface
        fun openMyBill() {
            runOnUiThread { openMyBill2() }
        }

        @JavascriptInterface
        fun showRealNameAuthPopup() {
            runOnUiThread { RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback() }
        }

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
            SocietyRecommendationActivity.LAUNCHER.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openSocietyRanking() {
            SocietyRankingActivity.start(this@WebViewActivity)
        }

        @JavascriptInterface
        fun openRoomPKList() {
            RoomPKListActivity.LAUNCHER.start(this@WebViewActivity)
        }


        private fun shareLink(activity: WebViewActivity, params: Map<String, String>) {
            activity.shareBill2(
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
            return u_2.k()
        }

        /**
         * 是不是新版本
         * @return Int
         */
        @JavascriptInterface
        fun isNewVersion(): Int {
            return k_2.e("is_new_version", 0)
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
            runOnUiThread { YouthModelActivity.launcher.start(this@WebViewActivity) }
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
            runOnUiThread { hideNavLayouts(this@WebViewActivity) }
        }

        /**
         * 退出登录
         */
        @JavascriptInterface
        fun exitLogin() {
            runOnUiThread { showExitLoginDialog(this@WebViewActivity) }
        }

        /**
         * 号卡兑换
         */
        @JavascriptInterface
        fun giftExchange() {
            reloadOnUiThread()
        }

        @JavascriptInterface
        fun askForPermission() {
            runOnUiThread { requestStoragePermission(this@WebViewActivity, this) }
        }

        @JavascriptInterface
        fun getNotificationsEnabled(): Boolean {
            return NotificationUtils.areNotificationsEnabled()
        }

        @JavascriptInterface
        fun refreshUserInfo() {
            c_2.f().q(UserInfoRequestEvent(MainActivity::class.java))
        }

        @JavascriptInterface
        fun callCrefreshEsurf() {
            c_2.f().q(TianyiSelectedSuccessEvent(WebViewActivity::class.java))
        }

        private fun dialNumber(json: Map<String,String>) {
            k0_2.b(json["number"])
        }

        private fun resetDefaultSetting(activity: WebViewActivity) {
            AppUtil.openQqChat(activity, AppUtil.qqGroupKey)
        }

        private fun applyKeyValue(param:Map<String, String>,activity:WebViewActivity){
            param["key"]?.let {
                AppUtil.openQqChat(activity,it)
            }
        }

        private fun payWithNativeHelper(activity: WebViewActivity, trims: String){
            NativePayHelper.getInstance().startPayWithType(activity,trims,"game")
        }


    }
}
