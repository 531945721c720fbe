package com.valvavia.sly.android.activity

import base.HttpClient
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorRes
import com.allenliu.versionchecklib.v2.AllenVersionChecker
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.databinding.ActivityBaseBinding
import com.valvavia.sly.android.bean.MyCardListBean
import com.valvavia.sly.android.bean.PreSortBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.dialog.GiveUpPayADPopup
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import com.valvavia.sly.android.dialog.CloseFriendInvitePopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.FastInBottomPopup
import com.valvavia.sly.android.dialog.PrivacyIndexPopup
import com.valvavia.sly.android.dialog.WaitConnectPopup
import com.valvavia.sly.android.dialog.WebViewPopupV2
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.analytics.android.sdk.util.SdkUUIDUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.TaskAwardNotice
import com.blankj.utilcode.util.GsonUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valvavia.sly.android.util.DataRefreshable

/**
 * Base of the app's screens: content from a layout id or a view binding, status-bar set-up, the
 * EventBus subscription, login / privacy / upgrade prompts, room entry and the queue popups shared
 * by every page that can start a cloud game.
 */
abstract class BaseActivity : MyBaseActivity(), DataRefreshable {

    /**
     * Verbose logging of the screen's own flows (debug builds).
     */
    var mLoggingEnable: Boolean = AppUtils.isAppDebug()

    /**
     * The queue popup of the game being waited for; GameManager fills and shows it.
     */
    @get:JvmName("fastInBottomPopupValue")
    var fastInBottomPopup: FastInBottomPopup? = null

    var mWaitConnectPopup: WaitConnectPopup? = null

    /** The in-app float ball shown on this screen; InAppFloatBall registers itself and clears it on removal. */
    private var mInAppFloatBall: com.valvavia.sly.android.view.InAppFloatBall? = null

    fun setInAppFloatBall(ball: com.valvavia.sly.android.view.InAppFloatBall?) {
        mInAppFloatBall = ball
    }

    fun getInAppFloatBall(): com.valvavia.sly.android.view.InAppFloatBall? = mInAppFloatBall

    /**
     * The room id this screen was opened with (room screens).
     */
    var mOpenRoomId: String? = null

    /**
     * The common confirm popup on screen, if any.
     */
    var mCommonPopupV2: CommonPopupV2? = null

    var realNameAuthPopup: RealNameAuthPopup? = null

    var realNameHintCommonPopup: CommonPopupV2? = null

    private var mTaskAwardNotice: TaskAwardNotice? = null

    private var mFriendshipApplyId = 0L

    override fun useEventBus(): Boolean = true

    /**
     * The frame every page sits in: the common title bar and the container of the page content.
     */
    var mBaseBinding: ActivityBaseBinding? = null

    /**
     * Binding screens inflate into container here and return 0 from getLayoutResId.
     */
    open fun viewBinding(inflater: LayoutInflater, container: ViewGroup) {}

    override fun createContentView(inflater: LayoutInflater): View? {
        val binding = ActivityBaseBinding.inflate(inflater)
        mBaseBinding = binding
        viewBinding(inflater, binding.container)
        initToolbar(binding)
        return binding.root
    }

    /**
     * Layout pages go into the container of the common frame as well.
     */
    override fun setContentView(layoutResID: Int) {
        val binding = ActivityBaseBinding.inflate(layoutInflater)
        mBaseBinding = binding
        layoutInflater.inflate(layoutResID, binding.container, true)
        initToolbar(binding)
        super.setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterOnCreate(savedInstanceState)
    }

    open fun afterOnCreate(savedInstanceState: Bundle?) {}

    private val exitListeners = mutableListOf<() -> Unit>()

    /** Runs [listener] when the screen is destroyed. */
    fun addExitListener(listener: () -> Unit) {
        exitListeners += listener
    }

    override fun onDestroy() {
        exitListeners.forEach { it() }
        exitListeners.clear()
        super.onDestroy()
    }

    /**
     * Loads the page's data; pages override it. requestCode tells which load (page, tab...).
     */
    open fun requestData(requestCode: Int = 0) {}

