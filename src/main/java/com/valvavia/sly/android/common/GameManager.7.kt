package com.valvavia.sly.android.common

import android.text.TextUtils
import android.util.Log
import android.view.View
import bj.b_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.d1_2
import com.blankj.utilcode.util.g
import com.blankj.utilcode.util.k_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameItemBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.event.room.PkRoomJoinEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChannelUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import callback.w_2
import y40.c_2

class GameManager private constructor() : BaseGameManager() {

    companion object {
        const val REQUEST_CODE_22 = 22
        const val REQUEST_CODE_263 = 263
        const val REQUEST_CODE_264 = 264
        const val KEY_GAME_TIPS = "game_tips"
        const val REQUEST_CODE_272 = 272
        const val REQUEST_CODE_1 = 1
        const val REQUEST_CODE_3 = 3
        const val REQUEST_CODE_6 = 6
        const val REQUEST_CODE_7 = 7
        const val REQUEST_CODE_273 = 273

        val instance: GameManager
            get() = Holder.instance
    }

    /**
     * The JVM initializes this object on first access, which creates the single GameManager lazily
     * and only once.
     */
    object Holder {
        val instance: GameManager = GameManager()
    }

    /**
     * 缓存ping结果
     */
    @JvmField
    var pingResults: MutableList<NodePingResult> = ArrayList<NodePingResult>()

    /**
     * 当前游戏id
     */
    @JvmField
    var currentGameId: Long = 0L

    /**
     * Returns the lowest cached ping and sorts pingResults ascending in place, so every other
     * reader of the list sees the new order. With no results, it returns a random value from 10 to
     * 50 inclusive that differs on each call.
     */
    fun getBestPing(): Long {
        //排序 获取最好
        return if (pingResults.size > 0) {
            if (pingResults.size > 1) {
                pingResults.sortBy { it.ping }
            }
            pingResults[0].ping
        } else {
            //随机ping值
            val fromInclusive = 10
            val toInclusive = 50
            return (fromInclusive..toInclusive).random().toLong()
        }
    }

    override fun error(throwable: Throwable?, code: Int) {
        super.error(throwable, code)
        // Runs before the code switch, so the start buttons are reset even for code -1, which then
        // shows nothing.
        refreshStartGameButtons(true)
        when (code) {
            -1 -> {
                return
            }

            // Reads the values stored in handleAuthTypeResponse before the network-monitor
            // request. If none are stored, this calls showRealNameAuth(-1, 0, 0).
            23 -> {
                val gameId: Long = k_2.e("network_game_id", 0L)
                val authType: Int = k_2.e("network_auth_type", -1)
                val requestId: Int = k_2.e("network_request_id", 0)
                showRealNameAuth(authType, gameId, requestId)
            }

            else -> {
                if (throwable is ApiException) {
                    // The tip uses currentGameId rather than an id from the failing request, so it
                    // must be set before starting a game.
                    if (throwable.errorCode == 10015) {
                        requestGameStartTip(currentGameId, code)
                    } else {
                        if (throwable.errorCode == 20119) {
                            //登录已失效
                            val currentToken =
                                SharedPreferenceUtil.token
                            // The toast and exitLogin happen only while a token is still stored.
                            // When no token is stored, this error is ignored.
                            if (!currentToken.isNullOrEmpty()) {
                                GameToast.showUnusualToast("登录已失效，请重新登录")
                                val activity = ActivityUtils.getTopActivity()
                                if (activity is BaseActivity) {
                                    activity.exitLogin()
                                }
                            }
                        } else if (throwable.errorCode == 130702) {
                            showMessage("当前对战已失效，快去看看其他对战吧~")
                        } else if (throwable.errorCode == 20150) {
                            //实名认证弹窗
                            val activity = ActivityUtils.getTopActivity()
                            RealNameAuthPopup(activity).showWithCallback()
                        } else if (throwable.errorCode == 20151
                            || throwable.errorCode == 20152
                            || throwable.errorCode == 20153
                            || throwable.errorCode == 20154
                        ) {
                            val youthPayPopup = YouthPayPopup(
                                ActivityUtils.getTopActivity(),
                                throwable.message
                            )
                            youthPayPopup.showPopup()

                        } else if (throwable.errorCode == 20157
                            || throwable.errorCode == 20156
                        ) {
                            //人脸识别
                            val activity = ActivityUtils.getTopActivity()
                            if (activity is SlyActivity) {
                                activity.showFaceCertifyPopup(throwable.errorCode, "gamePlay")
                            }
                        } else {

                            GameToast.showUnusualToast(throwable.message)

                        }
                    }
                } else {
                    // Any non-API failure, including a null throwable, gets this generic network
                    // message.
                    GameToast.showUnusualToast("网络连接失败，请稍后重试")
                }
            }
        }
    }

