/*
 * Runs the client side of one cloud game session for a BaseActivity. It reacts to EventObserver
 * callbacks from the cloud game view, sends HttpUtil and GameStartRequester requests with itself
 * as the first argument, and applies their results in the public methods that take a ResponseItem.
 * Each request carries a MSG_ code, and error() and several result handlers branch on that code to
 * decide what follows. Startup runs through onReconnectGameStart or onRestartGameStart,
 * onWebrtcConnected, onStartUpSuccess, requestConfirmStart and confirmStartGame, and showGame runs
 * when the loading view reports the game ready. Values that must outlive one request, such as the
 * key being tried out, are parked in CacheMemoryStaticUtils under string keys.
 */
package com.valvavia.sly.android.common.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.activity.room.RoomLiveEndActivity
import com.valvavia.sly.android.activity.society.ClubArchiveActivity
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.HelpKFBean
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.bean.RecommendShareVk
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.ShareVkConfig
import com.valvavia.sly.android.bean.ShareVkList
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.bean.society.MySocietyBean
import com.valvavia.sly.android.bean.society.RowX
import com.valvavia.sly.android.bean.society.SocietyArchiveList
import com.valvavia.sly.android.common.BaseGameManager
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.HelperFactory
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.AddAccountPopup
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.FloatSetPopup
import com.valvavia.sly.android.dialog.GamePopup
import com.valvavia.sly.android.dialog.MemberPopup
import com.valvavia.sly.android.dialog.ModifyWhitePopup
import com.valvavia.sly.android.dialog.NoOperationPopup
import com.valvavia.sly.android.dialog.RecommendMoreKeyPopup
import com.valvavia.sly.android.dialog.SelectAccountPopup
import com.valvavia.sly.android.dialog.WebrtcConnectLoading
import com.valvavia.sly.android.dialog.WheelToolbarInfoPopup
import com.valvavia.sly.android.dialog.room.BaseRoomFloatSetPopup
import com.valvavia.sly.android.dialog.room.PartFloatSetPopup
import com.valvavia.sly.android.event.RefreshClubArchiveEvent
import com.valvavia.sly.android.eventbus.EventMessage
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.helper.GamePopupListHelper
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.SlySdk
import com.valvavia.sly.android.sdk.bean.CustomKeyBean
import com.valvavia.sly.android.sdk.bean.GameConfigInfo
import com.valvavia.sly.android.sdk.bean.GameFileBean
import com.valvavia.sly.android.sdk.bean.UseArchiveTypeBean
import com.valvavia.sly.android.sdk.bean.VbBean
import com.valvavia.sly.android.sdk.bean.VbConfig
import com.valvavia.sly.android.sdk.listener.EventObserver
import com.valvavia.sly.android.sdk.view.ShowVirtualKeyView
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.CountdownTimer
import com.valvavia.sly.android.view.FloatBall
import com.valvavia.sly.android.view.FloatBallRightView
import com.valvavia.sly.android.view.KeyTimer
import com.valvavia.sly.android.view.OnHookTimer
import com.valvavia.sly.android.view.PostDetailFloat
import com.valvavia.sly.android.view.TipPopup
import com.valvavia.sly.android.view.game.GameLoadingView
import org.greenrobot.eventbus.EventBus
import callback.ClickListener
import com.valvavia.sly.android.eventbus.EventBusUtil
import org.json.JSONObject
import org.xutils.ex.DbException
import com.permissionx.guolindev.PermissionX

/**
 * Every view is reached through activity.slyGameView with safe calls, so anything invoked before
 * that view or its cloud game view exists does nothing. The EventObserver overrides further down
 * are the entry points for events from the game view. The init... methods return this so they can
 * be chained on construction.
 */
class GameHelp(val activity: BaseActivity) : BaseGameManager(), EventObserver {