    /**
     * A readable name of a request code for the logs; pages may name their own codes.
     */
    open fun getRequestName(requestCode: Int): String = requestCode.toString()

    /**
     * The title bar stays hidden unless the page names a title here or calls setUpToolbar.
     */
    open fun getToolbarTitle(): String? = null

    open fun shouldShowBack(): Boolean = true

    /**
     * Layout of the title bar's right part (0: none); configRightView gets the inflated view.
     */
    open fun rightViewResId(): Int = 0

    open fun configRightView(rightView: View?) {}

    /**
     * Back button of the title bar.
     */
    open fun back() {
        onBackPressed()
    }

    open fun isFitsSystemWindows(): Boolean = true

    private fun initToolbar(binding: ActivityBaseBinding) {
        binding.toolbar.visibility = View.GONE
        binding.btnLeft.setOnClickListener { back() }
        if (rightViewResId() != 0) {
            val rightView = layoutInflater.inflate(rightViewResId(), binding.rightFl, true)
            configRightView(rightView)
        }
        getToolbarTitle()?.let { setUpToolbar(it, shouldShowBack()) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(messageEvent: MessageEvent) {
        // A room picked in a room drawer's 更多房间: the screen on top enters it as a room number is (updateRoomPartyEnter).
        if (messageEvent is com.valvavia.sly.android.event.SwitchPartyGameEvent && com.blankj.utilcode.util.ActivityUtils.getTopActivity() == this) {
            HttpUtil.enterPartyRoom(this, messageEvent.ddRid, -9)
        }
    }

    /**
     * A navigationBarColor of 0 leaves the navigation bar as it is.
     */
    fun setImmersionBar(
        @ColorRes statusBarColor: Int,
        @ColorRes navigationBarColor: Int = 0,
        statusBarDarkFont: Boolean = true,
        fitsSystemWindows: Boolean = isFitsSystemWindows(),
        keyboardEnable: Boolean = true,
        hideStatusBar: Boolean = false,
        navigationBarDarkIcon: Boolean? = null
    ) {
        val immersionBar = ImmersionBar.with(this)
            .statusBarColor(statusBarColor)
            .statusBarDarkFont(statusBarDarkFont)
            .fitsSystemWindows(fitsSystemWindows)
            .keyboardEnable(keyboardEnable)
        if (navigationBarColor != 0) {
            immersionBar.navigationBarColor(navigationBarColor)
        }
        navigationBarDarkIcon?.let { immersionBar.navigationBarDarkIcon(it) }
        immersionBar.hideBar(if (hideStatusBar) BarHide.FLAG_HIDE_STATUS_BAR else BarHide.FLAG_SHOW_BAR)
        immersionBar.init()
    }

    /**
     * Shows the common title bar: title, back button, a right icon (its clicks go to the page
     * when it is a View.OnClickListener) and colours. showDivider and simple are taken for the
     * pages that pass them; the common bar has no divider. A colour or icon id of 0 keeps the
     * layout's own. Without a title the common bar stays hidden (the page has its own header).
     */
    fun setUpToolbar(
        title: String? = null,
        showIconBack: Boolean = true,
        showActionBtn: Boolean = false,
        showDivider: Boolean = true,
        rightImageResId: Int = 0,
        simple: Boolean = false,
        bgColorRes: Int = 0,
        titleColorRes: Int = 0,
        backResId: Int = 0,
        showToolbar: Boolean = title != null
    ) {
        val binding = mBaseBinding ?: return
        binding.toolbar.visibility = if (showToolbar) View.VISIBLE else View.GONE
        if (bgColorRes != 0) {
            binding.toolbar.setBackgroundColor(resources.getColor(bgColorRes))
        }
        binding.tvTitle.text = title
        if (titleColorRes != 0) {
            binding.tvTitle.setTextColor(resources.getColor(titleColorRes))
        }
        binding.btnLeft.visibility = if (showIconBack) View.VISIBLE else View.GONE
        if (backResId != 0) {
            binding.btnLeft.setCompoundDrawablesWithIntrinsicBounds(backResId, 0, 0, 0)
        }
        binding.rightFl.visibility = if (showActionBtn || rightImageResId != 0 || rightViewResId() != 0) View.VISIBLE else View.GONE
        if (rightImageResId != 0) {
            binding.rightFl.removeAllViews()
            val icon = ImageView(this)
            icon.setImageResource(rightImageResId)
            icon.setOnClickListener(this as? View.OnClickListener)
            binding.rightFl.addView(icon)
        }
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
     * Sends the society invite card to each chosen user (ShareGameAttachment of type "society").
     */
    open fun batchSendShareSociety(users: List<com.valvavia.sly.android.bean.RoomAvatarInfoBean>, card: com.valvavia.sly.android.bean.nimmessage.CardGiveBean) {
        val attachment = com.valvavia.sly.android.api.ShareGameAttachment(card.title, card.description, card.image, card.societyNo, "society")
        mShareHelper.batchSendShare(users, Pair(card, attachment))
    }

    /**
     * The confirm action of the logout dialogs: a game still running on this device is ended
     * first (as the home page's logout popup does), then the user is logged out.
     */
    fun logoutAndGameOver() {
        if (com.valvavia.sly.android.common.GameFloatBallManager.getInstance().isGameOnAndroid()) {
            com.valvavia.sly.android.common.GameManager.getInstance().exitGame(1, 0, null)
        }
        exitLogin()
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
                    AppUtil.initNimSdk()
                    SdkUUIDUtils.getInstance().getUUID(applicationContext) {}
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
            .setRequestUrl(HttpClient.resolve(HttpUtil.buildUpgradeInternalUrl(params)))
            .request(VersionCheckListener(isInitial, this, forceShow, ignoreKey ?: ""))
            .setCustomVersionDialogListener { context, uiData ->
                UpgradeDialog(context, false).apply {
                    findViewById<TextView>(R.id.upgradeDescTitle).text = uiData.title
                    findViewById<TextView>(R.id.VersionNameDesc).text = uiData.versionBundle.getString("versionName")
                    findViewById<TextView>(R.id.upgradeDesc).text = uiData.content
                }
            }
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
            "温馨提示",
            message,
            okText = "去绑定",
            onOk = { BindPhoneActivity.start(this) }
        )
    }

    /**
     * H5 pay or info page in a bottom sheet; url is a common-H5 path.
     */
    fun showWebViewPopup(url: String, title: String? = null, type: Int = 0) {
        XPopup.Builder(this)
            .asCustom(WebViewPopupV2(this, url, title ?: "", type))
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

    /** The mode of the room last logged into: "8" is a PK room, "16" a race room. */
    private var roomLoginType: String? = null

    fun requestRoomLogin(type: String, ddRid: String?, password: String? = "") {
        LogUtils.d("$mTag -> requestRoomLogin type:$type, ddRid:$ddRid")
        roomLoginType = type
        GameStartRequester.loginRelayRoom(this, ddRid, password, requestId = REQUEST_ROOM_LOGIN)
    }

    /**
     * Opens the room the login answer describes (the PK room for mode "8", the race room for "16" (比赛), else the
     * relay room); a null answer (failed request) does nothing.
     */
    fun updateRoomLogin(item: ResponseItem<RoomLoginInfo>?) {
        val info = item?.data ?: return
        val loginInfo = com.google.gson.JsonParser.parseString(GsonUtils.toJson(info)).asJsonObject
        if (roomLoginType == "8") {
            com.valvavia.sly.android.activity.room.PkRoomActivity.actionStart(this, info.ddRid, loginInfo)
        } else if (roomLoginType == "16") {
            com.valvavia.sly.android.activity.room.RaceRoomActivity.start(this, Bundle().apply {
                putString("login_room_ddid", info.ddRid)
                putString("login_info", loginInfo.toString())
            })
        } else {
            com.valvavia.sly.android.activity.room.RoomDetailActivityV2.actionStart(this, info.ddRid, loginInfo)
        }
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
        val gift = result?.data?.images?.firstOrNull()
        if (key == "gift_game_countdown") {
            mWaitConnectPopup?.showGift(gift)
        } else {
            fastInBottomPopup?.showGiftBanner(gift)
        }
    }

    /**
     * After leaving a room: a host who closed it sees the live summary; the room screen closes.
     */
    open fun updateExitRoom(data: ResponseItem<LiveEndCountBean?>?, isLeave: Boolean = false, requestCode: Int = 0) {
        val summary = data?.data
        if (isLeave && summary != null) {
            com.valvavia.sly.android.activity.room.RoomLiveEndActivity.start(this, summary)
        }
        finish()
    }

    /**
     * Asks before leaving the game queue; confirming cancels the queued game.
     */
    fun showLeaveSortPopup(isFast: Boolean) {
        val gameId = fastInBottomPopup?.gameId ?: 0L
        showCommonPopup(
            "温馨提示",
            if (isFast) "确定退出快速匹配吗？" else "确定退出排队吗？",
            onOk = {
                GameStartRequester.cancelQueue(this, gameId)
                dismissFastInPopup()
            }
        )
    }

    /**
     * Banner of a finished task shown over this page; null once it is gone.
     */
    fun setTaskAwardNotificationView(notice: TaskAwardNotice?) {
        mTaskAwardNotice = notice
    }

    /**
     * The membership centre page.
     */
    fun openMemberClick() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        WebViewActivity.start(this, HttpUtil.buildCommonH5Url("/vipCenter"))
    }

    /**
     * Opens room creation for the game the user was playing.
     */
    fun requestCreateRoom(gameId: Long) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
            return
        }
        com.valvavia.sly.android.activity.room.CreateRoomActivityV2.start(this)
    }