    fun joinRoomByMode(roomMode: String, serialNo: String?, gameName: String?) {

        val activity = ActivityUtils.getTopActivity()

        //是否拥有串屏权限
        val crossScreen = if (AppUtil.getCurrentUser()?.privilege?.cross_screen == true) 1 else 0
        if (crossScreen == 0) {
            showOtherDeviceDialog(true)
            return
        }
        if (activity is BaseStartGameActivity) {
            activity.startRoomLogin(roomMode, serialNo, gameName)
        } else if (activity is BaseActivity) {
            activity.requestRoomLogin(roomMode, serialNo, gameName)
        }

    }

    /**
     * @param isJoinPk pk状态是否加入
     * @param serialNo 序列号
     */
    fun joinPkRoom(isJoinPk: Boolean, serialNo: String) {
        if (isJoinPk) {
            // Event 1 marks joining a PK room and 2 marks leaving. It is posted before any room
            // request is made.
            c_2.f().q(PkRoomJoinEvent(1))
        } else {
            c_2.f().q(PkRoomJoinEvent(2))
        }

        if (isOnAndroidRoom()) {
            //当前在安卓云机房间内
            val gameFloatBean = GameFloatBallManager.FloatBallHolder.instance.gameFloatBean
            // Only an online room of type 4 re-logs in by its ddRid before the new room is
            // requested.
            if (gameFloatBean != null && gameFloatBean.onlineRoom != null
                && gameFloatBean.onlineRoom!!.type == 4
            ) {
                val ddRid = gameFloatBean.onlineRoom?.ddRid
                if (ddRid != null) {
                    HttpUtil.requestDdRidLogin(this, ddRid)
                }
            }
        }
        if (isJoinPk) {
            GameRoomApi.requestRoomBySerial(this, serialNo)
        } else {
            GameRoomApi.requestDefaultRoom(this)
        }
    }

    /**
     * 派对模式提示弹窗
     */
    fun confirmJoinPkGame(isJoinPk: Boolean, gameId: Long, successRunnable: Runnable?) {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.FloatBallHolder.instance.gameFloatBean
        // With no float bean, both sides compare null to gameId and are unequal, so the popup
        // still shows. It is skipped only when the online game or the online room already is this
        // game.
        if (isJoinPk && gameFloatBean?.onlineGame?.gameId != gameId && gameFloatBean?.onlineRoom?.gameId != gameId
        ) {
            val activity = ActivityUtils.getTopActivity()
            val commonPopupV2 = CommonPopupV2(
                activity,
                "温馨提示",
                "当前游戏已加入派对模式，可多人同玩，共享欢乐，快来体验吧~",
                "暂时不用",
                "立即前往"
            )
            commonPopupV2.setClickListener(object : w_2 {
                override fun onClick(v: View?) {
                    // Only the confirm button runs successRunnable. Cancel closes without any
                    // callback.
                    if (v?.id == R.id.tv_confirm) {
                        successRunnable?.run()
                    }
                }

            })
            b_2.b_3(activity)
                .N(false)
                .M(false)
                .r(commonPopupV2)
                .show()
        } else {
            successRunnable?.run()
        }
    }

    /**
     * 登录房间
     */
    fun joinRoomByDdRid(ddRid: String) {
        val currentActivity = ActivityUtils.getTopActivity() ?: return
        if (currentActivity is BaseStartGameActivity) {
            // The join event fires only when the target differs from the room already open.
            // Re-entering the same room just logs in again with mode "8".
            if (!TextUtils.equals(ddRid, currentActivity.mOpenRoomId)) {
                c_2.f().q(PkRoomJoinEvent(1))
            }
            currentActivity.startRoomLogin("8", ddRid)
        } else if (currentActivity is BaseActivity) {
            if (!TextUtils.equals(ddRid, currentActivity.mOpenRoomId)) {
                c_2.f().q(PkRoomJoinEvent(1))
            }
            currentActivity.requestRoomLogin("8", ddRid)
        }
    }

    /**
     * 刷新开始游戏按钮的状态
     */
    fun refreshStartGameButtons(isStartSuspend: Boolean) {
        // Both detail screens and base activities receive the refresh, each keyed by its own
        // class.
        c_2.f().q(
            RefreshStartGameButtonEvent(
                GameDetailActivity::class.java,
                isStartSuspend
            )
        )
        c_2.f().q(RefreshStartGameButtonEvent(BaseActivity::class.java, isStartSuspend))
    }