    /**
     * Stays 0 until a caller sets it. onLoadPersonalData falls back to the float ball bean's
     * online game id when this is still 0 or below.
     */
    var gameId: Long = 0L
    /**
     * Its identity value picks many branches below. A null value is treated like identity 1 or 2
     * when deciding whether to request available time, and createFloatSetPopup defaults both
     * identity and type to 1.
     */
    var roomOnlineInfo: RoomOnlineInfo? = null
    /**
     * Its id is sent with the endGame, confirmStart, requestGameQuality and setGameOpTime
     * requests; while it is null those requests are skipped. createFloatSetPopup dereferences it
     * with !!, so it must be set before the float set popup is first opened.
     */
    var connectDetail: ConnectDetail? = null
    /**
     * Set by onUseArchiveTypeSuccess. It becomes "" when the user has no society archives or has
     * been removed from one, and every loadArchiveList call here passes "" in place of null.
     */
    var currentShareNo: String? = null
    var gameRoom: GameRoomBean? = null
    private var mySociety: MySocietyBean? = null
    /**
     * Latest JSON from getAvailableTime. The keys read here are "type", "hook", "onHookDuration"
     * and "durationMin". It is handed to the float set popup when the popup is created and again
     * on every later response.
     */
    private var availableTime: JsonObject? = null
    var floatBallRightView: FloatBallRightView? = null
    var floatBallPopup: FloatBall? = null
    var floatSetPopup: FloatSetPopup? = null
    /**
     * The dialog most recently opened by this class. Several paths dismiss the old one before
     * assigning a new one, and showGame dismisses whatever is still here once the game appears.
     */
    var currentPopup: BasePopupView? = null
    /**
     * The three timer overlays are non-null only while they run. Their stop methods set them back
     * to null, which also turns any tick still in the queue into a no-op.
     */
    private var onHookTimer: OnHookTimer? = null
    private var countdownTimer: CountdownTimer? = null
    private var keyTimer: KeyTimer? = null
    var loadingHelper: PostDetailFloat? = null
    private var recommendMoreKeyPopup: RecommendMoreKeyPopup? = null
    /**
     * Opened by onReconnectGameStart when a WebRTC reconnect is announced. It is closed in
     * showGame and on a CODE_WEBRTC_RECONNECT success.
     */
    private var webrtcLoading: WebrtcConnectLoading? = null
    private var popupListHelper: GamePopupListHelper? = null
    /**
     * Tied to the main looper, so ticks run on the UI thread and may change views. Each tick posts
     * the next one only while its timer field is non-null, so a stop method that clears the field
     * also ends the chain.
     */
    private val messageHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    // Adds one to the hook duration every 60000 ms, so the value counts minutes.
                    // For example, an onHookDuration of 30 reads 32 after two ticks.
                    MSG_HOOK_TICK -> {
                        onHookTimer?.let {
                            it.setDuration(it.getDuration() + 1)
                            sendEmptyMessageDelayed(MSG_HOOK_TICK, 60000L)
                        }
                    }
                    MSG_COUNTDOWN_TICK -> {
                        countdownTimer?.let {
                            // One step per second, stopping once the value is at or below zero.
                            // setSecondsLeft(3) takes three ticks down to 0, and the fourth tick tears
                            // the timer down.
                            if (it.getSecondsLeft() <= 0) {
                                stopCountdownTimer()
                            } else {
                                it.setSecondsLeft(it.getSecondsLeft() - 1)
                                sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L)
                            }
                        }
                    }
                    // When the tried-out key reaches zero, the timer is removed and the current
                    // gameConfigInfo is applied again, which puts back the keyboard that was in
                    // use before the trial.
                    MSG_KEY_TRY_OUT_TICK -> {
                        keyTimer?.let {
                            if (it.getSecondsLeft() <= 0) {
                                stopKeyTimer()
                                val gameConfigInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
                                activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(gameConfigInfo)
                            } else {
                                it.countDown()
                                sendEmptyMessageDelayed(MSG_KEY_TRY_OUT_TICK, 1000L)
                            }
                        }
                    }
                }
            }
        }

    /**
     * Two cases. If the view supports video mode but is not connected yet, the loading screen is
     * hidden, the float ball is kept hidden and the simple loading animation stops. Otherwise the
     * full loading view is shown again with a delay argument of 20000. In both cases the room
     * float ball avatar is refreshed afterwards.
     */
    fun confirmStartGame() {
        // A fresh Throwable is passed as extra log content so the calling path can appear next to
        // the message.
        LogUtils.iTag(
            "[SLY]GameHelp",
            "confirmStartGame, ${activity.slyGameView?.getCloudGameView()?.isSupportVideoMode()}, ${activity.slyGameView?.getCloudGameView()?.isConnected()}",
            Throwable()
        )
        if (activity.slyGameView?.getCloudGameView()?.isSupportVideoMode() == true
            && activity.slyGameView?.getCloudGameView()?.isConnected() == false
        ) {
            activity.slyGameView?.getGameLoadingView()?.hideGameLoadingDelayed()
            floatBallRightView?.setGameLogo(connectDetail?.gameLogo)
            setFloatBallVisible(false)
            val info = roomOnlineInfo
            // Available time, and with it the type toast, is requested only with no room info or
            // for identity 1 or 2.
            if (info == null || info.identity == 1 || info.identity == 2) {
                requestAvailableTime(MSG_AVAILABLE_TIME_TOAST)
            }
            activity.slyGameView?.getSimpleGameLoadingView()?.stopAnimation()
        } else {
            activity.slyGameView?.getGameLoadingView()?.showGameLoadingDelayed(20000)
        }

        // The room avatar is shown only when the online room has a non-empty ddRid. Otherwise the
        // no-argument update is used.
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        val ddRid = gameFloatBean?.onlineRoom?.ddRid
        if (!TextUtils.isEmpty(ddRid)) {
            floatBallPopup?.updateAvatar(gameFloatBean?.onlineRoom?.avatar)
        } else {
            floatBallPopup?.updateAvatar()
        }
    }

    /**
     * Called through the loading view's onShowGame. It reveals the game, shows the float ball and
     * delay bar, requests available time with the toast code, and then runs the one-time prompts:
     * the large-archive tip, the game popup list and the novice guide.
     */
    fun showGame() {
        LogUtils.iTag("[SLY]GameHelp", "showGame", Throwable())
        activity.slyGameView?.getGameLoadingView()?.hideGameLoadingDelayed()
        activity.slyGameView?.getCloudGameView()?.showGameView()
        floatBallRightView?.setGameLogo(connectDetail?.gameLogo)
        setFloatBallVisible(true)
        currentPopup?.dismiss()

        val info = roomOnlineInfo
        if (info == null || info.identity == 1 || info.identity == 2) {
            requestAvailableTime(MSG_AVAILABLE_TIME_TOAST)
        }

        // The flag is set by onAttachedFileLarge and removed right after the tip is built, so the
        // tip appears once for each time the flag is set.
        val isLargeFile = CacheMemoryStaticUtils.get("attached_file_large", false)
        if (isLargeFile) {
            TipPopup(activity, "当前游戏云存档文件过大，为避免下机存档失败，请及时清理存档文件")
            CacheMemoryStaticUtils.remove("attached_file_large")
        }
        webrtcLoading?.dismiss()
        // The WebRTC loading popup is closed before the game popup queue is checked, so the two
        // popups are never on screen together.
        getPopupListHelper().checkShowGamePopup()

        // Supplier 4 reads its own first-show preference and uses its own finish listener, so the
        // two guides are tracked separately even though both show the same layout page.
        if (connectDetail?.supplier == 4) {
            HelperFactory.createHelper(activity)
                .setAlwaysShow(false)
                .setOnFinishListener(ResetPhoneGameGuideFlagOnFinishListener())
                .addPage(R.layout.novice_guide_01)
                .show(SharedPreferenceUtil.isFirstShowPhoneGameNoviceGuideV2())
        } else {
            HelperFactory.createHelper(activity)
                .setAlwaysShow(false)
                .setOnFinishListener(ResetGameGuideFlagOnFinishListener())
                .addPage(R.layout.novice_guide_01)
                .show(SharedPreferenceUtil.isFirstShowGameNoviceGuideV2())
        }
    }

    /**
     * Without a configId the bean is applied as it is. With one, its config is looked up under
     * "personal_<mode>_<configId>_<version>"; for mode 1, configId 42 and version 3 that key is
     * "personal_1_42_3".
     */
    fun applyCustomKey(bean: CustomKeyBean) {
        if (bean.configId == null) {
            activity.slyGameView?.getCloudGameView()?.setCustomKeys(bean)
        } else {
            val config = activity.slyGameView?.getCloudGameView()?.gameConfigInfo?.configMap?.get(
                String.format("%s_%s_%s_%s", "personal", bean.mode, bean.configId, bean.version)
            )
            // On a cache miss the bean is parked under "custom_key_bean" and the config is fetched
            // with MSG_CUSTOM_KEY_CONFIG and a null info. The MSG_CUSTOM_KEY_CONFIG branch of
            // onVbConfigResponse reads the bean back, fills in its config and applies it.
            if (TextUtils.isEmpty(config)) {
                CacheMemoryStaticUtils.put("custom_key_bean", bean)
                HttpUtil.loadGameConfig(this, bean.configId!!, null, MSG_CUSTOM_KEY_CONFIG)
            } else {
                bean.setConfig(config)
                activity.slyGameView?.getCloudGameView()?.setCustomKeys(bean)
            }
        }
    }

    /**
     * Showing is conditional: the room float ball appears only when the online room has a ddRid.
     * Hiding always hides both balls. The network delay bar follows the same visibility.
     */
    fun setFloatBallVisible(isShow: Boolean) {
        LogUtils.iTag("[SLY]GameHelp", "showHideFloatBall isShow=$isShow", Throwable())

        if (isShow) {
            floatBallRightView?.showBall()
            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
            val ddRid = gameFloatBean?.onlineRoom?.ddRid
            if (!TextUtils.isEmpty(ddRid)) {
                floatBallPopup?.show()
            }
            activity.slyGameView?.getGameNetworkDelayView()?.visibility = View.VISIBLE
        } else {
            floatBallRightView?.hideBall()
            floatBallPopup?.hide()
            activity.slyGameView?.getGameNetworkDelayView()?.visibility = View.GONE
        }
    }

    /**
     * Pending ticks of all three timers are removed first so that none fires after the cloud view
     * is released. The timer overlays themselves are not dismissed here.
     */
    fun release() {
        messageHandler.removeMessages(MSG_HOOK_TICK)
        messageHandler.removeMessages(MSG_COUNTDOWN_TICK)
        messageHandler.removeMessages(MSG_KEY_TRY_OUT_TICK)
        activity.slyGameView?.getCloudGameView()?.releaseAll()
    }

    /**
     * Used by error() for MSG_HANG_UP with API code 130601. Back and outside taps are disabled, so
     * the user has to pick a button, and only ok_tv opens the pay page.
     */
    fun showNoTimeDialog() {
        val popup = GamePopup(
            activity,
            "温馨提示",
            "挂机需消耗付费时长，你的可挂机时长余额不足哦～",
            "取消",
            "获取时长"
        )
        currentPopup = popup
        popup.setOnMyClickListener(object : callback.DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view?.id == R.id.ok_tv) {
                    WebViewActivity.start(
                        activity,
                        HttpUtil.buildWebH5Url("/fastPay?key=shop_time_hangup_yoodo&isPage=1"),
                        null, others = 1
                    )
                }
            }
        })
        XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    /**
     * CODE_CONNECT_FINISH unbinds the float ball and closes the screen without a popup. isFull
     * offers switching to one of the given archives. Otherwise the popup offers a retry through
     * requestConfirmStart.
     */
    fun showStartFailed(isFull: Boolean = false, list: ArrayList<GameFileBean>? = null, code: Int = 0) {
        // This case returns before the loading view or currentPopup is touched, so none of the
        // failure UI is built.
        if (code == CODE_CONNECT_FINISH) {
            GameFloatBallManager.getInstance().markStopped()
            activity.finish()
            return
        }
        activity.slyGameView?.getGameLoadingView()?.hide()
        // Any open tracked popup is closed so the failure dialog becomes the only one tracked.
        if (currentPopup?.isShow == true) {
            currentPopup?.dismiss()
        }
        // isFull picks both the message and the confirm label. The confirm button then either
        // offers the given archives or retries the start.
        val content = if (isFull) {
            "游戏启动失败，请选择其他存档或者稍后进行重试"
        } else {
            "游戏启动失败，请稍后重试或提交反馈"
        }
        val confirm = if (isFull) {
            "切换存档"
        } else {
            "重试"
        }

        // The last argument tells the popup whether the loading view is already GONE at the moment
        // it is built.
        val modifyPopup = ModifyWhitePopup(
            activity,
            content,
            confirm,
            activity.slyGameView?.getGameLoadingView()?.visibility == View.GONE
        )
        currentPopup = modifyPopup
        modifyPopup.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.exit_fl -> {
                        activity.finish()
                    }
                    R.id.change_fl -> {
                        // For the full case the float set popup is opened first, because
                        // showArchiveList is called on the floatSetPopup field that
                        // showFloatSetPopup fills in. The list may be null when the caller passed
                        // none.
                        if (isFull) {
                            showFloatSetPopup()
                            floatSetPopup?.showArchiveList(list, null)
                        } else {
                            requestConfirmStart()
                        }
                    }
                }
            }
        })
        modifyPopup.showPopup()
        // The party room activity is also told about the failure, after the popup has been shown.
        val act = activity
        if (act is PartyRoomActivity) {
            act.onStartFailed()
        }
    }

    /**
     * Used by error() for the membership-related API codes. ok_tv hands control to the activity's
     * member page.
     */
    fun showMemberDialog(message: String?) {
        val popup = MemberPopup(activity, message)
        popup.setOnMyClickListener(object : callback.DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view?.id == R.id.ok_tv) {
                    activity.openMemberClick()
                }
            }
        })
        XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    /**
     * In a party room the exit request is made with reason 3 and no popup is shown. Elsewhere a
     * NoOperationPopup is shown, with a flag for identity 2.
     */
    fun showLongNoOperation() {
        val act = activity
        if (act is PartyRoomActivity) {
            act.requestPartyExit(3)
        } else {
            val popup = NoOperationPopup(activity, roomOnlineInfo?.identity == 2)
            popup.setOnContinueListener(object : NoOperationPopup.ContinueListener {
                // Identity 2 continues through the room activity's continuePlay(""). Everyone else
                // resumes the cloud game directly.
                override fun onContinue() {
                    if (roomOnlineInfo?.identity == 2) {
                        if (activity is BaseRoomActivity) {
                            activity.continuePlay("")
                        }
                    } else {
                        activity.slyGameView?.getCloudGameView()?.continueGame()
                    }
                }

                override fun onDismiss() {
                    if (activity is PartyRoomActivity) {
                        activity.exitRoom(500L)
                    } else {
                        // Ends the game with type 3 and MSG_NO_OPERATION_EXIT, then finishes at
                        // once. onLiveEndCount checks for this code and skips its own finish call.
                        exitGame(3, MSG_NO_OPERATION_EXIT)
                        activity.finish()
                    }
                }
            })
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .hasBlurBg(false)
                .asCustom(popup)
                .show()
        }
    }

    /**
     * Requires connectDetail and its connectInfo to be non-null, because both are read with !!.
     * Missing room info falls back to identity 1 and type 1, a missing supplier to 0, and
     * isShaking takes its value from isPortrait(), with false when there is no view.
     */
    fun createFloatSetPopup() {
        val act = activity
        val gameConfigInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
        val supportGamePad = connectDetail?.connectInfo!!.supportGamePad
        val archiveType = connectDetail!!.archiveType
        val identity = roomOnlineInfo?.identity ?: 1
        val roomType = roomOnlineInfo?.type ?: 1
        val supplier = connectDetail?.supplier ?: 0
        val using = AppUtil.getCurrentUser()?.member_info?.using
        val wait = AppUtil.getCurrentUser()?.privilege?.standby_time
        val time = availableTime
        val isShaking = activity.slyGameView?.getCloudGameView()?.isPortrait() ?: false
        // PartyRoomActivity is tested before BaseRoomActivity, so a party room gets its own popup
        // type even if that class derives from the base room class.
        floatSetPopup = when (act) {
            is PartyRoomActivity -> PartFloatSetPopup(act, gameConfigInfo, supportGamePad, archiveType, identity, roomType, supplier, using, wait, time, isShaking, gameId)
            is BaseRoomActivity -> BaseRoomFloatSetPopup(act, gameConfigInfo, supportGamePad, archiveType, identity, roomType, supplier, using, wait, time, isShaking, gameId)
            else -> FloatSetPopup(act, gameConfigInfo, supportGamePad, archiveType, identity, roomType, supplier, using, wait, time, isShaking, gameId)
        }
    }

    /**
     * Changes only the three timer overlays, and only those that exist. The float balls and
     * dialogs are left alone.
     */
    fun setPopupsVisible(visible: Boolean) {
        if (visible) {
            onHookTimer?.setVisibility(View.VISIBLE)
            countdownTimer?.setVisibility(View.VISIBLE)
            keyTimer?.setVisibility(View.VISIBLE)
        } else {
            onHookTimer?.setVisibility(View.GONE)
            countdownTimer?.setVisibility(View.GONE)
            keyTimer?.setVisibility(View.GONE)
        }
    }

    /**
     * Built on first use and kept afterwards. The recommend callback's type picks the action: 1
     * starts a trial of the key, 2 saves it, and 3 applies it at once.
     */
    private fun getPopupListHelper(): GamePopupListHelper {
        if (popupListHelper == null) {
            val helper = GamePopupListHelper(activity, gameId)
            helper.onRecommendClick = { type, recommendShareVk ->
                when (type) {
                    1 -> {
                        // The vk is parked so that onVirtualKeyStatus can start the trial timer
                        // with it once the key view reports status 4.
                        CacheMemoryStaticUtils.put("key_try_out_vk", recommendShareVk)
                        HttpUtil.getShareVkConfig(this, recommendShareVk.shareId, MSG_TRY_OUT_VK)
                    }
                    2 -> handleRecommendVk(recommendShareVk, MSG_SAVE_SHARE_VK)
                    3 -> HttpUtil.useShareVk(this, gameId, recommendShareVk.shareId)
                }
            }
            // Once the popup list has finished, the recommend tip on the right float ball is
            // refreshed.
            helper.onCompleted = {
                floatBallRightView?.refreshRecommendTip(gameId)
            }
            popupListHelper = helper
        }
        return popupListHelper!!
    }

    fun showRecommendMoreKey(gameId: Long) {
        val popup = RecommendMoreKeyPopup(activity, gameId)
        recommendMoreKeyPopup = popup
        popup.setOnRecommendMoreVkClickListener(object : RecommendMoreKeyPopup.RecommendMoreVkClickListener {
            override fun onVkAction(action: Int, vk: ShareVkList.Row?) {
                if (vk != null) {
                    when (action) {
                        1 -> {
                            CacheMemoryStaticUtils.put(
                                "key_try_out_vk",
                                RecommendShareVk(
                                    vk.gameId, vk.getMethod, vk.getStatus, vk.mode, vk.name, vk.share,
                                    vk.shareId, vk.shareTime, vk.snapshot, vk.userId, vk.recommendLabel
                                )
                            )
                            HttpUtil.getShareVkConfig(this@GameHelp, vk.shareId, MSG_TRY_OUT_VK)
                        }
                        2 -> handleRecommendVk(
                            RecommendShareVk(
                                vk.gameId, vk.getMethod, vk.getStatus, vk.mode, vk.name, vk.share,
                                vk.shareId, vk.shareTime, vk.snapshot, vk.userId, vk.recommendLabel
                            ),
                            MSG_SAVE_SHARE_VK
                        )
                        3 -> HttpUtil.useShareVk(this@GameHelp, this@GameHelp.gameId, vk.shareId)
                    }
                }
            }
        })
        popup.showPopup()
    }

    /**
     * Called from the float ball's return item. It goes back to the live play view when video mode
     * is supported and otherwise closes the activity.
     */
    fun refreshPopupList() {
        if (activity.slyGameView?.getCloudGameView()?.isSupportVideoMode() == true) {
            activity.slyGameView?.getCloudGameView()?.showLivePlayView()
        } else {
            activity.finish()
        }
    }

    /**
     * The response content is not read. Getting here at all leads straight to confirmStartGame.
     */
    fun updateConfirmStart(response: ResponseItem<GameStatusBean>) {
        LogUtils.d("$this -> updateConfirmStart")
        confirmStartGame()
    }

    /**
     * An open float set popup is closed before the room data is replaced. EVENT_UPDATE_ROOM_INFO
     * is then posted so that subscribers reload from gameRoom.
     */
    fun updateRoomInfo(response: ResponseItem<GameRoomBean.RoomInfoBean>) {
        if (floatSetPopup?.isShow == true) {
            floatSetPopup?.dismiss()
        }
        gameRoom?.room = response.data
        EventBusUtil.post(EventMessage("EVENT_UPDATE_ROOM_INFO"))
    }

    /**
     * Only the two save codes are handled. It takes the RecommendShareVk cached under
     * "recommend_share_vk" and sends loadShare again with the same code, and it needs that entry
     * and its name to be non-null.
     */
    fun recoverShareVk(msg: Int) {
        if (msg == MSG_SAVE_SHARE_VK || msg == MSG_SAVE_TRY_OUT_VK) {
            val vk = CacheMemoryStaticUtils.get<RecommendShareVk>("recommend_share_vk")
            HttpUtil.loadShare(this, gameId, vk.shareId, vk.name!!, msg)
        }
    }

    /**
     * The data is stored first and then passed to the float set popup. The type toast appears only
     * for MSG_AVAILABLE_TIME_TOAST, and only for types 1 to 4; any other type shows nothing.
     */
    fun onAvailableTimeResponse(response: ResponseItem<JsonObject>, msg: Int) {
        availableTime = response.data
        floatSetPopup?.setAvailableTime(availableTime)
        if (msg == MSG_AVAILABLE_TIME_TOAST) {
            when (availableTime?.get("type")?.asInt) {
                1 -> GameToast.showCustomToast(
                    activity.resources.getString(R.string.free_game_toast_msg)
                )
                2 -> GameToast.showCustomToast(
                    activity.resources.getString(R.string.member_game_toast_msg),
                    R.drawable.member_game_toast
                )
                3 -> GameToast.showCustomToast(
                    activity.resources.getString(R.string.pick_night_message),
                    R.drawable.free_by_game
                )
                4 -> GameToast.showCustomToast(
                    activity.resources.getString(R.string.pick_day_message),
                    R.drawable.free_day_game
                )
            }
        }
        // When hook equals 1, the hook timer is created, or its duration is reset to
        // onHookDuration (0 if that key is absent), and the minute tick is restarted. Any other
        // value stops the hook timer.
        if (availableTime?.get("hook")?.asInt == 1) {
            // Removing before posting keeps a single pending tick, even when several availability
            // responses arrive close together.
            messageHandler.removeMessages(MSG_HOOK_TICK)
            val timer = onHookTimer
            if (timer == null) {
                val duration = availableTime?.get("onHookDuration")?.asInt ?: 0
                onHookTimer = OnHookTimer(activity, duration)
            } else {
                val duration = availableTime?.get("onHookDuration")?.asInt ?: 0
                timer.setDuration(duration)
            }
            messageHandler.sendEmptyMessageDelayed(MSG_HOOK_TICK, 60000L)
        } else {
            stopHookTimer()
        }
        // A running low-time countdown is dropped once more than ten minutes remain. For example,
        // a durationMin of 15 stops it, while 10 leaves it running.
        if (countdownTimer != null && (availableTime?.get("durationMin")?.asInt ?: 0) > 10) {
            stopCountdownTimer()
        }
    }

    /**
     * A non-empty roomSerial opens the live end summary. Every code except MSG_NO_OPERATION_EXIT
     * then finishes the activity; that path has already finished it in showLongNoOperation.
     */
    fun onLiveEndCount(msg: Int, response: ResponseItem<LiveEndCountBean>) {
        val data = response.data
        if (data != null && !TextUtils.isEmpty(data.roomSerial)) {
            RoomLiveEndActivity.start(activity, data)
        }
        if (msg == MSG_NO_OPERATION_EXIT) {
            return
        }
        activity.finish()
    }

    /**
     * A missing status counts as 0. Status 0 or 10 closes the screen and shows offlineMsg, and any
     * other status opens the start-failure dialog.
     */
    fun onOfflineResponse(item: ResponseItem<JsonObject>?) {
        val status = item?.data?.get("status")?.asInt ?: 0
        if (status != 0 && status != 10) {
            showStartFailed()
        } else {
            activity.finish()
            GameToast.showUnusualToast(item?.data?.get("offlineMsg")?.asString)
        }
    }

    /**
     * Each image title is added with a run of trailing spaces, so titles "A" and "B" become one
     * scrolling line. If there are no titles, the countdown text is left as it was.
     */
    fun onSectionImages(item: ResponseItem<SectionImageBean>?) {
        val message = StringBuffer()
        item?.data?.images?.forEach {
            message.append(it.title + "          ")
        }
        if (!TextUtils.isEmpty(message)) {
            countdownTimer?.setText(message.toString())
        }
    }

    /**
     * A getMethod of 1 requires the user to agree to follow the sharer before loadShare is sent;
     * any other method sends it at once. The msg code passes through unchanged, and vk.name must
     * be non-null.
     */
    fun handleRecommendVk(vk: RecommendShareVk, msg: Int = 0) {
        if (vk.getMethod == 1) {
            currentPopup?.dismiss()
            val followPopup = CommonPopupV2(
                activity,
                "温馨提示",
                "获取按键需关注该用户，是否立即关注",
                "下次再说",
                "立即关注"
            )
            currentPopup = followPopup
            followPopup.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.ok_tv) {
                        HttpUtil.loadShare(this@GameHelp, gameId, vk.shareId, vk.name!!, msg)
                    }
                }
            })
            XPopup.Builder(activity).asCustom(followPopup).show()
        } else {
            HttpUtil.loadShare(this, gameId, vk.shareId, vk.name!!, msg)
        }
    }

    /**
     * A null result stops here, with no list refresh. A try-out save ends the trial and keeps the
     * tried layout. Any other save shows a popup that can apply the key at once.
     */
    fun onShareVkSaved(item: ResponseItem<VbBean>?, shareId: Int, vkName: String, msg: Int) {
        val data = item?.data ?: return
        if (msg == MSG_SAVE_TRY_OUT_VK) {
            stopKeyTimer()
            val info = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
            // The saved key gets a regular personal key built from the response, and its layout is
            // taken from the config that onTryOutConfig parked under "try_out_use_config".
            info?.currentUseKey =
                String.format("%s_%s_%s_%s", "personal", data.mode, data.configId, data.version)
            info?.configMap?.put(info.currentUseKey, CacheMemoryStaticUtils.get<String>("try_out_use_config"))
            activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(info)
            GameToast.showPlainToast(vkName + "已保存到我的按键")
        } else {
            currentPopup?.dismiss()
            val savedPopup = CommonPopupV2(
                activity,
                "按键已保存",
                vkName + "已保存到我的按键",
                "好的",
                "立即使用"
            )
            currentPopup = savedPopup
            savedPopup.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.ok_tv) {
                        HttpUtil.useShareVk(this@GameHelp, gameId, shareId)
                        floatSetPopup?.dismiss()
                        recommendMoreKeyPopup?.dismiss()
                    }
                }
            })
            XPopup.Builder(activity).asCustom(savedPopup).show()
        }
        // Both lists are refreshed after either kind of save. The recommend list uses MSG_IGNORE,
        // so error() drops any failure of that request.
        HttpUtil.getMyVbList(this, gameId, MSG_MY_VB_LIST)
        HttpUtil.getRecommendVkList(this, gameId, MSG_IGNORE)
    }

    /**
     * onWebrtcConnected sets the starting quality with MSG_SWITCH_QUALITY, so that automatic
     * change only moves the selection. Changes made with other codes also show a toast.
     */
    fun switchResolution(index: Int, msg: Int) {
        floatSetPopup?.selectQuality(index)
        if (msg == MSG_SWITCH_QUALITY) return
        GameToast.showPlainToast("已为你切换" + AppUtil.getQualityName(index) + "画质")
    }

    /**
     * The delay text is shown unless the global config turns it off, and it defaults to shown when
     * there is no config. The mic button appears only when gameMicrophone equals 2.
     */
    fun initNetworkDelayView(): GameHelp {
        activity.slyGameView?.getGameNetworkDelayView()?.setDelayVisible(
            SlySdk.getGlobalGameConfig()?.keyboardText ?: true
        )
        activity.slyGameView?.getGameNetworkDelayView()?.setMicVisible(
            SlySdk.getGlobalGameConfig()?.gameMicrophone == 2
        )
        activity.slyGameView?.getGameNetworkDelayView()?.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.keyboard_tv -> {
                        activity.slyGameView?.getCloudGameView()?.showKeyboard()
                    }
                    R.id.text_tv -> {
                        activity.slyGameView?.getCloudGameView()?.showSoftInput()
                    }
                    R.id.game_microphone_tv -> {
                        // With the RECORD_AUDIO permission already granted, the mic is toggled and
                        // audio is set from the clicked view's selected state, read after
                        // toggleMic. Without it, an explanation toast is shown, the permission is
                        // requested, and the same toggle runs only if it is granted.
                        if (PermissionX.isGranted(activity, "android.permission.RECORD_AUDIO")) {
                            activity.slyGameView?.getGameNetworkDelayView()?.toggleMic()
                            activity.slyGameView?.getCloudGameView()?.setAudioEnabled(view?.isSelected == true, this@GameHelp)
                        } else {
                            if (!PermissionX.isGranted(activity, "android.permission.RECORD_AUDIO")) {
                                AppUtil.showTitleToast(
                                    activity.resources.getString(R.string.permission_audio_float_title),
                                    activity.resources.getString(R.string.permission_audio_float_desc)
                                )
                            }
                            PermissionX.init(activity)
                                .permissions("android.permission.RECORD_AUDIO")
                                .request { allGranted, _, _ ->
                                    AppUtil.dismissFloatWindow()
                                    if (allGranted) {
                                        activity.slyGameView?.getGameNetworkDelayView()?.toggleMic()
                                        activity.slyGameView?.getCloudGameView()?.setAudioEnabled(view?.isSelected == true, this@GameHelp)
                                    } else {
                                        GameToast.showUnusualToast(activity.resources.getString(R.string.permission_audio))
                                    }
                                }
                        }
                    }
                }
            }
        })
        return this
    }

    /**
     * When there is at least one society archive, an empty RowX is put in front, so three rows
     * become four entries, and the archive type in use is then queried. When there are none, the
     * share state is cleared and the personal archive list is loaded with an empty share number.
     */
    fun onSocietyArchives(item: ResponseItem<SocietyArchiveList>?) {
        if ((item?.data?.rows?.size ?: 0) > 0) {
            val array = item?.data?.rows?.toMutableList()
            array?.add(0, RowX())
            floatSetPopup?.setMyGameShareArchiveList(array)
            activity.slyGameView?.getCloudGameView()?.getUseArchiveType()
        } else {
            currentShareNo = ""
            floatSetPopup?.updateShareHeader(null)
            floatSetPopup?.setSpinnerVisibility(View.GONE)
            activity.slyGameView?.getCloudGameView()?.loadArchiveList(shareNo = currentShareNo ?: "")
        }
    }

    /**
     * Only the fullscreen button is handled, and the branches depend on the current view mode and
     * identity. The control view is set up only when slyGameView provides one.
     */
    fun initVideoControlView(): GameHelp {
        activity.slyGameView?.getVideoControlView()?.let { videoControlView ->
            videoControlView.visibility = View.VISIBLE
            videoControlView.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id != R.id.fullscreen_img) return
                    // While live playback runs, control is given to anyone but identity 2,
                    // identity 2 also ends any key trial, and the game view is shown.
                    if (activity.slyGameView?.getCloudGameView()?.isLivePlaying() == true) {
                        activity.slyGameView?.getCloudGameView()?.setGameHasControl(roomOnlineInfo?.identity != 2)
                        if (roomOnlineInfo?.identity == 2) {
                            stopKeyTimer()
                        }
                        activity.slyGameView?.getCloudGameView()?.showGameView()
                    } else if (roomOnlineInfo?.identity == 4) {
                        if (activity.slyGameView?.getCloudGameView()?.isConnected() == true) {
                            activity.slyGameView?.getCloudGameView()?.showLivePlayView()
                        } else {
                            activity.slyGameView?.getCloudGameView()?.showGameView()
                        }
                    } else {
                        // Identity 3 in a room joins as a watcher. Everyone else joins in full
                        // screen.
                        if (activity is BaseRoomActivity && roomOnlineInfo?.identity == 3) {
                            GameManager.getInstance().joinGame(gameId, isWatch = true)
                            return
                        }
                        GameManager.getInstance().joinGame(gameId, isFullScreen = true)
                    }
                }
            })
        }
        return this
    }

    /**
     * The society data is stored for every code, but only MSG_MY_SOCIETY goes on to request the
     * club archive list.
     */
    fun onMySocietyResponse(item: ResponseItem<MySocietyBean>?, msg: Int) {
        mySociety = item?.data
        if (msg == MSG_MY_SOCIETY) {
            HttpUtil.getClubArchiveList(this, gameId)
        }
    }

    /**
     * Only the exit_game_tv button is handled. A party room asks its own exit flow with reason 0;
     * elsewhere the user confirms in a popup.
     */
    fun onExitClicked(view: View?) {
        if (view?.id != R.id.exit_game_tv) return
        val act = activity
        if (act is PartyRoomActivity) {
            act.requestPartyExit(0)
        } else {
            val exitPopup = GamePopup(
                activity,
                "退出提示",
                activity.resources.getString(R.string.exit_game_message),
                "取消",
                "确定"
            )
            currentPopup = exitPopup
            exitPopup.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.ok_tv) {
                        // The end request is sent before the view is released. error() finishes
                        // the activity for MSG_EXIT_GAME, so a failed end request still closes the
                        // screen.
                        exitGame(msg = MSG_EXIT_GAME)
                        activity.slyGameView?.getCloudGameView()?.releaseAll()
                    }
                }
            })
            XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(exitPopup).show()
        }
    }

    /**
     * Three cases. With an info object, the config is stored under that info's current key and the
     * keyboard is rebuilt. Without one, MSG_CUSTOM_KEY_CONFIG completes a pending applyCustomKey,
     * and any other code replaces the current key with the one in the response.
     */
    fun onVbConfigResponse(item: ResponseItem<VbConfig>?, gameConfigInfo: GameConfigInfo?, webMsg: Int) {
        val vb = item?.data ?: return
        if (gameConfigInfo != null) {
            gameConfigInfo.configMap.put(gameConfigInfo.currentUseKey, vb.config)
            activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(gameConfigInfo)
        } else {
            val configInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
            if (webMsg == MSG_CUSTOM_KEY_CONFIG) {
                val customKeyBean = CacheMemoryStaticUtils.get<CustomKeyBean>("custom_key_bean")
                customKeyBean.setConfig(vb.config)
                activity.slyGameView?.getCloudGameView()?.setCustomKeys(customKeyBean)
                configInfo?.configMap?.put(
                    String.format("%s_%s_%s_%s", "personal", vb.mode, vb.configId, vb.version),
                    vb.config
                )
            } else {
                // The old current key's entry is removed before the new key is set. So
                // "personal_1_42_3" is dropped and "personal_1_42_4" is stored when version 4
                // arrives.
                configInfo?.configMap?.remove(configInfo.currentUseKey)
                configInfo?.currentUseKey =
                    String.format("%s_%s_%s_%s", "personal", vb.mode, vb.configId, vb.version)
                configInfo?.configMap?.put(configInfo.currentUseKey, vb.config)
            }
            activity.slyGameView?.getCloudGameView()?.updateGameConfig(configInfo)
        }
    }

    /**
     * The response content is not read. Both key lists are fetched again before the view is told
     * the deletion succeeded.
     */
    fun onDeleteVkResponse(item: ResponseItem<JsonObject>?) {
        HttpUtil.getMyVbList(this, gameId, MSG_MY_VB_LIST)
        HttpUtil.getRecommendVkList(this, gameId, MSG_IGNORE)
        activity.slyGameView?.getCloudGameView()?.onDeleteVbSuccess()
        GameToast.showPlainToast("删除按键成功")
    }

    /**
     * Besides reloading the society archives here, an event addressed to ClubArchiveActivity is
     * posted so that screen reloads as well.
     */
    fun refreshArchiveList() {
        HttpUtil.getSocietyArchiveList(this, gameId, webMsg = MSG_SOCIETY_ARCHIVE_LIST)
        EventBus.getDefault().post(RefreshClubArchiveEvent(ClubArchiveActivity::class.java))
    }

    /**
     * A null list stops here. MSG_MY_VB_LIST only updates the popup. MSG_MY_VB_LIST_INIT also
     * picks a current key when none is set and fetches newer versions of that key.
     */
    fun onMyVbListResponse(item: ResponseItem<List<VbBean>>?, msg: Int) {
        val list = item?.data ?: return
        when (msg) {
            MSG_MY_VB_LIST_INIT -> {
                // An empty initial list returns before the popup is updated.
                if (list.isEmpty()) return
                val gameConfigInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
                if (TextUtils.isEmpty(gameConfigInfo?.currentUseKey)) {
                    // With no current key, the first saved key becomes current and the keyboard is
                    // rebuilt with it.
                    val bean = list[0]
                    gameConfigInfo?.currentUseKey = String.format(
                        "%s_%s_%s_%s", "personal", bean.mode, bean.configId, bean.version
                    )
                    activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(gameConfigInfo)
                }

                val currentUseKey = activity.slyGameView?.getCloudGameView()?.gameConfigInfo?.currentUseKey
                if (currentUseKey != null) {
                    // key format: personal_mode_configId_version
                    val split = currentUseKey.split("_")
                    for (bean in list) {
                        // Keys whose configId matches the current one but whose version differs
                        // are fetched again. For "personal_1_42_3" and a saved entry with configId
                        // 42 and version 4, config 42 is requested with a null info and code 0,
                        // which onVbConfigResponse handles by replacing the current key.
                        if (bean.configId == split[2].toLong() && bean.version != split.getOrNull(3)) {
                            HttpUtil.loadGameConfig(this, bean.configId, null, 0)
                        }
                    }
                }
                floatSetPopup?.setMVbList(list)
                floatSetPopup?.updateVirtualKeyboardData(activity.slyGameView?.getCloudGameView()?.gameConfigInfo)
            }
            MSG_MY_VB_LIST -> {
                floatSetPopup?.setMVbList(list)
                floatSetPopup?.updateVirtualKeyboardData(activity.slyGameView?.getCloudGameView()?.gameConfigInfo)
            }
        }
    }

    /**
     * Removes the pending minute tick and closes the overlay. The optional message is shown as a
     * toast only when it is non-null.
     */
    fun stopHookTimer(message: String? = null) {
        messageHandler.removeMessages(MSG_HOOK_TICK)
        onHookTimer?.dismiss()
        onHookTimer = null
        if (message != null) {
            GameToast.showPlainToast(message)
        }
    }

    /**
     * A null result stops here, with no list refresh. A configId with no config and a non-empty
     * name is treated as a rename. Otherwise mode and config are added to the returned JSON before
     * it goes to the view.
     */
    fun onSaveMyVbResponse(
        response: ResponseItem<JsonObject>?,
        mode: Int,
        config: String?,
        configId: Long?,
        name: String?
    ) {
        val data = response?.data ?: return
        if (configId != null && TextUtils.isEmpty(config) && !TextUtils.isEmpty(name)) {
            GameToast.showPlainToast("设置按键名称成功")
        } else {
            activity.slyGameView?.getCloudGameView()?.let {
                data.addProperty("mode", mode)
                data.addProperty("config", config)
                it.saveVbResponse(data)
            }
            GameToast.showPlainToast("按键保存成功")
        }
        HttpUtil.getMyVbList(this, gameId, MSG_MY_VB_LIST)
    }

    /**
     * The tick is removed and the field cleared, so the countdown handler finds null and does not
     * post again.
     */
    fun stopCountdownTimer() {
        messageHandler.removeMessages(MSG_COUNTDOWN_TICK)
        countdownTimer?.dismiss()
        countdownTimer = null
    }

    /**
     * A null or empty list leaves the popup's recommend list as it was.
     */
    fun onRecommendVkList(item: ResponseItem<List<RecommendShareVk>>?) {
        val data = item?.data
        if (data != null && data.isNotEmpty()) {
            floatSetPopup?.showRecommendList(data)
        }
    }

    /**
     * The tick is removed and the field cleared, so the key-trial handler stops posting. The
     * keyboard is not restored here; callers that need that call setVirtualKeyboard themselves.
     */
    fun stopKeyTimer() {
        messageHandler.removeMessages(MSG_KEY_TRY_OUT_TICK)
        keyTimer?.dismiss()
        keyTimer = null
    }

    /**
     * MSG_SWITCH_STANDBY marks the automatic setting from onWebrtcConnected, which only moves the
     * selection. Other codes also show a toast with the minutes name.
     */
    fun switchWaitDuration(index: Int, msg: Int) {
        floatSetPopup?.selectStandbyTime(index)
        if (msg == MSG_SWITCH_STANDBY) return
        GameToast.showPlainToast("已为你切换" + AppUtil.getStandbyName(index) + "分钟待机时长")
    }

    /**
     * The share helper gets the response and code along with a Bundle carrying this session's
     * gameId.
     */
    fun onShareResponse(item: ResponseItem<JsonObject>?, msg: Int) {
        activity.mShareHelper.shareRoomOrGame(item, msg, Bundle().apply {
            putLong("gameId", gameId)
        })
    }

    /**
     * A trial key is stored as "personal_<mode>_0_0", so mode 2 gives "personal_2_0_0", and its
     * config is parked for onShareVkSaved. A null config is sent to the view as "".
     */
    fun onTryOutConfig(item: ResponseItem<ShareVkConfig>?) {
        val config = item?.data ?: return
        val key = String.format("%s_%s_%s_%s", "personal", config.mode, 0, 0)
        CacheMemoryStaticUtils.put("try_out_use_key", key)
        CacheMemoryStaticUtils.put("try_out_use_config", config.config)
        activity.slyGameView?.getCloudGameView()?.tryVirtualKey(config.mode, config.config.orEmpty())
    }

    /**
     * The base handler runs first. MSG_IGNORE then stops here, and codes with no case below go to
     * the activity's error handler.
     */
    override fun error(e: Throwable?, msg: Int) {
        super.error(e, msg)
        if (msg == MSG_IGNORE) {
            return
        }
        when (msg) {
            // If the society archive list fails, the archive list is loaded with the current share
            // number anyway, so the popup still gets a list.
            MSG_SOCIETY_ARCHIVE_LIST -> {
                activity.slyGameView?.getCloudGameView()?.loadArchiveList(shareNo = currentShareNo ?: "")
            }
            MSG_MY_VB_LIST -> {
                floatSetPopup?.updateVirtualKeyboardData(activity.slyGameView?.getCloudGameView()?.gameConfigInfo)
                activity.error(e, msg)
            }
            MSG_GAME_STATUS -> {
                showStartFailed()
            }
            MSG_START_GAME -> {
                activity.slyGameView?.getGameLoadingView()?.hide()
                showStartFailed()
            }
            // saveVbResponse() is called without data so the view can end its pending save. API
            // errors show their message, and other errors go to the activity.
            MSG_SAVE_MY_VB -> {
                activity.slyGameView?.getCloudGameView()?.saveVbResponse()
                if (e is ApiException) {
                    GameToast.showUnusualToast(e.message)
                } else {
                    activity.error(e, msg)
                }
            }
            MSG_EXIT_GAME -> activity.finish()
            MSG_JOIN_GAME -> {
                // Each code has its own API error codes that lead to the membership popup: 130006
                // for joining a game, 130007 for joining a room game, and 130600 for hang-up;
                // 130601 for hang-up opens the no-time popup instead.
                if (e is ApiException && e.errorCode == 130006) {
                    showMemberDialog(e.message)
                } else {
                    activity.error(e, msg)
                }
            }
            MSG_JOIN_ROOM_GAME -> {
                if (e is ApiException && e.errorCode == 130007) {
                    showMemberDialog(e.message)
                } else {
                    activity.error(e, msg)
                }
            }
            MSG_HANG_UP -> {
                if (e is ApiException && e.errorCode == 130601) {
                    showNoTimeDialog()
                } else if (e is ApiException && e.errorCode == 130600) {
                    showMemberDialog(e.message)
                } else {
                    activity.error(e, msg)
                }
            }
            else -> activity.error(e, msg)
        }
    }

    /**
     * Makes the response's key current and applies it. Unlike the default branch of
     * onVbConfigResponse, the previous key's entry stays in configMap.
     */
    fun onVbConfigApplied(item: ResponseItem<VbConfig>?) {
        val vb = item?.data ?: return
        val gameConfigInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
        gameConfigInfo?.currentUseKey =
            String.format("%s_%s_%s_%s", "personal", vb.mode, vb.configId, vb.version)
        gameConfigInfo?.configMap?.put(gameConfigInfo.currentUseKey, vb.config)
        activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(gameConfigInfo)
        floatSetPopup?.updateVirtualKeyboardData(gameConfigInfo)
    }

    /**
     * Identity 3 only closes the screen and sends no end request. Without connectDetail nothing
     * happens at all.
     */
    fun exitGame(type: Int = 0, msg: Int = 0) {
        if (roomOnlineInfo?.identity == 3) {
            activity.finish()
            return
        }
        connectDetail?.let {
            GameStartRequester.endGame(this, it.id, type, msg)
        }
    }

    /**
     * After the activity has handled the relay start, EVENT_UPDATE_ROOM_INFO is posted so room
     * listeners reload.
     */
    fun onStartRelayResponse(response: ResponseItem<JsonObject>, gameId: Long, msg: Int) {
        activity.updateStartRelay(response, gameId, msg)
        EventBusUtil.post(EventMessage("EVENT_UPDATE_ROOM_INFO"))
    }

    fun onShareArchiveDetail(item: ResponseItem<RowX>?) {
        item?.data?.let {
            floatSetPopup?.updateShareHeader(it)
        }
    }

    /**
     * quality is an index; onWebrtcConnected sends the global config quality here with
     * MSG_SWITCH_QUALITY.
     */
    fun startOnlineGame(quality: Int, msg: Int = 0, serial: String? = "") {
        connectDetail?.let {
            HttpUtil.requestGameQuality(this, it.id, quality, msg, serial)
        }
    }

    /**
     * Keys starting with "official" are applied directly. A personal key with no cached config is
     * fetched by the configId at index 2 ("personal_1_42_3" gives 42), and info is passed along so
     * the response is stored under info's current key.
     */
    fun onVirtualKeyboardChanged(info: GameConfigInfo?) {
        LogUtils.d(String.format("%s -> virtualKeyboardChanged ->${info?.isKeyIcon}, ${info?.isKeyExplain}", this))
        val key = info?.currentUseKey ?: return
        if (key.startsWith("official")) {
            activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(info)
        } else {
            val config = info.configMap?.get(key)
            if (TextUtils.isEmpty(config)) {
                val split = key.split("_")
                HttpUtil.loadGameConfig(this, split[2].toLong(), info, 0)
            } else {
                activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(info)
            }
        }
    }

    /**
     * Requires gameRoom, its room and the room mode to be non-null, because the mode is read with
     * !!.
     */
    fun requestUpdateRoom(
        roomName: String?,
        notice: String?,
        password: String?,
        isOpen: Boolean,
        msg: Int = 0
    ) {
        HttpUtil.updateRoom(this, gameId, gameRoom?.room?.mode!!, roomName, notice, password, isOpen, msg)
    }

    /**
     * minute is the standby length; onWebrtcConnected sends the configured standby time here with
     * MSG_SWITCH_STANDBY.
     */
    fun sendWaitRecord(minute: Int, msg: Int = 0, serial: String? = "") {
        connectDetail?.let {
            HttpUtil.setGameOpTime(this, it.id, minute, msg, serial)
        }
    }

    fun requestStartRelay(
        gameId: Long,
        roomType: Int,
        mode: Int,
        roomName: String?,
        password: String? = null,
        isOpen: Boolean = true,
        limitCount: Int = 0,
        limitTime: Int = 0
    ) {
        LogUtils.iTag(TAG, "requestStartRelay: gameId: $gameId, roomType: $roomType, mode: $mode, roomName: $roomName")
        HttpUtil.startRelay(
            this, gameId, roomType, mode, roomName, password, isOpen,
            limitCount = limitCount, limitTime = limitTime
        )
    }

    /**
     * Only sets the flag; showGame shows the tip later and removes the flag.
     */
    override fun onAttachedFileLarge(json: JSONObject) {
        LogUtils.d("$this -> onAttachedFileLarge: $json")
        CacheMemoryStaticUtils.put("attached_file_large", true)
    }

    /**
     * gameId and platformId default to 0 when missing from the JSON. The account list comes from
     * the local database, and DbException is declared for that lookup.
     */
    @Throws(DbException::class)
    override fun onClickNumAssistant(json: JSONObject) {
        LogUtils.d("$this -> onClickNumAssistant: $json")
        val gameId = json.optLong("gameId")
        val platformId = json.optLong("platformId")

        val accountPopup = SelectAccountPopup(activity, MyAccountDBManager.getInstance()?.findByGameAndPlatform(gameId, platformId))
        accountPopup.setOnSelectAccountClickListener(object : SelectAccountPopup.AccountSelectListener {
            override fun onAddAccount() {
                // When SharedPreferenceUtil.canCreateAccount() returns true, the growth-value
                // popup with a link to the member page is shown. Otherwise the add-account popup
                // opens.
                if (SharedPreferenceUtil.canCreateAccount()) {
                    val commonPopupV2 = object : CommonPopupV2(
                        activity,
                        "成长值不足",
                        "成长值达到V5即可创建更多的账号。当您的成长值达到Lv5时，可创建2个账号。每提升1个成长值等级开放1个账号",
                        "稍后再说",
                        "立即提升"
                    ) {}
                    commonPopupV2.setClickListener(object : ClickListener {
                        override fun onClick(view: View?) {
                            if (view?.id == R.id.ok_tv) {
                                activity.openMemberClick()
                            }
                        }
                    })
                    XPopup.Builder(activity).asCustom(commonPopupV2).show()
                } else {
                    showAddAccount()
                }
            }

            // The chosen stored account is passed to the cloud view to start the game with it.
            override fun onAccountSelected(myAccountDBInfo: MyAccountDBInfo) {
                activity.slyGameView?.getCloudGameView()?.startGameWithAccount(myAccountDBInfo)
            }
        })
        accountPopup.showPopup()
    }

    /**
     * Supplier 4 returns before anything else, including the cache writes. A touchStatus of 1
     * switches both mouse models to 2, hides the keys and rebuilds the keyboard.
     */
    override fun onConfigInfoSuccess(json: JSONObject) {
        LogUtils.d("$this -> onConfigInfoSuccess: $json")
        if (connectDetail?.supplier == 4) return
        val touchStatus = json.optInt("touchStatus")
        if (touchStatus == 1) {
            val gameConfigInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
            gameConfigInfo?.setMouseModel(2)
            gameConfigInfo?.setGamePadMouseModel(2)
            gameConfigInfo?.setKeyHide(true)
            activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(gameConfigInfo)
        }
        // Missing JSON values become 0, so isSupportTouch is cached as false and hotVb and vbMs as
        // 0.
        CacheMemoryStaticUtils.put("isSupportTouch", touchStatus == 1)
        CacheMemoryStaticUtils.put("hotVb", json.optInt("hotVb"))
        CacheMemoryStaticUtils.put("vbMs", json.optInt("vbMs"))
    }

    /**
     * The code is passed through, so CODE_CONNECT_FINISH closes the screen and any other code
     * shows the retry dialog.
     */
    override fun onConnectFailed(json: JSONObject) {
        LogUtils.d("$this -> onConnectFailed: $json")
        activity.slyGameView?.getGameLoadingView()?.hide()
        showStartFailed(code = json.optInt("code"))
    }

    override fun onDeleteMyVb(json: JSONObject) {
        LogUtils.d("$this -> onDeleteMyVb: $json")
        HttpUtil.deleteMyVb(this, json.optLong("configId"))
    }

    /**
     * Branches on the event's "code". A failed archive load shows a toast when mType is 1 and the
     * empty-archive view otherwise. CODE_RETRY shows the loading view again, the reset code clears
     * the share header, and unknown codes show the message.
     */
    override fun onFailed(json: JSONObject) {
        LogUtils.d("$this -> onFailed: $json")
        if (json.optInt("code") == CODE_LOAD_FILE_FAILED) {
            if (activity.slyGameView?.getCloudGameView()?.mType == 1) {
                GameToast.showUnusualToast(json.optString("message"))
            } else {
                floatSetPopup?.showEmptyArchive()
            }
        } else if (json.optInt("code") == CODE_FINISH) {
            activity.finish()
        } else if (json.opt("code") == CODE_STARTUP_FAILED) {
            showStartFailed()
        } else if (json.optInt("code") == CODE_RETRY) {
            activity.slyGameView?.getGameLoadingView()?.showGameLoadingDelayed(20000)
            GameToast.showUnusualToast(json.optString("message"))
        } else if (json.optInt("code") == CODE_WEBRTC_RECONNECT) {
            showStartFailed()
        } else if (json.optInt("code") == CODE_ARCHIVE_RESET) {
            floatSetPopup?.updateShareHeader(null)
        } else {
            GameToast.showUnusualToast(json.optString("message"))
        }
    }

    override fun onFrameResolutionChanged(width: Int, height: Int, index: Int) {
        LogUtils.d("$this -> onFrameResolutionChanged: $width X $height")
        activity.slyGameView?.getCloudGameView()?.setVideoSize(width, height)
    }

    override fun onGameBoosterNodeData(data: String) {
        LogUtils.d("$this -> onGameBoosterNodeData: $data")
        SharedPreferenceUtil.setGameBossterFloatCustomizeData(gameId, data)
    }

    /**
     * When mType is 1, files of type 2 are dropped and the rest are offered in the full failure
     * dialog; three files with one of type 2 give two choices. With nothing left, the plain
     * failure dialog appears. Other types fill the float set popup's archive list.
     */
    override fun onGameLoadFileSuccess(list: List<GameFileBean>?, message: String?) {
        LogUtils.d("$this -> onGameLoadFileSuccess: ${list?.size}")
        if (activity.slyGameView?.getCloudGameView()?.mType == 1) {
            val files = arrayListOf<GameFileBean>()
            list?.let {
                for (file in it) {
                    if (file.type == 2) continue
                    files.add(file)
                }
            }
            if (files.size > 0) {
                showStartFailed(true, files)
            } else {
                showStartFailed()
            }
        } else {
            floatSetPopup?.showArchiveList(list, message)
        }
    }

    /**
     * Game id 0 or below, with no online game id in the float ball bean, means no request is sent.
     * MSG_MY_VB_LIST_INIT makes the response pick an initial key.
     */
    override fun onLoadPersonalData(json: JSONObject) {
        LogUtils.d("$this -> onLoadPersonalData: $json")
        var id = gameId
        if (id <= 0L) {
            id = GameFloatBallManager.getInstance().gameFloatBean?.onlineGame?.gameId ?: 0L
        }
        if (id > 0L) {
            HttpUtil.getMyVbList(this, id, MSG_MY_VB_LIST_INIT)
        }
    }

    override fun onLongTimeNoOperation(json: JSONObject) {
        LogUtils.d("$this -> onLongTimeNoOperation: $json")
        showLongNoOperation()
    }

    /**
     * The reported delayTime is halved and then graded: up to 100 gives level 0, up to 300 level
     * 1, and anything above level 2. For example, 450 becomes 225, which is level 1. A missing
     * value counts as 0.
     */
    override fun onNetworkDelay(json: JSONObject) {
        val delay = json.optLong("delayTime") / 2
        when {
            delay <= 100L -> activity.slyGameView?.getGameNetworkDelayView()?.updateDelay(0, delay)
            delay <= 300L -> activity.slyGameView?.getGameNetworkDelayView()?.updateDelay(1, delay)
            else -> activity.slyGameView?.getGameNetworkDelayView()?.updateDelay(2, delay)
        }
    }

    override fun onOpenDefaultBrowser(json: JSONObject) {
        LogUtils.d("$this -> onOpenDefaultBrowser: $json")
        val data = json.optString("data")
        AppUtil.openBrowser(activity, data)
    }

    /**
     * Branches on the event's "code". Start failure, and any unknown code, open the retry dialog.
     * The exit codes close the screen, and a party room leaves through exitRoom with a 500 ms
     * argument.
     */
    override fun onOtherException(json: JSONObject) {
        LogUtils.d("$this -> onOtherException: $json")
        if (json.optInt("code") == CODE_START_FAILED) {
            showStartFailed()
        } else if (json.optInt("code") == CODE_GAME_EXITED) {
            val act = activity
            if (act is PartyRoomActivity) {
                act.onGameExited(json)
                return
            }
            if (roomOnlineInfo?.identity == 3) {
                return
            }
            // If the loading view is still visible, the game exited during startup. With
            // archiveType 0 this is a start failure; otherwise the archive list is loaded again
            // with type 1.
            if (activity.slyGameView?.getGameLoadingView()?.visibility == View.VISIBLE) {
                if (connectDetail?.archiveType == 0) {
                    showStartFailed()
                } else {
                    activity.slyGameView?.getCloudGameView()?.loadArchiveList(1, currentShareNo ?: "")
                }
            } else {
                if (currentPopup?.isShow == true) {
                    currentPopup?.dismiss()
                }
                // After startup, a popup with a 30 second countdown appears. cancel_tv restarts
                // the game, while ok_tv or the end of the countdown ends the session.
                val exitedPopup = GamePopup(
                    activity,
                    "温馨提示",
                    "检测到你的游戏已退出",
                    "我要继续玩",
                    "立即下机",
                    30L,
                    "秒后将自动为你下机"
                )
                currentPopup = exitedPopup
                exitedPopup.setOnMyClickListener(object : callback.DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        if (view?.id == R.id.cancel_tv) {
                            activity.slyGameView?.getCloudGameView()?.restartGame()
                        } else if (view?.id == R.id.ok_tv) {
                            exitGame()
                        }
                    }
                })
                exitedPopup.setOnCountDownListener(object : GamePopup.CountDownListener {
                    override fun onCountDownEnd() {
                        exitGame()
                    }
                })
                XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .hasBlurBg(false)
                    .hasShadowBg(false)
                    .asCustom(exitedPopup)
                    .show()
            }
        } else if (json.optInt("code") == CODE_GAME_OFFLINE) {
            // Supplier 4 just closes and identity 4 ignores the event. Without an online game
            // serial the screen closes; otherwise the game status is queried with MSG_GAME_STATUS,
            // and error() turns a failure of that query into the retry dialog.
            if (connectDetail?.supplier == 4) {
                activity.finish()
            } else {
                if (roomOnlineInfo?.identity == 4) {
                    return
                }
                val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
                if (TextUtils.isEmpty(gameFloatBean?.onlineGame?.serial)) {
                    activity.finish()
                } else {
                    HttpUtil.getGameStatus(this, gameFloatBean?.onlineGame?.serial, MSG_GAME_STATUS)
                }
            }
        } else if (json.optInt("code") == CODE_ROOM_EXIT) {
            val act = activity
            if (act is PartyRoomActivity) {
                act.exitRoom(500L)
            } else {
                act.finish()
            }
        } else if (json.optInt("code") == CODE_EXIT) {
            activity.finish()
        } else {
            showStartFailed()
        }
    }

    /**
     * The whole event JSON is appended to the pay page path as its params value, then opened in
     * the in-app web view.
     */
    override fun onPhoneManagerMessage(json: JSONObject) {
        LogUtils.d("$this -> onPhoneManagerMessage: $json")
        WebViewActivity.start(
            activity,
            HttpUtil.buildWebH5Url("/sdkPay?params=" + json + "&isPage=1"),
            null, others = 1
        )
    }

    /**
     * The float ball follows showWebrtcConnectLoading, which is false when missing. The float
     * ball's fix action calls this with an empty JSONObject, so that path hides the ball and shows
     * the full loading view.
     */
    override fun onReconnectGameStart(json: JSONObject) {
        LogUtils.d("$this -> onReconnectGameStart: $json")
        val isShow = json.optBoolean("showWebrtcConnectLoading")
        setFloatBallVisible(isShow)
        // A video-mode view that is not connected only gets the simple loading animation.
        if (activity.slyGameView?.getCloudGameView()?.isSupportVideoMode() == true
            && activity.slyGameView?.getCloudGameView()?.isConnected() == false
        ) {
            activity.slyGameView?.getSimpleGameLoadingView()?.startAnimation()
            return
        }

        // A WebRTC reconnect gets its own loading popup, kept in webrtcLoading. Otherwise the full
        // loading view is shown with the game's name and images, with gameId 0 if none is known.
        if (isShow) {
            val loading = WebrtcConnectLoading(activity)
            webrtcLoading = loading
            loading.showPopup()
        } else {
            activity.slyGameView?.getGameLoadingView()?.let {
                val gameId = connectDetail?.gameId ?: 0L
                it.show(gameId, connectDetail?.gameName, connectDetail?.smallImageUrl, connectDetail?.bigImageUrl)
            }
        }
    }

    /**
     * Same early return as onReconnectGameStart, but the float ball is always hidden and the
     * loading view is shown with a 6000 delay argument.
     */
    override fun onRestartGameStart(json: JSONObject) {
        LogUtils.d("$this -> onRestartGameStart: $json")
        setFloatBallVisible(false)
        if (activity.slyGameView?.getCloudGameView()?.isSupportVideoMode() == true
            && activity.slyGameView?.getCloudGameView()?.isConnected() == false
        ) {
            activity.slyGameView?.getSimpleGameLoadingView()?.startAnimation()
            return
        }
        activity.slyGameView?.getGameLoadingView()?.let {
            val gameId = connectDetail?.gameId ?: 0L
            it.show(gameId, connectDetail?.gameName, connectDetail?.smallImageUrl, connectDetail?.bigImageUrl)
            it.showGameLoadingDelayed(6000)
        }
    }

    /**
     * With a config, a snapshot is drawn before saving. An INVISIBLE key view is added to
     * slyGameView so it is laid out without being seen; after its first layout it is captured as a
     * bitmap, removed and uploaded. Without a config, the save is sent with no snapshot.
     */
    override fun onSaveMyVb(json: JSONObject) {
        LogUtils.d("$this -> onSaveMyVb: $json")
        if (json.has("config")) {
            val layoutParams = FrameLayout.LayoutParams(
                activity.resources.getDimensionPixelSize(R.dimen.vk_snapshot_width),
                activity.resources.getDimensionPixelSize(R.dimen.vk_snapshot_height)
            )
            val vkView = ShowVirtualKeyView(activity)
            vkView.visibility = View.INVISIBLE
            vkView.setBackgroundResource(R.drawable.vk_snapshot_bg)
            val config = json.optString("config")
            vkView.showVirtualKey(config)
            vkView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, because a later layout pass would
                    // otherwise capture and upload the same snapshot again.
                    vkView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val snapshot = ImageUtils.view2Bitmap(vkView)
                    activity.slyGameView?.removeView(vkView)
                    // configId and name become null when the JSON lacks them, and
                    // onSaveMyVbResponse relies on that to tell a rename from a full save.
                    HttpUtil.saveMyVb(
                        this@GameHelp,
                        gameId,
                        if (json.has("configId")) json.optLong("configId") else null,
                        json.optInt("mode"),
                        if (json.has("name")) json.optString("name") else null,
                        config,
                        snapshot,
                        webMsg = MSG_SAVE_MY_VB
                    )
                }
            })
            activity.slyGameView?.addView(vkView, layoutParams)
        } else {
            HttpUtil.saveMyVb(
                this,
                gameId,
                if (json.has("configId")) json.optLong("configId") else null,
                json.optInt("mode"),
                if (json.has("name")) json.optString("name") else null,
                if (json.has("config")) json.optString("config") else null,
                webMsg = MSG_SAVE_MY_VB
            )
        }
    }

    override fun onShowHideFloatBall(isShow: Boolean) {
        LogUtils.d("$this -> onShowHideFloatBall: $isShow")
        setFloatBallVisible(isShow)
    }

    override fun onShowWheelToolbarInfo() {
        LogUtils.d("$this -> onShowWheelToolbarInfo")
        WheelToolbarInfoPopup(activity).showPopup()
    }

    /**
     * Any positive visibility value hides the network delay bar; 0 or less shows it again.
     */
    override fun onSoftInputChanged(visibility: Int) {
        LogUtils.d("$this -> onSoftInputChanged: $visibility")
        activity.slyGameView?.getGameNetworkDelayView()?.visibility = if (visibility > 0) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Hosts read "open_audio" and others "open_audio_tenant", both defaulting to true. The mute
     * call always passes false as its second argument here.
     */
    override fun onStartPlayerVideo(json: JSONObject) {
        val act = activity
        if (act is BaseStartGameActivity) {
            val isOpen = CacheMemoryStaticUtils.get(if (act.isHost()) "open_audio" else "open_audio_tenant", true)
            act.mute(isOpen, false)
        }
    }

    /**
     * "is_load_file" is cleared on every startup. A game already online with status 5, or identity
     * 3 outside room type 4, only confirms the start. Everyone else asks the server to confirm the
     * started game (confirmStart, answered to updateConfirmStart), or the party room's own start.
     */
    override fun onStartUpSuccess(json: JSONObject) {
        LogUtils.d("$this -> onStartUpSuccess: $json")
        CacheMemoryStaticUtils.remove("is_load_file")
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        // The online check comes first, so an already-running game with status 5 confirms even for
        // identity 3.
        if (gameFloatBean?.onlineGame?.isHasGameOnline == true && gameFloatBean.onlineGame?.status == 5) {
            confirmStartGame()
            return
        }
        if (roomOnlineInfo?.identity == 3 && gameFloatBean?.onlineRoom?.type != 4) {
            confirmStartGame()
            return
        }

        val act = activity
        if (act is PartyRoomActivity) {
            act.startSpiritOrStandby()
        } else {
            requestConfirmStart()
        }
    }

    /**
     * Branches on the event's "code". CODE_RESTART_LOADING shows the loading view the same way
     * onRestartGameStart does.
     */
    override fun onSuccess(json: JSONObject) {
        LogUtils.d("$this -> onSuccess: $json")
        if (json.optInt("code") == CODE_FINISH) {
            activity.finish()
        } else if (json.optInt("code") == CODE_WEBRTC_RECONNECT) {
            // After a WebRTC reconnect the loading popup is closed and the cached audio choice is
            // applied again. Hosts call mute with one argument, and others pass false as the
            // second.
            if (webrtcLoading?.isShow == true) {
                webrtcLoading?.dismiss()
            }
            val act = activity
            if (act is BaseStartGameActivity) {
                if (act.isHost()) {
                    val isOpen = CacheMemoryStaticUtils.get("open_audio", true)
                    act.mute(isOpen)
                } else {
                    val isOpen = CacheMemoryStaticUtils.get("open_audio_tenant", true)
                    act.mute(isOpen, false)
                }
            }
        } else if (json.optInt("code") == CODE_MESSAGE) {
            GameToast.showPlainToast(json.optString("message"))
        } else if (json.optInt("code") == CODE_RESTART_LOADING) {
            setFloatBallVisible(false)
            activity.slyGameView?.getGameLoadingView()?.let {
                val gameId = connectDetail?.gameId ?: 0L
                it.show(gameId, connectDetail?.gameName, connectDetail?.smallImageUrl, connectDetail?.bigImageUrl)
                it.showGameLoadingDelayed(6000)
            }
        }
    }

    /**
     * Gives the float set popup the cloud view's current config so its settings match the view.
     */
    override fun onUpdateGameConfigInfo() {
        LogUtils.d("$this -> onUpdateGameConfigInfo")
        floatSetPopup?.setConfigInfo(activity.slyGameView?.getCloudGameView()?.gameConfigInfo)
    }

    /**
     * A cached "tick_society_nick" takes priority. The tip is shown only when useType is 2, both
     * cache entries and currentShareNo are cleared, and the method returns without loading
     * archives.
     */
    override fun onUseArchiveTypeSuccess(bean: UseArchiveTypeBean?) {
        LogUtils.d("$this -> onUseArchiveTypeSuccess: ${bean?.shareNo}")
        if (!TextUtils.isEmpty(CacheMemoryStaticUtils.get("tick_society_nick", ""))) {
            if (bean?.useType == 2) {
                TipPopup(
                    activity,
                    "你已被" + CacheMemoryStaticUtils.get("tick_society_nick", "") + "踢出社团，已使用的社团存档将无法继续使用"
                )
            }
            CacheMemoryStaticUtils.remove("tick_society_nick")
            CacheMemoryStaticUtils.remove("current_use_share_no")
            currentShareNo = ""
            return
        }
        currentShareNo = bean?.shareNo
        // Only useType 2 with a non-empty share number fetches the share detail and caches the
        // share number. Every other case clears the header and the cached share number.
        if (bean != null && bean.useType == 2 && !TextUtils.isEmpty(currentShareNo)) {
            HttpUtil.shareMyArchive(this, gameId, bean.shareNo, MSG_SHARE_ARCHIVE_DETAIL)
            CacheMemoryStaticUtils.put("current_use_share_no", bean.shareNo)
        } else {
            floatSetPopup?.updateShareHeader(null)
            CacheMemoryStaticUtils.remove("current_use_share_no")
        }
        // Matching entries are marked selected, but entries that do not match are left as they
        // were.
        floatSetPopup?.getMShareArchiveList()?.forEach {
            if (TextUtils.equals(it.shareNo, currentShareNo)) {
                it.isSelected = true
            }
        }
        activity.slyGameView?.getCloudGameView()?.loadArchiveList(shareNo = currentShareNo ?: "")
    }

    /**
     * Status 4 starts the trial timer with the vk parked by the recommend click and then removes
     * it from the cache. Any other status ends the trial.
     */
    override fun onVirtualKeyStatus(status: Int) {
        LogUtils.d("$this -> onVirtualKeyStatus: $status")
        if (status == 4) {
            startKeyTimer(CacheMemoryStaticUtils.get<RecommendShareVk>("key_try_out_vk"))
            CacheMemoryStaticUtils.remove("key_try_out_vk")
        } else {
            stopKeyTimer()
        }
    }

    /**
     * The loading view, popup type request and quality are set for everyone. Identity 3 returns
     * before the standby record and the audio setup.
     */
    override fun onWebrtcConnected(json: JSONObject) {
        LogUtils.d("$this -> onWebrtcConnected: $json")
        activity.slyGameView?.getGameLoadingView()?.showGameLoadingDelayed(6000)
        getPopupListHelper().requestPopupTypes()
        // Quality defaults to 1 and standby to 1 when no config is available. The MSG_SWITCH_
        // codes keep the matching result handlers from showing a toast.
        val quality = SlySdk.getGlobalGameConfig()?.quality ?: 1
        startOnlineGame(quality, MSG_SWITCH_QUALITY, roomOnlineInfo?.serial)
        if (roomOnlineInfo?.identity == 3) {
            return
        }
        val standbyTime = activity.slyGameView?.getCloudGameView()?.gameConfigInfo?.standbyTime ?: 1
        sendWaitRecord(standbyTime, MSG_SWITCH_STANDBY, roomOnlineInfo?.serial)

        val act = activity
        // A party room continues straight to confirmStartGame; other start screens restore their
        // cached audio state instead.
        if (act is PartyRoomActivity) {
            confirmStartGame()
        } else if (act is BaseStartGameActivity) {
            if (act.isHost()) {
                val isOpen = CacheMemoryStaticUtils.get("open_audio", true)
                act.mute(isOpen)
            } else {
                val isOpen = CacheMemoryStaticUtils.get("open_audio_tenant", true)
                act.mute(isOpen, false)
            }
        }
    }

    override fun onFirstFrameRendered(json: JSONObject) {
        LogUtils.d("$this -> onFirstFrameRendered: $json")
    }

    /**
     * The first call creates the timer and requests section images with MSG_IGNORE;
     * onSectionImages later writes their titles into the timer. Later calls only reset the
     * seconds. Either way the one-second tick is restarted.
     */
    fun startCountdownTimer(time: Int, duration: Long) {
        val timer = countdownTimer
        if (timer == null) {
            countdownTimer = CountdownTimer(activity, time, duration)
            HttpUtil.getSectionImageNotEnough(this, MSG_IGNORE)
        } else {
            timer.setSecondsLeft(time)
        }
        messageHandler.removeMessages(MSG_COUNTDOWN_TICK)
        messageHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN_TICK, 1000L)
    }

    /**
     * The overlay and its listener are created only once, and later calls just swap the vk and
     * restart the tick. get_key_tv saves the vk with MSG_SAVE_TRY_OUT_VK, while cancel_tv ends the
     * trial and restores the current keyboard.
     */
    fun startKeyTimer(vk: RecommendShareVk?) {
        if (keyTimer == null) {
            keyTimer = KeyTimer(activity, object : ClickListener {
                override fun onClick(view: View?) {
                    when (view?.id) {
                        R.id.get_key_tv -> {
                            keyTimer?.getVk()?.let {
                                handleRecommendVk(it, MSG_SAVE_TRY_OUT_VK)
                            }
                        }
                        R.id.cancel_tv -> {
                            stopKeyTimer()
                            val gameConfigInfo = activity.slyGameView?.getCloudGameView()?.gameConfigInfo
                            activity.slyGameView?.getCloudGameView()?.setVirtualKeyboard(gameConfigInfo)
                        }
                    }
                }
            })
        }
        keyTimer?.setVk(vk)
        messageHandler.removeMessages(MSG_KEY_TRY_OUT_TICK)
        messageHandler.sendEmptyMessageDelayed(MSG_KEY_TRY_OUT_TICK, 1000L)
    }

    /**
     * Only room activities get the room float ball, and it starts hidden. A tap opens the voice
     * room when the online room has a ddRid; otherwise it runs the authorization pre-check with
     * MSG_JOIN_ROOM_GAME.
     */
    fun initFloatPopup(): GameHelp {
        if (activity is BaseRoomActivity) {
            val floatBall = FloatBall(activity)
            floatBallPopup = floatBall
            floatBall.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
                    val ddRid = gameFloatBean?.onlineRoom?.ddRid
                    if (!TextUtils.isEmpty(ddRid)) {
                        floatBallPopup?.updateAvatar(gameFloatBean?.onlineRoom?.avatar)
                        (activity as BaseRoomActivity).openVoiceRoom()
                    } else {
                        floatBallPopup?.updateAvatar()
                        GameManager.getInstance().requestAuthorizePreCheck(gameId, MSG_JOIN_ROOM_GAME)
                    }
                }
            })
            floatBallPopup?.hide()
        }
        return this
    }

    fun showAddAccount() {
        val popup = AddAccountPopup(activity)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (view?.id == R.id.cancel_tv) {
                    popup.dismiss()
                }
            }
        })
        popup.showPopup()
    }

    /**
     * The right float ball starts hidden until setFloatBallVisible shows it. Tapping the ball
     * opens the settings popup.
     */
    fun initFloatBallRight(isLeftBall: Boolean = true): GameHelp {
        val ballView = FloatBallRightView(activity, isLeftBall)
        floatBallRightView = ballView
        ballView.setOnMyClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                when (view?.id) {
                    R.id.ball_fl -> {
                        showFloatSetPopup()
                        floatBallRightView?.onBallClicked(gameId)
                    }
                    R.id.item_ll1, R.id.item_ll2 -> {
                        val tag = view?.tag
                        // The item's tag holds a drawable id that decides the action. Fix
                        // reconnects through the PK room or by retrying the start here, and return
                        // calls refreshPopupList.
                        if (tag == R.drawable.ic_game_fix) {
                            val act = activity
                            if (act is PkRoomActivity) {
                                act.fixGame(reconnect = true)
                            } else {
                                onReconnectGameStart(JSONObject())
                                activity.slyGameView?.getCloudGameView()?.retryStartGame(this@GameHelp)
                            }
                        } else if (tag == R.drawable.ic_game_return) {
                            refreshPopupList()
                        }
                    }
                }
            }
        })
        floatBallRightView?.hideBall()
        return this
    }

    /**
     * defaultIndex is used only when the popup is first created. Later calls refresh member icons
     * and config, and reload society archives unless archiveType is 0 or supplier is 4.
     */
    fun showFloatSetPopup(defaultIndex: Int? = null) {
        val info = roomOnlineInfo
        if (info == null || info.identity == 1 || info.identity == 2) {
            // Available time is requested with MSG_AVAILABLE_TIME, so the popup gets fresh data
            // without a toast.
            requestAvailableTime(MSG_AVAILABLE_TIME)
        }

        if (floatSetPopup == null) {
            createFloatSetPopup()
            floatSetPopup?.setOnConfigGameListener(FloatSetActionListener(this, defaultIndex))
        } else {
            val user = AppUtil.getCurrentUser()
            floatSetPopup?.updateMemberIcons(user?.member_info?.using, user?.privilege?.standby_time)
            floatSetPopup?.setConfigInfo(activity.slyGameView?.getCloudGameView()?.gameConfigInfo)

            if (connectDetail?.archiveType != 0 && connectDetail?.supplier != 4) {
                HttpUtil.getSocietyArchiveList(this, gameId, webMsg = MSG_SOCIETY_ARCHIVE_LIST)
            }
        }
        floatSetPopup?.showPopup()
        // The loading helper's float view is removed once the settings popup is showing.
        loadingHelper?.removeFloatView()
    }

    fun requestHelpKf() {
        HttpUtil.getHelpKf(this)
    }

    fun reloadGame() {
        requestStatusRefresh()
    }

    fun onHelpKfResponse(item: ResponseItem<HelpKFBean>?) {
        AppUtil.openKf(activity, item?.data?.kfUrl)
    }

    fun initGameLoadingView(): GameHelp {
        activity.slyGameView?.getGameLoadingView()?.mGameLoadingListener = object : GameLoadingView.OnGameLoadingListener {
            override fun onShowGame() {
                showGame()
            }

            override fun onClick(view: View?) {
                onExitClicked(view)
            }
        }
        return this
    }

    fun requestStatusRefresh() {
        requestAvailableTime(MSG_AVAILABLE_TIME)
    }

    fun refreshStatus() {
        requestStatusRefresh()
    }

    /**
     * The confirm request is skipped while connectDetail is null. error() turns a failure of
     * MSG_START_GAME into the retry dialog.
     */
    fun requestConfirmStart() {
        connectDetail?.let {
            GameStartRequester.confirmStart(this, it.id, MSG_START_GAME)
        }
    }

    fun requestAvailableTime(msg: Int = 0) {
        HttpUtil.getAvailableTime(this, msg)
    }

    /**
     * MSG_ values go out with requests and come back through error() and the result handlers.
     * MSG_HOOK_TICK, MSG_COUNTDOWN_TICK and MSG_KEY_TRY_OUT_TICK are only Handler what values.
     * CODE_ values are compared with the "code" field of JSON events from the game view.
     */
    companion object {
        const val TAG = "GameHelp"

        const val MSG_IGNORE = -1
        const val MSG_AVAILABLE_TIME = 257
        const val MSG_AVAILABLE_TIME_TOAST = 258
        const val MSG_SOCIETY_ARCHIVE_LIST = 259
        const val MSG_CUSTOM_KEY_CONFIG = 260
        const val MSG_SWITCH_STANDBY = 261
        const val MSG_SWITCH_QUALITY = 262
        const val MSG_JOIN_GAME = 263
        const val MSG_JOIN_ROOM_GAME = 264
        const val MSG_HANG_UP = 265
        const val MSG_MY_VB_LIST_INIT = 272
        const val MSG_MY_VB_LIST = 273
        const val MSG_TRY_OUT_VK = 274
        const val MSG_SAVE_SHARE_VK = 275
        const val MSG_SAVE_TRY_OUT_VK = 276
        const val MSG_NO_OPERATION_EXIT = 291
        const val MSG_GAME_STATUS = 294
        const val MSG_START_GAME = 297
        const val MSG_SAVE_MY_VB = 304
        const val MSG_SHARE_ARCHIVE_DETAIL = 307
        const val MSG_EXIT_GAME = 308
        const val MSG_MY_SOCIETY = 309
        const val MSG_MY_SOCIETY_INFO = 310

        const val MSG_HOOK_TICK = 513
        const val MSG_COUNTDOWN_TICK = 514
        const val MSG_KEY_TRY_OUT_TICK = 515

        const val CODE_CONNECT_FINISH = 8194
        const val CODE_GAME_EXITED = 8195
        const val CODE_FINISH = 8197
        const val CODE_WEBRTC_RECONNECT = 8198
        const val CODE_RETRY = 8199
        const val CODE_START_FAILED = 8208
        const val CODE_EXIT = 8209
        const val CODE_ROOM_EXIT = 8210
        const val CODE_LOAD_FILE_FAILED = 8211
        const val CODE_MESSAGE = 8212
        const val CODE_RESTART_LOADING = 8213
        const val CODE_GAME_OFFLINE = 8215
        const val CODE_STARTUP_FAILED = 8216
        const val CODE_ARCHIVE_RESET = 8217
    }
}