    /**
     * A relay room was created: the user enters it.
     */
    fun updateStartRelay(response: ResponseItem<JsonObject>, relayId: Long, requestId: Int) {
        response.data?.get("ddRid")?.asString?.let { requestRoomLogin(if (requestId == 16) "16" else "2", it) }
    }

    /**
     * A close-friend invitation received in a chat: its details are fetched, then shown.
     */
    fun showReceiverFriendShipInvitePopup(applyId: Long) {
        mFriendshipApplyId = applyId
        HttpUtil.getFriendshipRecItem(this, applyId, REQUEST_FRIENDSHIP_REC)
    }

    fun updateFriendShipRecItem(item: ResponseItem<JsonObject>?) {
        val data = item?.data ?: return
        val profile = data.get("userProfile")?.let {
            GsonUtils.fromJson(it.toString(), com.valvavia.sly.android.bean.UserProfile::class.java)
        }
        val popup = CloseFriendInvitePopup(
            this,
            data.get("faceValue")?.asInt ?: 0,
            profile,
            isReceiver = true,
            status = data.get("status")?.asInt ?: 0
        )
        popup.setOnMyClickListener(FriendshipApplyClickListener(this, mFriendshipApplyId))
        XPopup.Builder(this).asCustom(popup).show()
    }

    fun requestFriendShipApplyApprove(applyId: Long, approve: Boolean) {
        HttpUtil.approveFriendship(this, applyId, approve, applyId, REQUEST_FRIENDSHIP_APPROVE)
    }