    /**
     * 切换游戏 确认弹窗
     */
    fun confirmSwitchGame(
        gameFloatBean: GameFloatBean?, businessGameId: Long,
        requestId: Int
    ) {
        val activity = ActivityUtils.getTopActivity()
        val room_ddRid = gameFloatBean?.onlineRoom?.ddRid
        // A room with a ddRid and gameType 2 skips the confirm popup. It re-enters pre-check with
        // the fixed requestId 19, and the caller's requestId is dropped.
        if (!TextUtils.isEmpty(room_ddRid)) {
            if (gameFloatBean?.onlineRoom?.gameType == 2) {
                requestAuthorizePreCheck(businessGameId, 19)
                return
            }
        }
        val commonPopupV2 = CommonPopupV2(
            activity, "切换游戏", "当前 " + gameFloatBean?.onlineGame?.gameName +
                    " 正在运行确定要退出游戏并切换新游戏吗？", "取消", "确定"
        )
        commonPopupV2.setClickListener(object : w_2 {
            override fun onClick(v: View?) {
                if (v?.id == R.id.tv_confirm) {
                    // Request ids 258 and 274 pass through unchanged. Any other id becomes 2, so
                    // 19 or 0 is sent as 2.
                    updateGameStatusStatic(
                        this@GameManager,
                        businessGameId, when (requestId) {
                            258 -> {
                                258
                            }

                            274 -> {
                                274
                            }

                            else -> {
                                2
                            }
                        }
                    )
                }
            }
        })
        b_2.b_3(activity)
            .N(false)
            .M(false)
            .r(commonPopupV2)
            .show()
    }

    fun requestAuthorizePreCheck(businessGameId: Long, requestId: Int) {

        // The new Throwable makes the log include the current call stack, which shows who
        // triggered the pre-check.
        Log.i(
            "StartGame",
            "requestAuthorizePreCheck gameId:$businessGameId, requestId:$requestId",
            Throwable()
        )
        // With real-name status already set, no server check runs. The ignore-self-account flag
        // decides between node selection and startActionForGame.
        if (SharedPreferenceUtil.isRealNameAuthStatus) {
            if (SharedPreferenceUtil.isIgnoreSelfAccountStartGame(businessGameId)) {
                requestSelectNode(businessGameId, requestId)
            } else {
                startActionForGame(businessGameId, requestId)
            }

        } else {
            GameRoomApi.requestAuthorizeDefault(this, businessGameId, requestId)
        }
    }


    /**
     * 托管 连接游戏
     */
    fun tenantConnectGame(gameId: Long) {
        LogUtils.E("StartGame", "tenantConnectGame")
        val roomOnlineInfo: RoomOnlineInfo? =
            k_2.c("room_online_info") as RoomOnlineInfo?
        if (roomOnlineInfo == null) {
            // Without cached room info there is no serial or token to connect with, so nothing
            // happens.
            return
        }
        val connectDetail = ConnectDetail()
        val connectInfo = ConnectInfo()
        connectInfo.channelId = ChannelUtil.resolveChannel(d1_2.a())
        connectInfo.serial = roomOnlineInfo.serial
        connectInfo.isBackGame = true
        val gameItemBean: GameItemBean? =
            k_2.c("game_info$gameId") as GameItemBean?
        if (gameItemBean != null) {
            connectInfo.isSupportGamePad = gameItemBean.supportHandle == 1
            connectInfo.gameName = gameItemBean.name
            connectDetail.gameName = gameItemBean.name
            connectDetail.smallImageUrl = gameItemBean.imageVertical
            connectDetail.bigImageUrl = gameItemBean.bannerList
            connectInfo.businessGameId = gameItemBean.id
            connectInfo.isTenantConnect = true
            connectDetail.archiveType = gameItemBean.archiveType
            connectDetail.supplier = gameItemBean.supplier
            connectDetail.gameLogo = gameItemBean.logo
            connectDetail.zoneId = gameItemBean.zoneId
            // The key is removed by gameItemBean.id after reading. Details are used once, and a
            // later call for the same game connects without them.
            k_2.n("game_info" + gameItemBean.id)
        }
        connectInfo.token = roomOnlineInfo.token
        // With no current user, the uid falls back to 0.
        connectInfo.userId = AppUtil.getCurrentUser()?.uid ?: 0L
        connectDetail.connectInfo = connectInfo
        connectDetail.id = roomOnlineInfo.id
        val any = ActivityUtils.getTopActivity()
        // The built ConnectDetail is applied only when the top activity is a BaseRoomActivity.
        // Otherwise it is discarded.
        if (any is BaseRoomActivity) {
            val isExitFullScreen = k_2.e("start_full_screen", false)
            // The full-screen flag is read and then cleared, so exitFullScreen runs at most once
            // per stored flag.
            if (isExitFullScreen) {
                //当前还在全屏 需要退出全屏
                any.slyGameView?.cloudGameView?.exitFullScreen()
                k_2.n("start_full_screen")
            }
            any.refreshGameView(connectDetail)
        }
    }

