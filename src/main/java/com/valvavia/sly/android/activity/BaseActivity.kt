package com.valvavia.sly.android.activity

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.allenliu.versionchecklib.v2.builder.UIData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.just.agentweb.AgentWeb
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.PreSortBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.dialog.FastInBottomPopup
import com.valvavia.sly.android.dialog.PrivacyIndexPopup
import com.valvavia.sly.android.dialog.UpgradeDialogListener
import com.valvavia.sly.android.dialog.WaitConnectPopup
import com.valvavia.sly.android.dialog.WebViewPopupV2
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.blankj.utilcode.util.GsonUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the app's screens: content from a layout id or a view binding, status-bar set-up, the
 * EventBus subscription, login / privacy / upgrade prompts, room entry and the queue popups shared
 * by every page that can start a cloud game.
 */
abstract class BaseActivity : MyBaseActivity() {

    /**
     * Verbose logging of the screen's own flows (debug builds).
     */
    var mLoggingEnable: Boolean = AppUtils.isAppDebug()

    var agentWeb: AgentWeb? = null

    /**
     * The queue popup of the game being waited for; GameManager fills and shows it.
     */
    var fastInBottomPopup: FastInBottomPopup? = null

    private var mWaitConnectPopup: WaitConnectPopup? = null

    override fun useEventBus(): Boolean = true

    /**
     * Binding screens inflate into container here and return 0 from getLayoutResId.
     */
    open fun viewBinding(inflater: LayoutInflater, container: ViewGroup) {}