    fun requestFriendshipApplyCancel(applyId: Long) {
        HttpUtil.cancelFriendApply(this, applyId, REQUEST_FRIENDSHIP_CANCEL)
    }

    /**
     * Society creation page (the growth level is checked there).
     */
    fun jumpToSocietyCreation(growthLevel: Int) {
        LogUtils.d("$mTag -> jumpToSocietyCreation growthLevel:$growthLevel")
        com.valvavia.sly.android.activity.society.SocietyCreationActivity.start(this)
    }

    fun showNewGameReserveSuccessAlert() {
        com.valvavia.sly.android.util.GameToast.showSuccessToast("预约成功")
    }

    /**
     * The running game needs real-name verification: a hint first, whose confirm opens the
     * verification popup.
     */
    fun showRealNameHintCommonPopup() {
        val popup = CommonPopupV2(this, "温馨提示", "根据相关规定，游戏需完成实名认证后才能继续", "取消", "去认证")
        popup.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                popup.dismiss()
                if (v?.id == R.id.ok_tv) {
                    realNameAuthPopup = RealNameAuthPopup(this@BaseActivity, false).showWithCallback()
                }
            }
        })
        realNameHintCommonPopup = popup
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()
    }

    /**
     * Scene pushes of this screen (pay exit, game start...).
     */
    val mScenePushHelper: com.valvavia.sly.android.helper.ScenePushHelper by lazy(ScenePushHelperFactory)

    /**
     * Room creation for a game, filled with the room parameters the server proposed.
     */
    fun showStartRoomPopup(requestCode: Int, gameId: Long, roomParam: com.valvavia.sly.android.bean.room.RoomParamBean?) {
        val popup = com.valvavia.sly.android.dialog.StartRoomPopup(this, requestCode, gameId, roomParam)
        // 开启房间: the room is opened with the type (竞速 logs into a race room) and mode picked.
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id != R.id.start_relay || popup.gameId() <= 0) return
                HttpUtil.createRelayRoom(this@BaseActivity, popup.gameId(), popup.roomType, popup.roomMode, popup.roomName, popup.password,
                    popup.isRoomPublic(), 0, popup.roomCoverId, if (popup.roomType == 2) 16 else requestCode)
                popup.dismiss()
            }
        })
        XPopup.Builder(this)
            .asCustom(popup)
            .show()
    }

    /**
     * The user's play time is used up (130102): the server's message is shown.
     */
    fun showPlayTimeWarningPopup(message: String, gameId: Long) {
        LogUtils.d("$mTag -> showPlayTimeWarningPopup gameId:$gameId")
        XPopup.Builder(this)
            .asCustom(com.valvavia.sly.android.dialog.PlayTimeWarningPopup(this, null, message))
            .show()
    }

    /**
     * The real-name check of a cloud game passed: the game start goes on.
     */
    fun cloudPlaySuccessHandle(callbackRunnable: Runnable, callback: (() -> Unit)?, authType: Int) {
        LogUtils.d("$mTag -> cloudPlaySuccessHandle authType:$authType")
        callbackRunnable.run()
    }

    /**
     * Goods offered to a user leaving the game queue; the answer reaches updateSectionGoods.
     */
    fun requestGetSectionGoods() {
        HttpUtil.requestSectionGoods(this, "queue_detainment_goods", 0, 1, PAGE_SIZE, REQUEST_SECTION_GOODS, null, null)
    }

    open fun updateSectionGoods(response: ResponseItem<com.valvavia.sly.android.bean.SectionGoodBean>?) {
        showLeaveSortPopup(false)
    }

    /**
     * Asks for the third-market switches; url is the market page opened once they are known, and
     * with no url the market's own page (market_url_pro of the answer) opens.
     */
    fun requestThirdMarketSwitchConfig(url: String? = null) {
        HttpUtil.getThirdMarketConfig(this, REQUEST_THIRD_MARKET, url)
    }

    open fun updateThirdMarketSwitch(item: ResponseItem<JsonObject>?, marketKey: String) {
        val url = marketKey.ifEmpty { item?.data?.get("market_url_pro")?.asString ?: "" }
        if (item?.isSuccess() == true && url.isNotEmpty()) {
            WebViewActivity.start(this, url, null)
        }
    }

    /**
     * Auth pre-check of a game: auth types 1 and 2 need the real-name verification first.
     */
    open fun updateAuthPreCheck(response: ResponseItem<JsonObject>?, targetId: Long) {
        val authType = response?.data?.get("auth_type")?.takeIf { it.isJsonPrimitive }?.asInt ?: -1
        if (authType == 1 || authType == 2) {
            showRealNameHintCommonPopup()
        }
    }

    /**
     * Answers that only some screens act on.
     */
    open fun updateInternalCheck(item: ResponseItem<JsonObject>?, checkType: Int) {}

    open fun updateSensebootData(item: ResponseItem<JsonObject>?) {}

    open fun updateGetUpgradeVersion(response: ResponseItem<JsonObject?>?, upgradeInfo: JsonObject?) {}

    /**
     * Free play time received: the popup shows how much.
     */
    open fun updatePlayTimeReceive(response: ResponseItem<com.valvavia.sly.android.bean.PLayTimeReceiveBean?>?) {
        if (response?.isSuccess() != true) return
        XPopup.Builder(this)
            .asCustom(com.valvavia.sly.android.dialog.PlayTimeReceiveSuccessPopup(this, response.data))
            .show()
    }

    /**
     * A queue card was used: the queue popup shows the new place.
     */
    open fun updateUseFastCurrentCard(cardPosition: Int) {
        com.valvavia.sly.android.util.GameToast.showSuccessToast("使用成功")
        fastInBottomPopup?.refreshSortInfo()
    }

    /**
     * A party room found by its number (checkEnterRoom "32"): the user enters it.
     */
    open fun updateRoomPartyEnter(item: ResponseItem<com.valvavia.sly.android.bean.room.RoomPartyEnterBean>?, code: Int) {
        val data = item?.data ?: return
        if (data.ddRid.isNullOrEmpty()) return
        jumpTo(100003, Bundle().apply {
            putString("login_room_ddid", data.ddRid)
            putInt("launch_mode", 32)
            putString("game_code", data.gameCode)
            data.gameId?.let { putLong("game_id", it) }
            // The game rooms (billiards, shark, ...) read the room from the login info, as launchRoom gives it.
            putString("login_info", GsonUtils.toJson(data))
        })
    }

    /**
     * Floating windows need the overlay permission: without it the user is asked to grant it.
     */
    fun checkOverlayPopup() {
        if (android.provider.Settings.canDrawOverlays(this)) return
        showCommonPopup(
            "温馨提示",
            "请开启悬浮窗权限，以便在游戏中显示悬浮球",
            okText = "去开启",
            onOk = {
                startActivity(
                    android.content.Intent(
                        android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        android.net.Uri.parse("package:$packageName")
                    )
                )
            }
        )
    }

    /**
     * Opens a tab of the main screen; "tab" is its index (0 home, 1 message, 2 community, 3 my).
     */
    fun openMainTab(bundle: Bundle) {
        when (bundle.getInt("tab")) {
            MainActivity.TAB_MESSAGE -> MainActivity.start(this, toMessage = true, bundle = bundle)
            MainActivity.TAB_COMMUNITY -> MainActivity.start(this, toCommunity = true, bundle = bundle)
            MainActivity.TAB_MY -> MainActivity.start(this, toMine = true, bundle = bundle)
            else -> MainActivity.start(this, toHome = true, bundle = bundle)
        }
    }

    /**
     * Asks before moving [userId] into the blacklist (as on the chat settings screen), then sends
     * the request.
     */
    fun showConfirmAddBlacklistPopup(userId: String) {
        showCommonPopup(
            title = "移入黑名单",
            message = "移入黑名单后将拒收关于Ta的消息，同时删除好友",
            okText = "立即拉黑"
        ) { HttpUtil.addBlackUser(this, userId, 101) }
    }

    /**
     * Asks before moving [userId] out of the blacklist (as on the chat settings screen), then sends
     * the request; its answer goes to [view] (a fragment passes itself).
     */
    fun showRemoveBlackListAlert(userId: String, view: base.BaseView = this) {
        showCommonPopup(
            title = "移出黑名单",
            message = "确定要将该用户移出黑名单吗？",
            okText = "立即移出"
        ) { HttpUtil.removeFromBlacklist(view, userId, api = 100) }
    }

    /**
     * Shows the ad popup for a given-up payment; without a section bean nothing is shown.
     */
    fun showGiveUpPayADDialog(bean: SectionImageBean.SectionBean?) {
        bean ?: return
        GiveUpPayADPopup(this, bean).showWithCallback()
    }

    companion object {
        const val PAGE_SIZE = 10
        const val REQUEST_KF = 0x7101
        const val REQUEST_ROOM_LOGIN = 0x7102
        const val REQUEST_SEARCH_PARTY = -9
        const val REQUEST_CHANNEL_SIZE = 0x7104
        const val REQUEST_RELAY_ROOMS = 0x7105
        const val REQUEST_FRIENDSHIP_REC = 0x7106
        const val REQUEST_FRIENDSHIP_APPROVE = 0x7107
        const val REQUEST_FRIENDSHIP_CANCEL = 0x7108
        const val REQUEST_SECTION_GOODS = 0x7109
        const val REQUEST_THIRD_MARKET = 0x710A
    }
}