    fun handleAuthTypeResponse(
        itemResponse: ResponseItem<JsonObject?>?,
        businessGameId: Long,
        requestId: Int
    ) {
        val authData = itemResponse?.data ?: return
        val authTypeElement = authData["auth_type"]
        // Gson's asInt reads a JsonArray only when it holds exactly one element, and a non-numeric
        // primitive throws. Either case, or a missing or JSON-null "auth_type", yields -1.
        val authType =
            if (authTypeElement is JsonArray || authTypeElement is JsonPrimitive) {
                try {
                    authTypeElement.asInt
                } catch (e: Exception) {
                    -1
                }
            } else -1
        // Only auth types 1 and 2 need verification. Every other value, including the -1 fallback,
        // goes straight to node selection.
        if (authType != 1 && authType != 2) {
            requestSelectNode(businessGameId, requestId)
        } else {
            //需要认证时先检查是否展示网络检测引导
            val networkFlag = g.J("show_game_start_guide")
            // The guide shows only when the config flag is "1" and the monitor is entered for the
            // first time. The three stored values are read back by the code 23 branch of error(),
            // with defaults 0, -1 and 0.
            if (networkFlag == "1" && SharedPreferenceUtil.isFirstEntryNetworkMonitor) {
                k_2.j("network_game_id", businessGameId)
                k_2.j("network_auth_type", authType)
                k_2.j("network_request_id", requestId)
                // The 23 here is the code that the error() branch at code 23 handles, so the
                // stored game, auth type and request id resume the real-name flow there.
                HttpUtil.forwardStringIntsSixWithDefaults(
                    this,
                    "network_monitor_recommend_game",
                    0,
                    23,
                    0,
                    0,
                    2
                )
            } else {
                showRealNameAuth(authType, businessGameId, requestId)
            }

        }
    }

    fun startOnlineGame() {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.FloatBallHolder.instance.gameFloatBean
        // Returns when there is no online game. gameMode 8 selects the PK request.
        val onlineId = gameFloatBean?.onlineGame?.id ?: return
        val businessGameId = onlineId.toLong()
        if (gameFloatBean?.onlineGame?.gameMode?.toInt() == 8) {
            GameRoomApi.requestPkGame(this, businessGameId)
        } else {
            GameRoomApi.requestOnlineGame(this, businessGameId)
        }
    }

    fun handleAuthCheckResponse(
        item: ResponseItem<JsonObject?>?,
        requestId: Int,
        callback: (() -> Unit)?
    ) {
        val itemData = item?.data ?: return
        // Built first so that the same runnable can run at once when no auth is needed, or be
        // handed on after the user accepts the popup.
        val callbackRunnable = Runnable {
            resumeAfterAuth(requestId, callback, this@GameManager)
        }
        val authTypeElement = itemData["auth_type"]
        val authType =
            if (authTypeElement is JsonArray || authTypeElement is JsonPrimitive) {
                try {
                    authTypeElement.asInt
                } catch (e: Exception) {
                    -1
                }
            } else -1

        if (authType != 1 && authType != 2) {
            callbackRunnable.run()
        } else {
            //实名认证弹窗
            val activity = ActivityUtils.getTopActivity()
            val popup = RealNameAuthPopup(
                activity,
                false
            )
            popup.setOnMyClickListener(object : RealNameAuthPopup.OnMyClickListener {
                override fun onClick(status: Boolean) {
                    // If the user declines, nothing resumes and the callback is never run.
                    if (status) {
                        val any = ActivityUtils.getTopActivity()
                        if (any is BaseActivity) {
                            any.cloudPlaySuccessHandle(
                                callbackRunnable,
                                callback,
                                authType
                            )
                        }
                    }
                }
            })
            popup.showWithCallback()
        }
    }

    /**
     * The online game and the online room are each handled independently, so both requests can go
     * out in one call.
     */
    fun enterGameOrRoom() {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.FloatBallHolder.instance.gameFloatBean
        if (gameFloatBean != null) {
            val onlineId = gameFloatBean.onlineGame?.id
            if (onlineId != null) {
                val businessGameId = onlineId.toLong()
                if (gameFloatBean.onlineGame?.gameMode == 8) {
                    GameRoomApi.requestPkGame(this, businessGameId)
                } else {
                    GameRoomApi.requestGameByMode(this, businessGameId)
                }
            }
            val onlineRoom = gameFloatBean.onlineRoom
            // Only a room with gameMode 32 loads its detail by ddRid.
            if (onlineRoom != null && onlineRoom.gameMode == 32) {
                val serial = onlineRoom.ddRid
                if (serial != null) {
                    HttpUtil.requestRoomDetail(this, serial)
                }
            }
        }
    }
}
