package com.valvavia.sly.android.activity.room

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.CardSelectedAdapter
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.bean.game.PartyGameLevelBean
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.controller.PartyGameResController
import com.valvavia.sly.android.dialog.room.RoomPartyActionPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.view.room.CardSelectedView
import com.valvavia.sly.android.view.widget.AnimViewWrapper

open class PartyRoomActivity : BaseRoomActivity() {
    private var mikeLayouts: MutableList<ConstraintLayout>? = null
    private var gameIconView: ImageView? = null
    private var gameActionView: ImageView? = null
    private var cardListView: CardSelectedView<PartyGameLevelBean>? = null
    private var actionPopup: RoomPartyActionPopup? = null
    private var gameLevels: MutableList<PartyGameLevelBean>? = null
    private var selectedLevel: PartyGameLevelBean? = null
    private var gameDetail: PartyGameDetailBean? = null

    @Volatile
    private var gameRunning: Boolean = false

    private var backEnabled = true

    private val playerReadyRunnable: Runnable = Runnable {
        onPlayerReady()
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private val tutorialRunnable: Runnable = Runnable {
        showPartyGameTutorial()
    }

    val indexList: ArrayList<Int> by lazy { ArrayList<Int>() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_room_party
    }

    /**
     * Falls back from the room bean to the float ball's online room, then to defaultGameId.
     */
    val gameId: Long
        get() = roomBean?.room?.gameId ?: GameFloatBallManager.instance.gameFloatBean?.onlineRoom?.gameId ?: defaultGameId

    override fun startGameOrPlayVideo(roomStatus: RoomOnlineInfo?, start: Boolean) {
        LogUtils.l("$mTag -> startGameOrPlayVideo: ${roomStatus?.identity}, ${roomStatus?.status}")
        // Keep the previous info before setRoomOnlineInfo overwrites it; the change check below
        // compares against it.
        val o = onlineInfo
        setRoomOnlineInfo(roomStatus)
        // Sent on every call, before the change check.
        sendHandlerMessage(handler, 1)

        val s1 = o?.status
        val i1 = o?.identity
        // Runs only when status or identity changed, except that status 5 is handled again on
        // every call.
        if (s1 != onlineInfo?.status || i1 != onlineInfo?.identity || onlineInfo?.status == 5) {
            val cloudGameView = slyGameView?.cloudGameView
            if ((roomStatus?.status == 4 || roomStatus?.status == 5) && isUserOnMike(cachedUid) && cloudGameView?.isConnected() != true) {
                // The first request for message 5 goes out after 100 ms; if one is already
                // pending, another is sent after 5000 ms.
                if (!handler.hasMessages(5)) {

                    sendHandlerMessage(handler, 5, 100L, false)
                } else {
                    sendHandlerMessage(handler, 5, 5000L, false)
                }
            } else if (cloudGameView?.isConnected() == true || cloudGameView?.isPlaying() == true) {
                // Once the game view is connected or playing, pending message 5 is dropped.
                removeHandlerMsgs(handler, 5)
            }

            updatePartyState()

            when (roomStatus?.identity) {
                3, 4 -> {

                    // 麦位情况
                    when (roomStatus.status) {
                        4, 5 -> {
                            val identity = CacheMemoryStaticUtils.get("room_identity", 0)
                            var dealied = false

                            // 身份和状态都与缓存相同时不再处理
                            if (identity == null || identity != roomStatus.identity) {

                            } else if (CacheMemoryStaticUtils.get("room_status", 0) == roomStatus.status) {
                                dealied = true
                            }

                            if (!dealied) {
                                if (roomStatus.identity == 3) {

                                    CacheMemoryStaticUtils.put("room_online_info", roomStatus)

                                    slyGameView?.showGameWithDelay()

                                    if (cloudGameView?.isConnected() != true) {
                                        // If message 7 is already pending, another is sent after
                                        // 1000 ms; otherwise it is sent at once.
                                        if (handler.hasMessages(7)) {
                                            sendHandlerMessage(handler, 7, 1000L)
                                        } else {
                                            sendHandlerMessage(handler, 7)
                                        }
                                    }
                                } else if (roomStatus.identity == 4 && roomStatus.status == 5) {
                                    // The current session is destroyed before live play starts
                                    // with the new token and serial, and the float ball is hidden
                                    // when full screen.
                                    slyGameView?.cloudGameView?.destroyGame(true)
                                    if (cloudGameView?.isFullScreen() == true) {
                                        gameHelp?.onShowHideFloatBall(false)
                                    }
                                    val cI = ConnectInfo()
                                    cI.token = roomStatus.token
                                    cI.serial = roomStatus.serial
                                    cI.viewType = "rtc,rtmp"
                                    cI.rts = 0
                                    slyGameView?.showGameOnly()
                                    cloudGameView?.startLivePlay(cI, gameHelp)
                                }
                            }
                            // Sent for every status 4 or 5 call, including when the cached
                            // identity and status already matched.
                            val message = uiHandler.obtainMessage(TIMER_ROOM_OPERATION, 4105, 0)
                            message.sendToTarget()
                        }
                        else -> {
                            // Full screen is left and open popups are dismissed before the views
                            // are hidden.
                            if (slyGameView?.cloudGameView?.isFullScreen() == true) {
                                gameHelp?.popupView?.dismiss()
                                currentPopup?.dismiss()
                                slyGameView?.cloudGameView?.exitFullScreen()
                            }
                            slyGameView?.hideAll()
                            if (roomStatus.status == 0) {
                                sendHandlerMessage(handler, 4)
                            }
                        }
                    }
                }
                2 -> {

                    slyGameView?.cloudGameView?.setGameHasControl(false)
                    gameHelp?.stopKeyTimer()

                    // These early returns leave the function, so saveRoomStatus,
                    // refreshRoomControls, message 13 and setupRoomDisplay are all skipped for
                    // this call.
                    if (roomStatus?.status == 5) {
                        return
                    }

                    val cvOnly = slyGameView?.cloudGameView
                    if (cvOnly?.isFullScreen() == true) {
                        return
                    }

                    slyGameView?.hideAll()
                }
                1 -> {
                    slyGameView?.cloudGameView?.setGameHasControl(true)
                    slyGameView?.showGameWithDelay()
                }
                // The toast only shows when RoomDetailActivityV2 is on top; the room is exited in
                // either case.
                10 -> {
                    clearRoomStatus()
                    val topActivity = ActivityUtils.getTopActivity()
                    if (topActivity is RoomDetailActivityV2) {
                        showToast("直播已结束\n去其它房间看看吧~")
                    }
                    exitRoom()
                }
            }

            // Save after handling, so the next call's cache comparison for statuses 4 and 5 sees
            // this state.
            roomStatus?.let {
                saveRoomStatus(it.status, it.identity)
            }

            refreshRoomControls()
            sendHandlerMessage(handler, 13, 1000L)
        }
        // Runs on every call, even when nothing changed, unless an early return above was taken.
        setupRoomDisplay()
    }

    /**
     * On failure a toast shows only for a non-empty message; a null response shows nothing.
     */
    fun onOperationResult(response: ResponseItem<JsonObject>?, code: Int) {
        if (response?.isSuccess == true) {
            sendHandlerMessage(handler, 4)
        } else {
            response?.message?.let {
                if (!it.isNullOrEmpty()) {
                    GameToast.showUnusualToast(it)
                }
            }
        }
    }

    override fun onMikeStateChanged(state: Int) {
        when (state) {
            1 -> {
                GameToast.showSuccessToast("空位已锁定")
            }
            2 -> {
                GameToast.showSuccessToast("空位已解锁")
            }
        }
        sendHandlerMessage(handler, 4)
    }

    fun refreshOnSuccess(response: ResponseItem<JsonObject>?, code: Int) {
        if (response?.isSuccess == true) {
            // Only a successful response schedules message 8, 200 ms later.
            sendHandlerMessage(handler, 8, 200L, false)
        }
    }

    override fun updateRoomLayout(landscape: Boolean) {
        super.updateRoomLayout(landscape)
        val cvOnly = isVideoMode()

        slyGameView?.videoControlView?.visibility = if (cvOnly) View.VISIBLE else View.GONE
        findViewById<View>(R.id.game_enter)?.visibility = if (cvOnly) View.VISIBLE else View.GONE

        // 游戏状态标签隐藏
        findViewById<View>(R.id.party_status)?.visibility = View.GONE
    }

    fun onGameDetailLoaded(response: ResponseItem<PartyGameDetailBean>?, code: Int) {

        gameDetail = response?.data

        // The detail may be null when the response has no data.
        PartyGameResController.instance.bind(window.decorView, gameDetail) { code ->
            onPartyConfigUpdate(code)
        }

        cardListView?.let {
            // The adapter cast is nullable; nothing happens if no adapter is set.
            val last = (it.adapter as CardSelectedAdapter?)
            last?.showSelectedCardsLater(gameDetail)
        }
    }

    override fun isRoomOwner(userId: Long?): Boolean {
        return userId == roomBean?.tempHownerId
    }

    override fun openCharmRankList() {
    }

    override fun refreshRoomExtras() {
    }

    fun requestPartyGameControlApply(mikeId: Int?, requestCode: Int = 4105) {
    }

    fun requestPartyGameLevels(gameId: Long, mode: Int = 0) {
        HttpUtil.getGameLevels(this, gameId.toString(), mode)
    }

    override fun requestRoomDetail(bundle: Bundle?) {
    }

    fun requestRoomInfo(value: String?) {
        value?.let {
            HttpUtil.loadPairTextDefaults(this, chatRoomId, it)
        }
    }

    override fun getMikeAnimView(mikePos: Int): AnimViewWrapper? {
        // getOrNull gives null for positions outside the list or before mikeLayouts is set.
        return mikeLayouts?.getOrNull(mikePos)
            ?.findViewById(R.id.ic_intimate_mike)
    }

    override fun getMikeShipView(mikePos: Int): ImageView? {
        return mikeLayouts?.getOrNull(mikePos)
            ?.findViewById(R.id.ic_intimate_mike_ship)
    }

    fun clearPendingMessages() {
        removeHandlerMsgs(handler, null)
    }

    override fun confirmLeaveMike(mikeBean: MikeListBean.MikeBean?) {
        showMikeUserDialog(cachedUid == mikeBean?.userId, mikeBean, true)
    }

    override fun onPlayerReady() {
        slyGameView?.cloudGameView?.isFullScreen()
    }

    override fun updateOnlineCount(count: Int) {
        // Adds the countMikeUsers() result, e.g. 10 online and 3 on mike are shown as 13.
        super.updateOnlineCount(count + countMikeUsers())
    }
}
