package com.valvavia.sly.android.common

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.d1_2
import com.blankj.utilcode.util.h_2
import com.blankj.utilcode.util.z0_2
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PlayGameActivity
import com.valvavia.sly.android.activity.room.RoomLiveEndActivity
import com.valvavia.sly.android.bean.GameItemBean
import com.valvavia.sly.android.bean.GameStartTipBean
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.bean.NodeBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.RecommendRoomPopup
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.FloatWindowManager
import com.tencent.mm.opensdk.utils.Log

import java.util.concurrent.Executors

import callback.ClickListener
import popup.PopupFactory

/**
 * @des 游戏管理类，负责游戏流程控制、节点管理等
 */
class GameManager private constructor() : BaseGameManager() {

    var currentGameId: Long = 0
    var pendingAction: Int = 0
    var nodePingResults: MutableList<NodePingResult> = mutableListOf()
    var pendingDdRid: String = ""

    companion object {
        const val ACTION_TYPE_2 = 2
        const val ACTION_TYPE_3 = 3
        const val ACTION_TYPE_5 = 5
        const val ACTION_TYPE_6 = 6
        const val ACTION_TYPE_22 = 22
        const val ACTION_TYPE_24 = 24
        const val NO_VALUE = -1
        const val REQUEST_GAME_SWITCH = 265
        const val ACTION_OPEN_GAME = 263
        const val ACTION_CLOSE_GAME = 264
        const val GAME_TIPS_KEY = "game_tips"
        const val GAME_INFO_KEY = "game_info"
        const val MODE_ONLINE_GAME = 9

        /**
         * pk模式
         */
        const val GAME_MODE_PK = 8
        const val REQUEST_CODE_PK = 273

        fun getInstance(): GameManager {
            return SingletonHolder.gameManager
        }
    }

    /**
     * The instance is created the first time getInstance reads the holder.
     */
    object SingletonHolder {
        val gameManager = GameManager()
    }