    override fun createContentView(inflater: LayoutInflater): View? {
        val container = FrameLayout(this)
        viewBinding(inflater, container)
        return container
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {}

    /**
     * A navigationBarColor of 0 leaves the navigation bar as it is.
     */
    fun setImmersionBar(
        @ColorRes statusBarColor: Int,
        @ColorRes navigationBarColor: Int = 0,
        statusBarDarkFont: Boolean = true,
        fitsSystemWindows: Boolean = true,
        keyboardEnable: Boolean = true,
        hideStatusBar: Boolean = false
    ) {
        val immersionBar = ImmersionBar.with(this)
            .statusBarColor(statusBarColor)
            .statusBarDarkFont(statusBarDarkFont)
            .fitsSystemWindows(fitsSystemWindows)
            .keyboardEnable(keyboardEnable)
        if (navigationBarColor != 0) {
            immersionBar.navigationBarColor(navigationBarColor)
        }
        immersionBar.hideBar(if (hideStatusBar) BarHide.FLAG_HIDE_STATUS_BAR else BarHide.FLAG_SHOW_BAR)
        immersionBar.init()
    }

    /**
     * Clears the stored session and opens the login flow.
     */
    override fun exitLogin(isForceExit: Boolean) {
        SharedPreferenceUtil.token = ""
        SharedPreferenceUtil.user = ""
        SharedPreferenceUtil.nimToken = ""
        oneLoginRequestToken()
    }

    /**
     * First-run agreement prompt: confirming stores the consent and runs action, cancelling
     * leaves the app.
     */
    fun showPrivacyAlert(action: () -> Unit) {
        val popup = PrivacyIndexPopup(this)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.btn_ok_pr) {
                    SharedPreferenceUtil.setShowPrivacyAuthorization(false)
                    action()
                } else {
                    AppUtils.exitApp()
                }
            }
        })
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }

    /**
     * Asks the upgrade service for a newer build. isInitial marks the quiet start-up check;
     * forceShow offers the internal build even when its version was ignored.
     */
    fun checkUpdate(isInitial: Boolean, ignoreKey: String? = null, forceShow: Boolean = false) {
        if (!isInitial) {
            start(-3)
        }
        val params = HashMap<String, String>()
        params["version"] = AppUtils.getAppVersionCode().toString()
        AllenVersionChecker.getInstance()
            .requestVersion()
            .setRequestUrl(HttpUtil.buildUpgradeInternalUrl(params))
            .request(VersionCheckListener(isInitial, this, forceShow, ignoreKey ?: ""))
            .setCustomVersionDialogListener(UpgradeDialogListener())
            .executeMission(this)
    }

    /**
     * Runs after the upgrade check: a user without a session is taken to one-tap login.
     */
    fun judgeExecuteOneKeyLogin() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        }
    }

    fun showBindPhoneHintPopup(message: String) {
        showCommonPopup(
            getString(R.string.tips),
            message,
            okText = getString(R.string.bind_phone),
            onOk = { BindPhoneActivity.start2(this) }
        )
    }

    /**
     * H5 pay or info page in a bottom sheet; url is a common-H5 path.
     */
    fun showWebViewPopup(url: String, title: String? = null, type: Int = 0) {
        XPopup.Builder(this)
            .asCustom(WebViewPopupV2(this, HttpUtil.buildCommonH5Url(url), title ?: "", type))
            .show()
    }

    fun getKFUrlData() {
        HttpUtil.loadKfInfo(this, REQUEST_KF)
    }

    fun updateKFurlData(item: ResponseItem<com.valvavia.sly.android.bean.HelpKFBean>?) {
        AppUtil.openKf(this, item?.data?.kfUrl)
    }

    /**
     * type "2" is a relay room id; "32" a party-room number typed by the user, which is searched
     * first.
     */
    fun checkEnterRoom(type: String, ddRid: String?) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        if (TextUtils.equals(type, "32")) {
            HttpUtil.searchPartyGame(this, ddRid, REQUEST_SEARCH_PARTY)
        } else {
            requestRoomLogin(type, ddRid)
        }
    }

    fun requestRoomLogin(type: String, ddRid: String?) {
        LogUtils.d("$mTag -> requestRoomLogin type:$type, ddRid:$ddRid")
        GameStartRequester.loginRelayRoom(this, ddRid, requestId = REQUEST_ROOM_LOGIN)
    }

    /**
     * Opens the room the login answer describes; a null answer (failed request) does nothing.
     */
    fun updateRoomLogin(item: ResponseItem<RoomLoginInfo>?) {
        val info = item?.data ?: return
        com.valvavia.sly.android.activity.room.PartyRoomActivity.start(this, android.os.Bundle().apply {
            putString("login_room_ddid", info.ddRid)
            putString("login_info", GsonUtils.toJson(info))
        })
    }

    fun showFastInPopup(gameId: Long, sort: Long, isFast: Int, fastPreSort: Int) {
        val popup = FastInBottomPopup(this)
        popup.gameId = gameId
        popup.sort = sort
        popup.fast = isFast
        popup.fastPreSort = fastPreSort
        fastInBottomPopup = popup
        popup.showPopup(this)
    }

    fun dismissFastInPopup() {
        fastInBottomPopup?.dismiss()
        fastInBottomPopup = null
    }

    fun getFastInBottomPopup(): FastInBottomPopup? = fastInBottomPopup

    fun showWaitConnectPopup(unlockSeconds: Long, gameName: String, isFast: Int) {
        mWaitConnectPopup?.dismiss()
        val popup = WaitConnectPopup(this, unlockSeconds, gameName, isFast)
        mWaitConnectPopup = popup
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(popup)
            .show()
    }

    fun getWaitConnectPopup(): WaitConnectPopup? = mWaitConnectPopup

    fun getMyCardListData(goodsType: Int) {
        HttpUtil.getUserCardList(this, goodsType, fastInBottomPopup?.gameId ?: 0L, 0, 1, 20)
    }

    fun updateCardListDataInfo(response: ResponseItem<MyCardListBean>?, cardType: Int, userId: Long) {
        fastInBottomPopup?.updateCard(response?.data)
    }

    fun requestGameChannelSize(gameType: Int, isFast: Int) {
        GameStartRequester.getGameChannelSize(this, gameType, isFast, REQUEST_CHANNEL_SIZE)
    }

    fun updateGameChannelSize(response: ResponseItem<PreSortBean>?, requestCode: Int) {
        fastInBottomPopup?.updateFastInsertSort(response?.data)
    }

    fun requestRelayRooms(gameId: Long, roomPage: Int) {
        HttpUtil.alchemicalList(this, roomPage + 1, PAGE_SIZE, 0, gameId, 1, REQUEST_RELAY_ROOMS)
    }

    fun updateRoomRelayListData(response: ResponseItem<RoomRelayListBean>?, relayId: Long) {
        fastInBottomPopup?.let { popup ->
            if (relayId == popup.gameId) {
                popup.updateVideos(response?.data?.rows, response?.data?.totalRows ?: 0)
            }
        }
    }

    /**
     * Gift sections shown in the queue popup ("gift_game_dialog", "gift_game_countdown",
     * "gift_playtime_useup").
     */
    fun updateFastInPopupDialogData(result: ResponseItem<SectionImageBean>?, key: String) {
        val gift = result?.data?.sections?.firstOrNull()
        if (key == "gift_game_countdown") {
            mWaitConnectPopup?.showGift(gift)
        } else {
            fastInBottomPopup?.showGiftBanner(gift)
        }
    }

    companion object {
        const val PAGE_SIZE = 10
        const val REQUEST_KF = 0x7101
        const val REQUEST_ROOM_LOGIN = 0x7102
        const val REQUEST_SEARCH_PARTY = 0x7103
        const val REQUEST_CHANNEL_SIZE = 0x7104
        const val REQUEST_RELAY_ROOMS = 0x7105
    }
}