    /**
     * 针对game_mode,根据类型判断是否需要二次确认
     */
    fun startOnlineGame2() {
        // The method returns without any request when there is no float bean or no online game id.
        val gameInfo = GameFloatBallManager.getInstance().getGameFloatBean() ?: return
        val gameId = gameInfo.onlineGame?.id?.toLong() ?: return
        val isPk = gameInfo.onlineGame?.gameMode == GAME_MODE_PK
        if (isPk) {
            // 是pk模式的
            if (!TextUtils.isEmpty(gameInfo.onlineRoom?.ddRid)) {
                // Only gameType 3 rooms ask for confirmation. The popup ignores back and outside
                // touches, and only tv_confirm starts the PK game; cancel just closes it.
                val type = gameInfo.onlineRoom?.gameType == 3
                if (type) {
                    val activity = ActivityUtils.getTopActivity() ?: return
                    val commonPop = CommonPopupV2(
                        activity,
                        "温馨提示",
                        "当前正在房间与好友一起玩，确定要开启对战吗？",
                        "取消",
                        "确定"
                    )
                    commonPop.setClickListener(object : ClickListener {
                        override fun onClick(v: View?) {
                            if (v?.id == R.id.tv_confirm) {
                                GameRoomApi.startPkGame(this@GameManager, gameId)
                            }
                        }
                    })
                    PopupFactory.Builder(activity).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false).asCustom(commonPop).show()
                } else {
                    GameRoomApi.startPkGame(this, gameId)
                }
            } else {
                GameRoomApi.startPkGame(this, gameId)
            }
        } else {
            // 是网络游戏的
            GameRoomApi.startOnlineGame(this, gameId)
        }
    }

    fun joinRoomByType(joinType: Int) {
        val gameInfo = GameFloatBallManager.getInstance().getGameFloatBean()
        // Only type 4 rooms are re-entered by ddRid. Every other case exits through exitRoomV2
        // with the given joinType.
        val isRoom = gameInfo?.onlineRoom?.type == 4
        if (isRoom) {
            val ddRid = gameInfo?.onlineRoom?.ddRid
            if (JsonStringUtil.isBlankOrNull(ddRid)) {
                // With no ddRid the float ball is refreshed with code 0 instead of looking up a
                // room.
                GameFloatBallManager.getInstance().updateWithThrottle(0, true)
            } else {
                HttpUtil.getRoomByDdRid(this, ddRid!!)
            }
        } else {
            GameRoomApi.exitRoomV2(this, joinType)
        }
    }

    fun onGameRequestResult(model: ResponseItem<JsonObject>?, mask: Int) {
        when (mask) {
            ACTION_TYPE_22 -> {
                // Only ACTION_TYPE_22 is handled, and the user state is refreshed only on success.
                if (model != null && model.isSuccess) {
                    refreshUserState()
                }
            }
        }
    }

    fun onMiniGameRequest(model: ResponseItem<JsonObject>?, mask: Int, extra: Bundle?) {
        when (mask) {
            275 -> {
                val tag = h_2.k().y("mini_game_real_name")
                // Real-name auth counts as required only when the stored tag parses to 1. A
                // missing or non-numeric tag means not required.
                val needRealNameAuth = tag?.toIntOrNull() == 1
                // A missing extra or missing "gameId" yields 0, which selects the gameCode
                // branches. With a null extra those branches do nothing.
                val supplier = extra?.getLong("gameId", 0L) ?: 0L
                if (!needRealNameAuth) {
                    if (supplier > 0L) {
                        requestAuthorizePreCheck(supplier, 261)
                    } else {
                        extra?.let {
                            val gameCode = extra.getString("gameCode", "")
                            // The code is cached before the pre-check. This request passes
                            // supplier 0 and the original mask 275.
                            CacheMemoryStaticUtils.put("miniGameCode", gameCode)
                            GameRoomApi.preCheckGameAuth(this, supplier, mask)
                        }
                    }
                } else {
                    if (supplier > 0L) {
                        HttpUtil.requestGameStart(this, supplier, null, 261)
                    } else {
                        extra?.let {
                            val gameCode = extra.getString("gameCode")
                            gameCode?.let {
                                HttpUtil.requestGameStart(this, 0L, gameCode, 261)
                            }
                        }
                    }
                }
            }
        }
    }

    fun exitGame(force: Int, requestId: Int, closeRoom: Boolean?) {
        val gameInfo = GameFloatBallManager.getInstance().getGameFloatBean()
        gameInfo?.onlineGame?.let {
            it.id?.let {
                GameRoomApi.endGame(this, it.toLong(), force, requestId, closeRoom)
            }
            // exit_serial_no and exit_game_id are read later by the default branch of
            // handleRoomCallback to report the exit. endGame uses onlineGame.id, while the report
            // uses onlineGame.gameId.
            it.serial?.let {
                CacheMemoryStaticUtils.put("exit_serial_no", it)
            }
            it.gameId?.let {
                CacheMemoryStaticUtils.put("exit_game_id", it.toLong())
            }
        }
    }

    fun onGameStatusLoaded(model: ResponseItem<GameStatusBean>?) {
        model?.data?.ddRid?.let {
            joinRoomByDdRid(it)
        }
    }

    fun requestGameStartTip(gameId: Long, requestId: Int) {
        LogUtils.E("StartGame", "requestGameStartTip gameId:$gameId, requestId:$requestId")
        GameRoomApi.getStartTip(this, gameId, requestId)
    }

    fun onSectionGamesLoaded(model: ResponseItem<SectionGameBean>?) {
        val gameId = CacheMemoryStaticUtils.get("network_game_id", 0L)

        val authType = CacheMemoryStaticUtils.get("network_auth_type", NO_VALUE)
        var requestId = CacheMemoryStaticUtils.get("network_request_id", 0)
        val dataCount = model?.data?.games?.size ?: 0
        // Fewer than 7 games, including a null model counted as 0, leads to real-name auth. Seven
        // or more show the network monitor popup.
        if (dataCount < 7) {
            showRealNameAuth(authType, gameId, requestId)
        } else {
            showNetworkMonitorPopup(authType, gameId, requestId, model?.data?.games)
        }
    }

    fun handleGameAction(action: Int) {
        when (action) {
            0 -> {
                FloatWindowManager.getInstance(d1_2.a()).setRoomInfo(null)
            }
            1 -> {
                val gameId: Long = CacheMemoryStaticUtils.get("gameId")
                requestAuthorizePreCheck(gameId)
                // The id is removed after use, so a later action 1 or 18 never reuses it. Actions
                // 3 and 25 leave it cached.
                CacheMemoryStaticUtils.remove("gameId")
            }
            3, 25 -> {
                val gameId: Long = CacheMemoryStaticUtils.get("gameId")
                val gameTip = CacheMemoryStaticUtils.get<GameStartTipBean>("gameTip")
                // 支持模式 32 时按 PK 处理
                val isPk = gameTip?.supportModes?.contains(32) ?: false
                confirmJoinPkGame(isPk, gameId) {
                    startGameAfterConfirm(this, gameId, gameTip, action)
                }

            }
            18 -> {
                val gameId: Long = CacheMemoryStaticUtils.get("gameId")
                requestAuthorizePreCheck(gameId, 257)
                CacheMemoryStaticUtils.remove("gameId")
            }
            21 -> {
                if (!TextUtils.isEmpty(pendingDdRid)) {
                    joinRoomByDdRid(pendingDdRid)
                    // The id is cleared after the join, so a repeated action 21 does nothing.
                    pendingDdRid = ""
                }
            }
            else -> {}
        }
    }

    fun cacheNodePingData(nodes: List<NodeBean>) {
        LogUtils.l("cacheNodePingData start:${nodes.size}")
        // Results are cleared on the calling thread before the ping task is queued. Each call
        // creates a new single-thread executor for its own ping run.
        nodePingResults.clear()
        Executors.newSingleThreadExecutor().execute {
            pingNodes(nodes, this)
        }
    }

    fun updateGameInfo(model: ResponseItem<GameItemBean>?, requestId: Int) {
        Log.i("StartGame", "updateGameInfo ${model?.data?.id}, requestId=$requestId")
        model?.data?.let { gameInfo ->
            if (gameInfo.associatedType == 2) {
                HttpUtil.requestGameStart(this, gameInfo.id, null, 261)
            } else {
                // 提前加载 banner 图
                gameInfo.preLoadBanners(ActivityUtils.getTopActivity())
                val gameId = gameInfo.id
                val requestCode = requestId
                CacheMemoryStaticUtils.put("supplier", gameInfo.supplier)
                // 缓存游戏详情数据
                CacheMemoryStaticUtils.put("${GAME_INFO_KEY}${gameId}", gameInfo)
                when (requestCode) {
                    // 切换游戏
                    2, 258, 274 -> {
                        LogUtils.E("StartGame", "requestSwitchGame")
                        val gameFloatBean = GameFloatBallManager.getInstance().getGameFloatBean()
                        if (requestCode != 258) {
                            val currentRoomId = gameFloatBean?.onlineRoom?.ddRid
                            // When there is no room ddRid and startMode is 2 or 4, the switch goes
                            // through sendGameAction instead of changeGame. request_id is cached
                            // so the follow-up can reuse the original code. Code 258 skips this
                            // check and switches directly.
                            val isDouble = TextUtils.isEmpty(currentRoomId) && (gameInfo.startMode == 2 || gameInfo.startMode == 4)
                            if (isDouble) {
                                CacheMemoryStaticUtils.put("request_id", requestCode)
                                sendGameAction(gameId, if (gameInfo.startMode == 2) 265 else 272)
                                return
                            }
                        }

                        GameRoomApi.changeGame(this, gameId, requestCode)
                    }

                    4, 16, 259, 6, 7, 9 -> {
                        // These request codes only refresh the float ball and do not start or
                        // switch a game.
                        GameFloatBallManager.getInstance().updateWithThrottle(requestCode, false)
                    }

                    8 -> {
                        tenantConnectGame(gameId)
                    }
                    else -> {
                        LogUtils.E("StartGame", "requestStartGame $requestCode")
                        val isDouble = gameInfo.startMode == 2 || gameInfo.startMode == 4
                        // Code 257 never takes the confirmation path. Any other code with
                        // startMode 2 or 4 does, unless the user is in a room whose gameType is 2
                        // or whose type is 4; in those cases startGame is called at once.
                        val isStartTip = requestCode != 257
                        if (isStartTip && isDouble) {
                            CacheMemoryStaticUtils.put("request_id", requestCode)

                            val gameFloatBean =
                                GameFloatBallManager.getInstance().getGameFloatBean()
                            val rid = gameFloatBean?.onlineRoom?.ddRid
                            if (!TextUtils.isEmpty(rid)) {
                                val vchat = gameFloatBean?.onlineRoom?.gameType == 2
                                if (vchat) {
                                    GameRoomApi.startGame(
                                        this@GameManager,
                                        gameInfo.id,
                                        requestCode
                                    )
                                    return
                                }
                                val match = gameFloatBean?.onlineRoom?.type == 4

                                if (match) {
                                    GameRoomApi.startGame(
                                        this@GameManager,
                                        gameInfo.id,
                                        requestCode
                                    )
                                    return
                                }
                            }
                            // startMode 2 sends 265; startMode 4 is the only other value that
                            // reaches here and sends 272.
                            val mask = if (gameInfo.startMode == 2) 265 else 272
                            sendGameAction(gameId, mask)
                            return
                        }
                        GameRoomApi.startGame(this, gameId, requestCode)
                    }

                }
            }
        }
    }

    fun handleRoomCallback(mask: Int, response: ResponseItem<LiveEndCountBean>) {
        when (mask) {
            17 -> {
                val liveActivity = ActivityUtils.getTopActivity()
                if (liveActivity is BaseActivity) {
                    liveActivity.requestRoomLogin(
                        CacheMemoryStaticUtils.get<String>("OpenRoomMode"),
                        CacheMemoryStaticUtils.get<String>("OpenRoomId"),
                        CacheMemoryStaticUtils.get<String>("Password")
                    )
                }
            }
            20 -> {
                when (pendingAction) {
                    1 -> {
                        refreshUserState()
                        pendingAction = 0
                    }
                    2 -> {
                        // pendingAction stays 2 while pendingDdRid is empty, so a later 20
                        // callback can still complete the join.
                        if (!TextUtils.isEmpty(pendingDdRid)) {
                            joinRoomByDdRid(pendingDdRid)
                            pendingAction = 0
                            pendingDdRid = ""
                        }
                    }
                }
            }
            277 -> {
                val liveActivity = ActivityUtils.getTopActivity() ?: return
                if (liveActivity is BaseActivity) {
                    val miniGameId: Long = CacheMemoryStaticUtils.get(
                        "exit_game_create_room_game_id",
                        0L
                    )
                    // 创建房间
                    liveActivity.requestCreateRoom(miniGameId)
                    // The cached id is removed after the request, so the next 277 callback falls
                    // back to 0L unless a new id is stored.
                    CacheMemoryStaticUtils.remove("exit_game_create_room_game_id")
                }
            }
            else -> {
                val activity = ActivityUtils.getTopActivity()
                val data = response.data
                // Live-end data is cached only when a top activity exists and roomSerial is
                // non-empty. It is shown later by updateGameSceneGetPush. The exit report is sent
                // in every case.
                if (activity != null && data != null && !TextUtils.isEmpty(data.roomSerial)) {
                    CacheMemoryStaticUtils.put("live_end_data", data)
                }
                GameRoomApi.reportExitGame(
                    this,
                    CacheMemoryStaticUtils.get("exit_game_id", 0L),
                    CacheMemoryStaticUtils.get<String>("exit_serial_no"), null, -1
                )
            }
        }
    }

    /**
     * 请求选择节点
     */
    fun requestSelectNode(gameId: Long, requestCode: Int) {
        // Any node chosen for a previous start is cleared before the new selection request, and
        // the target game is recorded in currentGameId.
        CacheMemoryStaticUtils.remove("game_start_select_node_id")
        LogUtils.E("GameManager", "requestSelectNode gameId:$gameId, requestId:$requestCode")
        currentGameId = gameId
        GameRoomApi.selectGameNode(this, gameId, requestCode)
    }

    fun updateGameSceneGetPush(response: ResponseItem<List<ScenePushBean>>?, gameId: Long?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        // Pending live-end data is consumed and opened before the orientation and activity checks.
        // It is removed first, so it opens only once even when the push popups are skipped.
        val liveEndModel = CacheMemoryStaticUtils.get<LiveEndCountBean>("live_end_data", null)
        liveEndModel?.let {
            CacheMemoryStaticUtils.remove("live_end_data")
            RoomLiveEndActivity.start(activity, it)
        }
        if (response != null && response.data != null) {
            val data = response.data
            data?.let {
                // Push popups are never shown in landscape or over PlayGameActivity.
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return // 横屏不展示
                }
                if (activity is PlayGameActivity) {
                    return
                }

                // At most one push is shown per call: the first entry that passes its rule opens a
                // popup and the loop breaks, so later entries wait for another call.
                outer@ for (scenePushModel in data) {

                    val showAdImageTime =
                        SharedPreferenceUtil.getShowAdImageTime(scenePushModel.id)
                    val currentTs =
                        if (response.ts == 0L) System.currentTimeMillis() else response.ts * 1000
                    val result1 =
                        z0_2.X(currentTs, showAdImageTime, 86400000)
                    // canShow is the time check against rule and canShow2 is the count check
                    // against interval. When rule > 0, passing either one is enough. rule == -1
                    // always shows, and rule == 0 shows only while no show time is stored (0L).
                    var canShow = result1 >= scenePushModel.rule
                    val showAdImageCount =
                        SharedPreferenceUtil.getShowAdImageCount(scenePushModel.id)
                    val canShow2 = showAdImageCount < scenePushModel.interval

                    LogUtils.D("$this -> updateGameSceneGetPush, canShowByTime=$canShow, canShowByNum=$canShow2, ${scenePushModel.id}, ${scenePushModel.interval}, ${SharedPreferenceUtil.getShowAdImageCount(scenePushModel.id)}, ${SharedPreferenceUtil.getShowAdImageTime(scenePushModel.id)}")

                    // 首次 rule=0 直接展示
                    // rule=-1 每次进入都展示
                    // rule 大于0，按照时间间隔或展示次数判断
                    if (scenePushModel.rule == -1 || (scenePushModel.rule == 0 && showAdImageTime == 0L) || ((scenePushModel.rule > 0 && (canShow || canShow2)))) {
                        scenePushModel.gameScene = true
                        when (scenePushModel.pushType) {
                            1 -> {
                                val popup =
                                    GameSceneAdPopup(activity, scenePushModel, canShow2, response)
                                popup.setOnMyClickListener(GameSceneClickListener(activity, scenePushModel, popup))
                                popup.showPopup()
                            }
                            else -> {
                                if (scenePushModel.isRoom) {
                                    val popup =
                                        RecommendRoomPopup(activity, scenePushModel, gameId)
                                    popup.showPopup()
                                }
                            }
                        }
                        break@outer
                    }
                }
            }
        }
    }
}
