/*
 * Coordinates the app's start flows for cloud games, H5 mini games, PK battles and party rooms as
 * a single shared instance. Most public methods read the current session from
 * GameFloatBallManager, show a CommonPopupV2 or similar popup on the top activity when the new
 * action would clash with a running game or room, and then send a request through
 * GameStartRequester or HttpUtil with this object as receiver. Handlers such as
 * handleGameVersions, handleMarketGameInfo, updateGameInfo and onGameStartResponse take the next
 * step and pass the same numeric request id along, so that id carries the caller's intent across
 * several round trips. State between steps lives in CacheMemoryStaticUtils keys (gameId/gameTip,
 * network_*, game_info plus id, exit_*, miniGameCode), in per-user SPUtils tip keys, and in the
 * pendingAction, pendingDdRid, currentGameId and nodePingResults fields. Each writer must run
 * before the handler that reads and removes its key.
 */
package com.valvavia.sly.android.common

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import com.lxj.xpopup.XPopup
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SPUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.h5.H5Activity
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.GameStartTipBean
import com.valvavia.sly.android.bean.MarketGameInfoBean
import com.valvavia.sly.android.bean.MiniGameBean
import com.valvavia.sly.android.bean.NodeBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.db.MyAccountDBManager
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.FastInPKBottomPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.PingExecutor
import com.valvavia.sly.android.view.GameFloatManager
import android.util.Log
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import androidx.core.app.NotificationCompat
import callback.ClickListener
import callback.DebouncedClickListener
import callback.GenericClickListener
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheDiskStaticUtils
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.TimeUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.activity.AddAccountActivity
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.activity.PlayGameActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.activity.room.RoomDetailActivityV2
import com.valvavia.sly.android.activity.room.RoomLiveEndActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameItemBean
import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.bean.ScenePushBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.room.PKGameMetaBean
import com.valvavia.sly.android.bean.room.PKUserBean
import com.valvavia.sly.android.bean.room.RoomOnlineInfo
import com.valvavia.sly.android.bean.room.RoomParamBean
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.dialog.CommonPopupV3
import com.valvavia.sly.android.dialog.GameTipPopup
import com.valvavia.sly.android.dialog.MemberPopup
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.NetworkMonitorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.dialog.RecommendRoomPopup
import com.valvavia.sly.android.dialog.SelectNodePopup
import com.valvavia.sly.android.dialog.SelfProvidAccountPopup
import com.valvavia.sly.android.dialog.YouthPayPopup
import com.valvavia.sly.android.dialog.room.RoomPKFastFindPopup
import com.valvavia.sly.android.event.FinishActivityEvent
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.event.RefreshStartGameButtonEvent
import com.valvavia.sly.android.event.room.PkRoomJoinEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.util.ChannelUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.NetworkSettingUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.FloatWindowManager
import java.util.concurrent.Executors
import com.lxj.xpopup.interfaces.SimpleCallback
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * The constructor is private, so the only instance is the one SingletonHolder creates. The
 * companion's getInstance() and instance both return that same object.
 */
class GameManager private constructor() : BaseGameManager() {
    /**
     * Bottom popup for fast entry into a PK game. toggleFastInPKPopup creates and refreshes it,
     * and dismissFastInPkPopup hides it. The reference is kept after dismissal so the popup can be
     * shown again.
     */
    var fastInPKPopup: FastInPKBottomPopup? = null
    /**
     * Action to resume after the exit started by showConfirmDialog. handleRoomCallback reads it in
     * mask 20: 1 runs refreshUserState and 2 joins pendingDdRid. 0 means nothing is pending, and
     * both branches reset it to 0.
     */
    var pendingAction = 0
    /**
     * Room id to join once the current game or room is left. An empty string means none is
     * pending. showActionConfirmPopup and showConfirmDialog write it. handleGameAction(21) and
     * handleRoomCallback(20) with pendingAction 2 consume it and clear it back to "".
     */
    var pendingDdRid: String = ""
    /**
     * Holds the conflict prompt that checkPlayConflict showed last. That method dismisses it
     * before showing a new one, so this manager keeps at most one conflict prompt open at a time.
     */
    var commonPopup: CommonPopupV2? = null
    /**
     * 当前游戏id
     */
    @JvmField
    var currentGameId: Long = 0L
    /**
     * Ping samples for the current node list. cacheNodePingData clears it on the calling thread,
     * and cachePingResult then appends to it from the executor thread. getBestPing sorts and reads
     * it.
     */
    var nodePingResults: MutableList<NodePingResult> = ArrayList<NodePingResult>()
    /**
     * A Kotlin object is initialized on first access, so the GameManager is only built when
     * getInstance() or instance is first called.
     */
    private object SingletonHolder{
        val gameManager: GameManager = GameManager()
    }

    /**
     * Constants and helpers that are static on the JVM. The helpers take the manager as an
     * explicit parameter and only call its public methods.
     */
    companion object {
        /**
         * Same values as GAME_TIPS_KEY, TIPS_MESSAGE_KEY_PREFIX and GAME_INFO_KEY further down.
         * The key builders and caches in this class use those later names.
         */
        const val GAME_TIPS = "game_tips"
        const val GAME_TIPS_MESSAGE = "game_tips_message"
        const val GAME_INFO = "game_info"

        /**
         * Request ids that travel through GameStartRequester and HttpUtil and back into the
         * handlers. Many call sites below write the bare numbers (257, 261, 274, 276) instead of
         * these names, so a constant here and a literal elsewhere must keep the same value to
         * reach the same branch.
         */
        const val REQUEST_CODE_NONE = -1
        const val REQUEST_CODE_1 = 1
        const val REQUEST_CODE_2 = 2
        const val REQUEST_CODE_3 = 3
        const val REQUEST_CODE_4 = 4
        const val REQUEST_CODE_5 = 5
        const val REQUEST_CODE_6 = 6
        const val REQUEST_CODE_7 = 7
        const val REQUEST_CODE_8 = 8
        const val REQUEST_CODE_9 = 9
        const val REQUEST_CODE_16 = 16
        const val REQUEST_CODE_17 = 17
        const val REQUEST_CODE_18 = 18
        const val REQUEST_CODE_19 = 19
        const val REQUEST_CODE_20 = 20
        const val REQUEST_CODE_21 = 21
        const val REQUEST_CODE_22 = 22
        const val REQUEST_CODE_23 = 23
        const val REQUEST_CODE_24 = 24
        const val REQUEST_CODE_25 = 25
        const val REQUEST_CODE_32 = 32
        const val REQUEST_CODE_257 = 257
        const val REQUEST_CODE_258 = 258
        const val REQUEST_CODE_259 = 259
        const val REQUEST_CODE_260 = 260
        const val REQUEST_CODE_261 = 261
        const val REQUEST_CODE_262 = 262
        const val REQUEST_CODE_263 = 263
        const val REQUEST_CODE_264 = 264
        const val REQUEST_CODE_265 = 265
        const val REQUEST_CODE_272 = 272
        const val REQUEST_CODE_273 = 273
        const val REQUEST_CODE_274 = 274
        const val REQUEST_CODE_275 = 275
        const val REQUEST_CODE_276 = 276
        const val REQUEST_CODE_277 = 277
        const val REQUEST_CODE_278 = 278
        const val REQUEST_CODE_279 = 279
        const val REQUEST_CODE_8001 = 8001

        /**
         * Both outcomes lead to connectGame with the unchanged requestId. The tip popup's known_tv
         * button makes that call after the user reads the tip, and with no tip to show the call
         * happens at once.
         */
        fun connectAfterTipCheck(
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?,
            requestId: Int
        ) {
            val shouldShowTip = manager.shouldShowTip(gameId, tipBean?.tip)
            if (shouldShowTip) {
                manager.showGameTipPopup(gameId, tipBean, requestId)
            } else {
                manager.connectGame(gameId, requestId)
            }
        }

        /**
         * Returns the holder's instance. Each call returns the same object.
         */
        fun getInstance(): GameManager {
            return SingletonHolder.gameManager
        }

        /**
         * Only the view whose id is check_box counts. A null button or any other id writes
         * nothing. The flag goes under the per-user, per-game key from getGameTipsKey, which
         * shouldShowTip reads later.
         */
        fun onTipCheckChanged(
            manager: GameManager,
            gameId: Long,
            buttonView: CompoundButton?,
            isChecked: Boolean
        ) {
            buttonView?.let { button ->
                if (button.id == R.id.check_box) {
                    manager.saveTipChecked(gameId, isChecked)
                }
            }
        }

        /**
         * requestId 279 runs the caller's callback and leaves the cache alone. Any other id sends
         * the code that onMiniGameRequest cached to requestMiniGame with request id 261. The key
         * is then removed even when no code was cached, so a later call cannot pick up an old
         * code.
         */
        fun onMiniGameCallback(
            requestId: Int,
            callback: (() -> Unit)?,
            manager: GameManager
        ) {
            if (requestId == 279) {
                callback?.invoke()
            } else {
                (CacheMemoryStaticUtils.get("miniGameCode") as? String)?.let { miniGameCode ->
                    HttpUtil.requestMiniGame(manager, miniGameCode = miniGameCode, requestId = 261)
                }
                CacheMemoryStaticUtils.remove("miniGameCode")
            }
        }

        /**
         * Maps the incoming id to the connect id: 25 becomes 5 and anything else becomes 2, so
         * handleGameAction's case 3 ends up as 2. The gameId and gameTip keys that the switch and
         * start dialogs stored are removed afterwards. The tip popup and connectGame already hold
         * the values as arguments, so the removal does not affect them.
         */
        fun connectAfterTipCheckAndClear(
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean,
            requestId: Int
        ) {
            // tipBean is non-null here, unlike connectAfterTipCheck, because handleGameAction
            // always passes the cached GameStartTipBean it read.
            val shouldShowTip = manager.shouldShowTip(gameId, tipBean.tip)
            if (shouldShowTip) {
                manager.showGameTipPopup(gameId, tipBean, if (requestId == 25) 5 else 2)
            } else {
                manager.connectGame(gameId, if (requestId == 25) 5 else 2)
            }
            CacheMemoryStaticUtils.remove("gameId")
            CacheMemoryStaticUtils.remove("gameTip")
        }

        /**
         * Starts one PingExecutor for each node that has a ping address. Nodes with an empty
         * pingIp add no sample. Each callback goes to cachePingResult with its own node, so
         * samples carry the right id in whatever order they complete.
         */
        fun cachePingResults(
            nodes: List<NodeBean>,
            manager: GameManager
        ) {
            nodes.forEach { node ->
                if (!TextUtils.isEmpty(node.pingIp)) {
                    val pingExecutor = PingExecutor(
                        { pingTime -> cachePingResult(node, manager, pingTime) }, 1
                    )
                    if (!TextUtils.isEmpty(node.pingIp)) {
                        pingExecutor.start(node.pingIp, false)
                    }
                }
            }
        }

        /**
         * Only a positive time is kept, and toLong() truncates it: a 23.7 ms sample for node 5 is
         * stored as id 5, ping 23. Zero or negative times count as failed pings and are only
         * logged.
         */
        fun cachePingResult(
            node: NodeBean, manager: GameManager, pingTime: Double
        ) {
            if (pingTime > 0) {
                NodePingResult().apply {
                    id = node.id
                    ping = pingTime.toLong()
                }.let { nodePingResult ->
                    manager.nodePingResults.add(nodePingResult)
                }
                LogUtils.d("cacheNodePingData id:${node.id},time:$pingTime")
            } else {
                LogUtils.d("cacheNodePingData time <=0")
            }
        }

        /**
         * Starts only when the cached start_mode is one of the supported modes in list. With
         * start_mode cached as 2 and list [2, 4], the tip or connect path runs with the unchanged
         * requestId. Otherwise the toast text depends on whether start_mode is 2 and the start
         * buttons are refreshed with true. A null list always takes the toast branch.
         */
        fun connectByStartMode(
            list: List<Any?>?,
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?,
            requestId: Int
        ) {
            // When start_mode is not cached, the cast yields null, and contains(null) succeeds
            // only if list itself holds a null element.
            if (list != null && list.contains(CacheMemoryStaticUtils.get("start_mode") as? Int)) {
                val shouldShowTip = manager.shouldShowTip(gameId, tipBean?.tip)
                if (shouldShowTip) {
                    manager.showGameTipPopup(gameId, tipBean, requestId)
                } else {
                    manager.connectGame(gameId, requestId)
                }
            } else {
                GameToast.showUnusualToast(if ((CacheMemoryStaticUtils.get("start_mode") as? Int) == 2) "该游戏不支持接力玩" else "该游戏不支持搭手玩")
                manager.refreshStartGameButtons(true)
            }
        }

        /**
         * Compares the supported modes with the mode of the game already running. In the supported
         * case, ok_tv connects the new game alone with id 2 and cancel_tv leaves to switch. In the
         * unsupported case only ok_tv acts, and it also leaves. Leaving stores gameId and gameTip
         * and calls joinRoomByType(3). Case 3 of handleGameAction reads those keys back, so they
         * must be written before that call.
         */
        fun showSwitchGameDialog(
            list: List<Int?>?,
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?
        ) {
            val activity = ActivityUtils.getTopActivity()
            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
            val isGameInList = list != null && list.contains(gameFloatBean?.onlineGame?.gameMode)
            val content = if (isGameInList) {
                "当前 " + gameFloatBean?.onlineGame?.gameName + " 正在与好友一起玩确定要切换新游戏并继续一起玩吗？"
            } else {
                "当前房间不支持该游戏，启动游戏后将退出当前房间"
            }
            val positiveText = if (isGameInList) "自己玩" else "取消"
            val negativeText = if (isGameInList) "立即切换" else "确定"
            val commonPopup = CommonPopupV2(
                activity,
                "切换游戏",
                content,
                positiveText,
                negativeText,
                false,
                isGameInList
            )
            commonPopup.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view != null && view.id == R.id.ok_tv) {
                        if (isGameInList) {
                            if (manager.shouldShowTip(gameId, tipBean?.tip)) {
                                manager.showGameTipPopup(gameId, tipBean, 2)
                            } else {
                                manager.connectGame(gameId, 2)
                            }
                        } else {
                            CacheMemoryStaticUtils.put("gameId", gameId)
                            CacheMemoryStaticUtils.put("gameTip", tipBean)
                            manager.joinRoomByType(3)
                        }
                    } else if (view != null && view.id == R.id.cancel_tv && isGameInList) {
                        CacheMemoryStaticUtils.put("gameId", gameId)
                        CacheMemoryStaticUtils.put("gameTip", tipBean)
                        manager.joinRoomByType(3)
                    }
                }
            })

            // Touch outside and back press are both disabled, so the user must choose one of the
            // two buttons.
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(commonPopup).show()
        }

        /**
         * Unlike showSwitchGameDialog, this checks the room's gameMode rather than the running
         * game's. When the mode is supported, 32 becomes 276 and anything else becomes 5. When it
         * is not, ok_tv stores gameId and gameTip and calls joinRoomByType(25). handleGameAction's
         * case 25 then continues through connectAfterTipCheckAndClear, which maps 25 to 5.
         */
        fun showStartGameDialog(
            list: List<Int?>?,
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?,
            requestId: Int
        ) {
            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
            val isSupported = list != null && list.contains(gameFloatBean?.onlineRoom?.gameMode)
            if (isSupported) {
                val shouldShowTip = manager.shouldShowTip(gameId, tipBean?.tip)
                if (shouldShowTip) {
                    manager.showGameTipPopup(gameId, tipBean, if (requestId == 32) 276 else 5)
                } else {
                    manager.connectGame(gameId, if (requestId == 32) 276 else 5)
                }
                return
            }
            // With no top activity the popup cannot be shown, so the start is dropped without
            // feedback.
            val activity = ActivityUtils.getTopActivity() ?: return
            val commonPopup = CommonPopupV2(
                activity,
                "启动游戏",
                "当前房间不支持该游戏，启动游戏后将退出当前房间",
                "取消",
                "确定"
            )
            commonPopup.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view != null && view.id == R.id.ok_tv) {
                        CacheMemoryStaticUtils.put("gameId", gameId)
                        CacheMemoryStaticUtils.put("gameTip", tipBean)
                        manager.joinRoomByType(25)
                    }
                }
            })
            commonPopup.showWithArgs()
        }


        /**
         * These named codes share values with REQUEST_CODE_257, 258, 260, 263 and 264, so either
         * spelling reaches the same handler branch.
         */
        const val TYPE_ROOM_PK = 257

        const val ACTION_JOIN_ROOM = 258

        const val ACTION_LEAVE_ROOM = 260

        const val ACTION_OPEN_GAME = 263

        const val ACTION_CLOSE_GAME = 264

        const val BATTLE_CODE = 25

        const val GAME_TIPS_KEY = "game_tips"

        /**
         * Also used as the notification id. showGameReadyNotification, isGameNotifyExist and
         * cancelNotification must all agree on 8001 to find and cancel the same notification.
         */
        const val DEFAULT_REQUEST_ID = 8001

        /**
         * Default for a missing network_auth_type in onSectionGamesLoaded, and the argument
         * stopCurrentGame passes to getGameNode.
         */
        const val NO_VALUE = -1

        const val ACTION_TYPE_2 = 2

        const val ACTION_TYPE_3 = 3

        const val ACTION_TYPE_5 = 5

        const val ACTION_TYPE_6 = 6

        /**
         * pk模式
         */
        const val GAME_MODE_PK = 8

        /**
         * Shares the value 273 with REQUEST_CODE_273 and CODE_273. startGame uses it for the
         * shared-archive path.
         */
        const val REQUEST_CODE_PK = 273

        /**
         * 0x106 is 262 in decimal, the same as REQUEST_CODE_262.
         */
        const val ACTION_FIRST = 0x106

        const val TIPS_MESSAGE_KEY_PREFIX = "game_tips_message"

        // 派对操作相关常量
        const val ACTION_TYPE_1 = 1 // 创建派对房间

        const val ACTION_TYPE_4 = 4 // 进入房间

        const val TYPE_SIXTEEN = 16

        const val CODE_273 = 273

        const val REQUEST_ID_21 = 21

        const val REQUEST_ID_24 = 24

        const val ACTION_CONFIRM_EXIT = 23

        const val ACTION_SWITCH_ROOM = 32

        const val ACTION_CREATE_ROOM = 259

        const val ACTION_TYPE_20 = 20

        const val ACTION_TYPE_22 = 22

        const val ACTION_TYPE_24 = 24

        /**
         * 游戏相关信息
         */
        const val GAME_INFO_KEY = "game_info"

        const val KEY_GAME_TIPS = "game_tips"

        /**
         * Kotlin would name this getter getInstance(), which clashes with the getInstance()
         * function above on the JVM. The JvmName gives Java callers instance() on the companion
         * instead.
         */
        @get:JvmName("instance")
        val instance: GameManager
            get() = SingletonHolder.gameManager

        const val REQUEST_GAME_SWITCH = 265

        const val MODE_ONLINE_GAME = 9

        const val CODE_261 = 261

        const val ACTION_TYPE_7 = 7

        const val ACTION_TYPE_17 = 17

        const val ACTION_TYPE_18 = 18

        const val ACTION_TYPE_19 = 19
    }

    /**
     * The ConnectDetail is cached under room_connect_detail before either activity method runs, so
     * the activity's room entry can read it back. BaseStartGameActivity is tested first, so an
     * activity that matches both types takes enterRoom. Any other activity only gets the cache
     * write.
     */
    fun startEnterRoom(activity: Activity?, serial: String?, ticket: String?, detail: ConnectDetail?) {
        LogUtils.iTag("SlyApp-GameManager","startEnterRoom")
        //存入Cache
        CacheMemoryStaticUtils.put("room_connect_detail", detail)
        if (activity is BaseStartGameActivity) {
            activity.enterRoom(serial!!, ticket)
        } else if (activity is BaseActivity) {
            activity.checkEnterRoom(serial!!, ticket)
        }
    }

    /**
     * Only one button text is given. Touch outside and back press are disabled, so the popup
     * closes only through that button. With no top activity nothing is shown.
     */
    fun showWarningPopup(message: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val commonPopup = CommonPopupV2(
            activity,
            "温馨提示",
            message,
            null,
            "好的"
        )
        XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(commonPopup).show()
    }

    /**
     * Caches the whole version list for handleMarketGameInfo, then looks for the category whose id
     * is gameId and whose attr has flag 1. If that game has no bound account, its name and logo
     * are stored for startBindGameAccount and the market-info request runs. Example: gameId 42
     * with a flagged category 42 and zero accounts takes the market path, while the same game with
     * two accounts falls through. Every other case also falls through: a null response, no
     * matching category, or unflagged attr.
     */
    fun handleGameVersions(
        response: ResponseItem<List<Category>>?,
        gameId: Long,
        requestId: Int
    ) {
        if (response != null && response.data != null) {
            val versions = response.data as List<Category>
            CacheMemoryStaticUtils.put("game_version_list", versions)
            for (category in versions) {
                if (category.id.toLong() == gameId && AppUtil.hasFlag(category.attr, 1)) {
                    val accounts = MyAccountDBManager.getInstance()?.findByGameId(gameId)
                    // A null manager or a null result counts as zero accounts, which also sends
                    // the flow to the market-info request.
                    val size = accounts?.size ?: 0
                    if (size == 0) {
                        CacheMemoryStaticUtils.put("bind_game_name", category.name)
                        CacheMemoryStaticUtils.put("bind_game_logo", category.logo)
                        dispatchActionForGame(gameId, requestId)
                        return
                    }
                }
            }
        }
        // Reached when no account binding is needed, so the flow goes on to node selection with
        // the same request id.
        requestSelectNode(gameId, requestId)
    }

    /**
     * An empty key means no current user, and nothing is stored. shouldShowTip then also reads
     * through an empty key.
     */
    fun saveTipChecked(gameId: Long, checked: Boolean) {
        if (!TextUtils.isEmpty(getGameTipsKey(gameId))) {
            SPUtils.getInstance().put(getGameTipsKey(gameId), checked)
        }
    }

    /**
     * On success the popup gets type -1 and the market URL. On failure the cached version list is
     * filtered to drop entries with attr flag 1, and the popup gets the first remaining category
     * id, or -2 when none remain. Example: a cached list [A with flag 1, B id 7] gives type 7.
     */
    fun handleMarketGameInfo(
        response: ResponseItem<MarketGameInfoBean?>?,
        gameId: Long,
        requestId: Int
    ) {
        if (response != null && response.isSuccess) {
            val value = response.data
            showSelfProvidAccountPopup(-1, gameId, value?.url!!, requestId)
        } else {
            val versions =
                CacheMemoryStaticUtils.get(
                    "game_version_list",
                    null as Any?
                ) as MutableList<Category>?
            val iterator = versions?.iterator()
            while (iterator?.hasNext() == true) {
                val next = iterator.next()
                // Removal goes through the iterator, which lets elements be dropped from a
                // MutableList during the walk without a ConcurrentModificationException.
                if (AppUtil.hasFlag(next.attr, 1)) {
                    iterator.remove()
                }
            }
            if ((versions?.size ?: 0) > 0) {
                val category = versions?.get(0)
                showSelfProvidAccountPopup(category?.id, gameId, requestId = requestId)
            } else {
                showSelfProvidAccountPopup(-2, gameId, requestId = requestId)
            }
        }
    }

    /**
     * Only fetches the game's details for this request id; every later step depends on the handler
     * of that response. The three-argument connectGame overload below is a separate path that uses
     * the running session.
     */
    fun connectGame(gameId: Long, requestId: Int) {
        LogUtils.iTag("StartGame", "connectGame gameId:$gameId, requestId:$requestId")
        GameStartRequester.getGameInfo(this, gameId, requestId)
    }

    /**
     * A null message is stored as "", so shouldShowTip's comparison sees an empty string rather
     * than a missing value.
     */
    fun saveGameTipMessage(gameId: Long, message: String?) {
        if (!TextUtils.isEmpty(getGameTipsMessageKey(gameId))) {
            SPUtils.getInstance().put(getGameTipsMessageKey(gameId), message ?: "")
        }
    }

    /**
     * Asks for the H5 (mini) game with this id; the answer reaches updateMiniGame, which opens it.
     */
    fun startH5Game(gameId: Long, requestId: Int) {
        // The third argument is null because only the game id identifies the mini game here.
        HttpUtil.getMiniGame(this, gameId, null, requestId)
    }

    /**
     * Acts only for code 0 with non-null data and only when the top activity is a SlyActivity. The
     * same mini game in the foreground gets a toast. The same game in the background is brought
     * back, with a null URL if H5Activity is still in the stack, otherwise with a full restart. A
     * different running game asks first, and with no game it opens at once. A null data returns
     * before the buttons are refreshed.
     */
    fun updateMiniGame(response: ResponseItem<MiniGameBean?>?) {
        if (response != null && response.code == 0) {
            val miniGameBean = response.data ?: return

            Log.d("miniGame", "updateMiniGame " + miniGameBean.gameId + ", mode=" + miniGameBean.mode + " , " + miniGameBean.startUrl)
            val activity = ActivityUtils.getTopActivity()
            if (activity is SlyActivity) {
                if (GameFloatManager.getInstance().hasGame()) {
                    if (GameFloatManager.getInstance().hasForegroundGame(miniGameBean.gameId)) {
                        // 前台同款游戏再启：禁用
                        GameToast.showUnusualToast("已在当前游戏")
                    } else if (GameFloatManager.getInstance().hasBackgroundGame(miniGameBean.gameId)) {
                        // 后台同款游戏再启：直接回到原界面（没有界面就恢复界面）
                        if (ActivityUtils.isActivityExistsInStack(H5Activity::class.java)) {
                            // A null start URL tells H5Activity.start to return to the existing
                            // mini-game page instead of loading a new one.
                            H5Activity.start(
                                activity,
                                null
                            ) // 直接跳回小游戏页面
                        } else {
                            H5Activity.start(
                                activity,
                                if (miniGameBean.startUrl == null) "" else miniGameBean.startUrl,
                                activity.getString(R.string.st_mini_game),
                                0,
                                Bundle().apply {
                                    putInt("mode", miniGameBean.mode)
                                    putLong("gameId", miniGameBean.gameId)
                                    putString("gameIcon", miniGameBean.logo)
                                    putString("miniGameSerialNo", miniGameBean.serialNo)
                                }
                            )
                        }
                    } else {
                        // 后台不同款游戏再启：提示弹窗，确定后进入新的游戏界面
                        val commonPopup = CommonPopupV2(
                            activity,
                            "切换游戏",
                            "确定要退出当前游戏，切换至新游戏吗？",
                            "取消",
                            "立即切换"
                        )
                        commonPopup.setClickListener(
                            MiniGameSwitchClickListener(activity, miniGameBean)
                        )
                        commonPopup.showWithArgs()
                    }
                } else {
                    // 无前/后台游戏，跳转到新界面
                    H5Activity.start(
                        activity, if (miniGameBean.startUrl == null) "" else miniGameBean.startUrl,
                        activity.getString(R.string.st_mini_game),
                        0,
                        Bundle().apply {
                            putInt("mode", miniGameBean.mode)
                            putLong("gameId", miniGameBean.gameId)
                            putString("gameIcon", miniGameBean.logo)
                            putString("miniGameSerialNo", miniGameBean.serialNo)
                        }
                    )
                }
            }
            // Runs for every code-0 response with data, including when the top activity is not a
            // SlyActivity and nothing opened.
            refreshStartGameButtons(true)
        } else {
            GameToast.showUnusualToast(response?.message)
        }
    }

    /**
     * Click handler for the switch prompt in updateMiniGame. It keeps the activity and the new
     * MiniGameBean so the confirmed switch can open the new game.
     */
    class MiniGameSwitchClickListener(
        private val activity: Activity,
        private val miniGameBean: MiniGameBean
    ) : ClickListener {
        override fun onClick(view: View?) {
            // Only ok_tv opens the new mini game. Any other id closes the prompt without action
            // and leaves the current game running.
            if (view!!.id == R.id.ok_tv) {
                // 不同款游戏切换弹窗的回调：确定切换或者取消切换
                // 确定后跳转H5Activity显示新小游戏
                H5Activity.start(
                    activity, if (miniGameBean.startUrl == null) "" else miniGameBean.startUrl,
                    activity.getString(R.string.st_mini_game),
                    0,
                    Bundle().apply {
                        putInt("mode", miniGameBean.mode)
                        putLong("gameId", miniGameBean.gameId)
                        putString("gameIcon", miniGameBean.logo)
                        putString("miniGameSerialNo", miniGameBean.serialNo)
                    },
                    null,
                    null,
                    null
                )
            }
        }
    }


    /**
     * Requires a login token and asks the activity to log in without one. For a running PK game,
     * status 1 hands over to startOnlineGameWithConfirm, status 12 asks first, and statuses 13 to
     * 16 only show a toast. For a non-PK game the prompt depends on whether a room exists and on
     * its gameType. With no running game, a friends room found by isPlayingInRoom asks first. An
     * empty des means no conflict, and the battle is created at once.
     */
    fun showCreateBattleConfirm() {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            }
            return
        }

        //创建对战
        var des = ""
        val itemsFloat = GameFloatBallManager.getInstance().gameFloatBean

        if (itemsFloat != null && itemsFloat.onlineGame?.isHasGameOnline == true) {
            // A PK game with any status other than 1, 12 or 13 to 16 leaves des empty and creates
            // the battle without asking.
            when (itemsFloat.onlineGame?.gameMode) {
                GAME_MODE_PK -> {
                    if (itemsFloat.onlineGame?.status == 1) {
                        startOnlineGameWithConfirm()
                        return
                    }

                    if (itemsFloat.onlineGame?.status == 12) {
                        des = "你当前有正在进行中的对战，确定要退出并创建新的对战吗？"
                    }
                    //对战中，不处理
                    if (itemsFloat.onlineGame?.status == 13
                        || itemsFloat.onlineGame?.status == 14
                        || itemsFloat.onlineGame?.status == 15
                        || itemsFloat.onlineGame?.status == 16
                    ) {
                        GameToast.showUnusualToast("已在对战中，无法重复创建对战哦~")
                        return
                    }
                }
                else -> {
                    // A running non-PK game with no room asks to quit the game. With a room, only
                    // gameType 2 asks, and other room types create the battle directly.
                    if (TextUtils.isEmpty(itemsFloat.onlineRoom?.ddRid)) {
                        des =
                            "当前正在运行 " + itemsFloat.onlineGame?.gameName + " 确定要退出游戏并创建对战吗？"
                    } else {

                        if (itemsFloat.onlineRoom?.gameType == 2) {
                            des = "当前正在房间与好友一起玩，确定要开启对战吗？"
                        }
                    }
                }
            }
        } else {
            if (isPlayingInRoom(itemsFloat)) {
                des = "当前正在房间与好友一起玩，确定要开启对战吗？"
            }
        }

        // The same docreateGame call runs either after ok_tv or directly, so the prompt only adds
        // a confirmation step.
        if (!TextUtils.isEmpty(des)) {
            val popup = CommonPopupV2(
                activity,
                "温馨提示",
                des,
                "取消",
                "确定"
            )
            popup.setClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    if (v?.id == R.id.ok_tv) {
                        docreateGame()
                    }
                }
            })
            XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(popup).show()
        } else {
            docreateGame()
        }
    }

    /**
     * A null or empty node list leaves the earlier ping samples in place, because only
     * cacheNodePingData clears nodePingResults.
     */
    fun handleNodeResponse(nodeData: ResponseItem<List<NodeBean>>?) {
        val nodeList = nodeData?.data
        if (!nodeList.isNullOrEmpty()) {
            cacheNodePingData(nodeList)
        }
    }

    /**
     * Code 0 hands the room parameters to the top BaseActivity's start-room popup. The 2015x codes
     * open real-name, minor or youth-pay popups, 20156 and 20157 start face verification with the
     * scene "gameRelay", and anything else shows the server message.
     */
    fun handleRoomResponse(
        room: ResponseItem<RoomParamBean>,
        gameId: Long,
        requestCode: Int
    ) {
        when (room.code) {
            0 -> {
                val activity = ActivityUtils.getTopActivity()
                if (activity is BaseActivity) {
                    activity.showStartRoomPopup(requestCode, gameId, room.data)
                }
            }

            20150 -> {//实名
                val realNamePopup = RealNameAuthPopup(ActivityUtils.getTopActivity())
                realNamePopup.showWithCallback()

            }

            20151, 20152, 20153 -> {
                val minorPopup = MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    room.data?.msg,
                    room.data?.remark
                )
                minorPopup.showWithCallbacks()

            }

            20154 -> {
                YouthPayPopup(ActivityUtils.getTopActivity(), room.data?.msg).showPopup()
            }

            20156, 20157 -> {//人脸验证
                val activity = ActivityUtils.getTopActivity()
                // Face verification exists only on SlyActivity. Any other top activity makes this
                // code a silent no-op.
                if (activity !is SlyActivity) {
                    return
                }
                activity.showFaceCertifyPopup(room.code, "gameRelay")
            }
            else -> {
                GameToast.showUnusualToast(room.message)
            }
        }
    }

    /**
     * Continues with currentGameId, which requestSelectNode set, and uses gameId only in the log.
     * An empty or null node list skips the popup and asks for start tips at once. After
     * btn_confirm the same tip request runs. The network-settings button only marks the current
     * game's tip as shown.
     */
    fun showSelectNodePopup(
        data: ResponseItem<List<NodeBean>>?, gameId: Long, requestCode: Int
    ) {
        LogUtils.iTag("GameManager", "updateSelectNode gameId:$gameId, requestId:$requestCode")
        val playLine = data?.data
        if (playLine.isNullOrEmpty()) {
            requestGameStartTip(currentGameId, requestCode)
            return
        }

        val activity = ActivityUtils.getTopActivity()
        val popup = SelectNodePopup(activity, playLine)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.btn_confirm -> {
                        requestGameStartTip(currentGameId, requestCode)
                    }
                    R.id.tv_setting_network -> {
                        setTipShown(true)
                    }
                }
            }
        })

        popup.showPopup()
    }

    // 展示快速匹配弹窗
    /**
     * Quick match into a PK battle: asks /rb/mate, and PkFastFindCallback shows the answer through
     * showPkFastFind.
     */
    fun startQuickMatch() {
        GameStartRequester.getRbMate(this)
    }

    /**
     * The popup is shown even when the response or its data is null, with a null meta bean.
     */
    fun showPkFastFind(pkGameData: ResponseItem<PKGameMetaBean>?) {
        val currActivity = ActivityUtils.getTopActivity() ?: return
        val gameMetaBean = pkGameData?.data

        RoomPKFastFindPopup(currActivity, gameMetaBean).showPopup()
    }

    // 关闭快速进入对战弹窗
    fun dismissFastInPkPopup() {
        if (fastInPKPopup?.isShow == true) {
            fastInPKPopup?.dismiss()
        }
    }

    /**
     * On code 0, asks GameFloatBallManager to refresh the float ball for action. For action 2 or
     * 258 it also posts QuitRoomByAppEvent to RoomDetailActivityV2 and RaceRoomActivity, which
     * closes those room screens. Any other code maps to a popup, with a toast with the server
     * message as the fallback. After any failure the start buttons are refreshed with false.
     */
    fun handleGameStatusResponse(
        gameStatusResult: ResponseItem<GameStatusBean>?,
        action: Int,
        gameId: Long
    ) {
        val errCode = gameStatusResult?.code
        if (gameStatusResult == null || errCode != 0) {

            //时间不足警告
            if (errCode == 130102) {
                val activity = ActivityUtils.getTopActivity()
                if (activity is BaseActivity) {
                    activity.showPlayTimeWarningPopup(gameStatusResult?.message ?: "", gameId)
                }

            } else if (errCode == 130126) {
                //跳转选择套餐页
                val activity = ActivityUtils.getTopActivity()
                // The subscription page is built from the response's gameId, not the gameId
                // argument, which only the play-time warning uses.
                val toChooseUrl =
                    HttpUtil.buildWebH5Url("/selectSubscribe?gameId=${gameStatusResult?.data?.gameId}")
                WebViewActivity.start(
                    activity,
                    toChooseUrl,
                    activity.getString(R.string.seletct_subscription)
                )
            } else if (errCode == 20150) {
                val realNamePopup = RealNameAuthPopup(ActivityUtils.getTopActivity())
                realNamePopup.showWithCallback()
            } else if (errCode == 20151 || errCode == 20152 || errCode == 20153) {
                val minorPopup = MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    gameStatusResult?.data?.msg,
                    gameStatusResult?.data?.remark
                )
                minorPopup.showWithCallbacks()
            } else if (errCode == 130464 || errCode == 130465) {
                val activity = ActivityUtils.getTopActivity()
                val popup = MemberPopup(activity, gameStatusResult?.message, "取消")
                // VipCenterClickListener gets the same activity the popup is shown on, so its
                // action starts from that screen.
                popup.setOnMyClickListener(VipCenterClickListener(activity))
                XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup).show()
            } else if (errCode == 20157 || errCode == 20156) {//人脸验证
                val topActivity = ActivityUtils.getTopActivity()
                if (topActivity is SlyActivity) {
                    topActivity.showFaceCertifyPopup(errCode, "gamePlay")
                }

            } else {
                GameToast.showUnusualToast(gameStatusResult?.message)
            }
        } else {
            GameFloatBallManager.getInstance().requestFloatBallUpdate(action)

            if (action == ACTION_TYPE_2 || action == ACTION_JOIN_ROOM) {
                EventBus.getDefault().post(QuitRoomByAppEvent(RoomDetailActivityV2::class.java))
                EventBus.getDefault().post(QuitRoomByAppEvent(RaceRoomActivity::class.java))
            }

        }
        // Repeats the failure test so the button refresh runs after whichever popup the chain
        // above chose.
        if (gameStatusResult == null || errCode != 0) {
            refreshStartGameButtons(false)
        }
    }

    /**
     * Saves the tip text before showing it, so the next shouldShowTip call sees an equal message
     * and decides from the checkbox flag alone. known_tv continues to connectGame with the same
     * requestCode. more_tv opens network settings, and ext_tv jumps to the target described in
     * tipExt. The last two call setTipShown, which writes under currentGameId rather than gameId.
     */
    fun showGameTipPopup(
        gameId: Long, data: GameStartTipBean?, requestCode: Int
    ) {

        val activity = ActivityUtils.getTopActivity()
        val popup = GameTipPopup(activity, data)
        saveGameTipMessage(gameId, data?.tip)
        popup.setOnMyClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                when (v?.id) {
                    R.id.known_tv -> {
                        connectGame(gameId, requestCode)
                    }
                    R.id.more_tv -> {
                        setTipShown(true)
                        NetworkSettingUtil.openSetting(true)
                    }
                    R.id.ext_tv -> {
                        setTipShown(true)

                        val tips = data?.tipExt

                        // tipExt must be a JSON object with target_type as an int and target_title
                        // and target_value as strings. For example,
                        // {"target_type":1,"target_title":"A","target_value":"B"} gives
                        // jumpToTarget(1, "A", "B").
                        val json = JsonParser.parseString(tips).asJsonObject
                        val type = json.get("target_type").asInt
                        val title = json.get("target_title").asString
                        val value = json.get("target_value").asString
                        AppUtil.jumpToTarget(ActivityUtils.getTopActivity(), type, title, value)
                    }
                }
            }
        })

        // Each checkbox change is saved for this gameId and reported under the switch name
        // pk_match_notice_switch.
        popup.setOnMyCheckedChangeListener { _, isChecked ->
            saveTipChecked(gameId, isChecked)
            EventReporter.instance.reportSwitch(
                gameId.toInt(),
                isChecked,
                "pk_match_notice_switch"
            )
        }
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup)
            .show()

    }

    /**
     * Offers a network check before real-name authentication, with the given recommended games.
     * network_btn continues to showRealNameAuth with action as the auth type. Any click, including
     * ones on other views, clears the first-entry flag that handleAuthTypeResponse checks, so the
     * guide is offered once.
     */
    fun showNetworkMonitorPopup(
        action: Int,
        gameId: Long,
        requestCode: Int,
        list: List<SectionGameBean.Game>?
    ) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val popup = NetworkMonitorPopup(activity, list)
        // DebouncedClickListener filters rapid repeat taps, so one tap cannot start two real-name
        // flows.
        popup.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                when (view?.id) {
                    R.id.network_btn -> {
                        showRealNameAuth(action, gameId, requestCode)
                    }
                    R.id.ext_cancel -> {
                        setTipShown(true)
                    }
                }
                SharedPreferenceUtil.setFirstEntryNetworkMonitor(false)
            }
        })
        popup.showPopup()
    }

    /**
     * Stores ddRid before the prompt, and it stays stored if the user cancels. On ok_tv it calls
     * joinRoomByType(21). Case 21 of handleGameAction joins pendingDdRid and then clears it.
     */
    fun showActionConfirmPopup(title: String?, message: String?, ddRid: String) {
        pendingDdRid = ddRid
        val activity = ActivityUtils.getTopActivity()
        val popup = CommonPopupV2(
            activity,
            title,
            message,
            "取消",
            "确定"
        )
        popup.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.ok_tv) {
                    joinRoomByType(21)
                }
            }
        })
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(popup).show()
    }

    /**
     * Callers pass actionType 1 with an empty ddRid to create a battle after leaving the game, or
     * 2 with a room id to enter it. The 20 passed to exitGame matches handleRoomCallback's case
     * 20, which runs the pending action.
     */
    fun showConfirmDialog(
        title: String?,
        message: String?,
        actionType: Int,
        ddRid: String
    ) {
        // Both pending values are stored before the prompt and stay set even if the user cancels.
        // exitGame(1, 20, null) receives neither of them directly.
        pendingAction = actionType
        pendingDdRid = ddRid
        val activity = ActivityUtils.getTopActivity()
        val confirmPopup = CommonPopupV2(
            activity,
            title,
            message,
            "取消",
            "确定"
        )
        confirmPopup.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.ok_tv) {
                    exitGame(1, 20, null)
                }
            }
        })
        XPopup.Builder(activity)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(confirmPopup).show()
    }

    /**
     * Joins only on a successful response with a non-null ddRid. A failed or null response does
     * nothing and shows no message.
     */
    fun handleJsonResponse(response: ResponseItem<JsonObject>?, ddRid: String?) {
        if (response != null) {
            if (response.isSuccess) {
                if (ddRid != null) {
                    joinRoomByDdRid(ddRid)
                }
            }
        }
    }

    /**
     * 显示退出游戏弹窗
     */
    fun showExitGameDialog() {
        // Exit prompt whose text comes from GameFloatBallManager.exitGameHint. On ok_tv a type-4
        // room is left through postExitDdRoom with its ddRid, and everything else goes through
        // exitGame(1, 0, null). Back press is disabled, but a touch outside still closes the
        // prompt.
        val activity = ActivityUtils.getTopActivity()
        val exitHint = GameFloatBallManager.getInstance().exitGameHint
        val commonPopupV2 = CommonPopupV2(activity, "退出游戏", exitHint, "再玩一会", "立即退出")
        commonPopupV2.setClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if (view != null) {
                    if (view.id == R.id.ok_tv) {
                        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
                        val onlineRoom = gameFloatBean?.onlineRoom
                        val isDdRoom = gameFloatBean != null && onlineRoom != null && onlineRoom.type == 4
                        if (isDdRoom) {
                            // 房间类型为 4 时退出房间
                            onlineRoom?.ddRid?.let {
                                // If the room has no ddRid, nothing is sent and the prompt simply
                                // closes.
                                HttpUtil.postExitDdRoom(this@GameManager, it)
                            }
                        } else {
                            exitGame(1, 0, null)
                        }
                    }
                }
            }
        })
        val builder = XPopup.Builder(activity).dismissOnBackPressed(false)
        builder.asCustom(commonPopupV2).show()
    }

    /**
     * 登录到多台设备的弹框，有房间则会提示退出房间
     */
    fun showOtherDeviceDialog(hasRoom: Boolean) {
        // hasRoom picks both the message and the exit button's label. It is also passed to
        // VipOrCloseClickListener, which decides what each button does.
        val activity = ActivityUtils.getTopActivity()
        val message =
            if (hasRoom) "你正在其他设备上与好友一起玩，请退出房间后重新进入当前房间" else "你正在其他设备上运行当前游戏，请退出游戏后重新启动"
        val title = if (hasRoom) "退出房间" else "退出游戏"
        val commonPopupV3 = CommonPopupV3(
            activity,
            "温馨提示",
            message,
            "开通会员可无缝移屏游戏至当前设备",
            title,
            "开通会员",
            true
        )
        commonPopupV3.setOnMyClickListener(VipOrCloseClickListener(activity, hasRoom, this))
        val builder = XPopup.Builder(activity).dismissOnBackPressed(false)
        builder.asCustom(commonPopupV3).show()
    }

    /**
     * The title and text depend on whether the float bean has a room id: without one the prompt
     * offers to quit the running game, and with one it offers to leave for the new room.
     * SwitchRoomClickListener gets the bean and this manager to act on the choice.
     */
    fun showSwitchRoomDialog(bean: GameFloatBean?) {
        val activity = ActivityUtils.getTopActivity()
        val ddRid = bean?.onlineRoom?.ddRid
        val title = if (TextUtils.isEmpty(ddRid)) {
            "温馨提示"
        } else "切换房间"
        val content = if (TextUtils.isEmpty(ddRid)) {
            "当前正在运行 ${bean?.onlineGame?.gameName}，确定要退出游戏并进入房间吗？"
        } else {
            "进入他人房间就无法继续当前房间游戏了哦，确定要退出并切换新房间吗？"
        }
        val commonPopupV2 = CommonPopupV2(
            activity,
            title,
            content,
            "取消",
            "确定"
        )
        commonPopupV2.setClickListener(SwitchRoomClickListener(bean, this))
        val builder = XPopup.Builder(activity).dismissOnBackPressed(false)
        builder.asCustom(commonPopupV2).show()
    }

    /**
     * 保存市场配置并打开对应网页
     */
    fun handleGameUrlResponse(item: ResponseItem<JsonObject>?, gameUrl: String?) {
        val data = item?.data ?: return
        SharedPreferenceUtil.setThirdMarketConfig(data.toString())
        val market_ur = data["market_url_pro"]?.asString ?: ""
        val steam_proxy = data["steam_proxy_addr"]?.asString ?: ""
        val activity = ActivityUtils.getTopActivity()
        if (TextUtils.isEmpty(gameUrl)) {
            BridgeWebViewActivity.start(activity, market_ur, steamProxyAddr = steam_proxy)
        } else {
            BridgeWebViewActivity.start(activity, gameUrl, steamProxyAddr = steam_proxy)
        }
    }

    /**
     * For uid 1001 and game 42 the key is game_tips_1001_42, so each user keeps separate flags per
     * game. Without a current user it returns "", and the writers skip that key.
     */
    fun getGameTipsKey(gameId: Long): String {
        val user = AppUtil.getCurrentUser()
        return if (user != null) "${GAME_TIPS_KEY}_${user.uid}_$gameId" else ""
    }

    /**
     * 显示通知栏
     */
    fun showGameReadyNotification(activity: Activity?, gameName: String?) {
        // Posts at most one ready notification: if one with id 8001 from this package is still
        // active, nothing is posted. The tap intent opens MainActivity with isGameReady set to
        // true.
        LogUtils.iTag("GameManager", "showNotification,gameName:$gameName")
        if (isGameNotifyExist(activity!!)) {
            LogUtils.iTag("GameManager", "showNotification, notify is exist,return")
            return
        }
        LogUtils.iTag("GameManager", "showNotification, notify is not exist")
        val intent = Intent(activity.baseContext, MainActivity::class.java)
        intent.putExtra("isGameReady", true)
        // FLAG_UPDATE_CURRENT lets a repeated PendingIntent with request code 0 replace the extras
        // of an older one. FLAG_IMMUTABLE is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(
            activity.baseContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mNotificationManager =
            activity.baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        var mNotification: Notification? = null
        // Notification channels exist from API 26. Recreating a channel with the same id is
        // allowed, and the builder below posts to the same waitConnectID channel.
        if (Build.VERSION.SDK_INT >= 26) {
            val CHANNEL_ONE_ID = "waitConnectID"
            val CHANNEL_ONE_NAME = "游戏准备就绪"
            val notificationChannel = NotificationChannel(
                CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.enableVibration(true)
            notificationChannel.setShowBadge(false)
            //设置循环模式的震动周期长度
            val vPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationChannel.setVibrationPattern(vPattern)
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
        val builder: NotificationCompat.Builder?
        builder = NotificationCompat.Builder(activity.baseContext, "waitConnectID")
        // On API 26 and later the channel's vibration settings apply. The builder's pattern and
        // defaults affect only older versions.
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // 设置循环模式的震动周期长度
        val vibratePattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        builder.setVibrate(vibratePattern)
        builder.setDefaults(Notification.DEFAULT_ALL)
        //点击自动删除
        builder.setAutoCancel(true)
        builder.setContentTitle(activity.getString(R.string.app_name))
        builder.setContentText("【" + gameName + "】准备就绪，开始游戏吧！")
        builder.setContentIntent(pendingIntent)
        builder.setNumber(1)
        mNotification = builder.build()
        // 8001 is DEFAULT_REQUEST_ID, the id cancelNotification removes and isGameNotifyExist
        // looks for.
        mNotificationManager?.notify(8001, mNotification)
    }

    /**
     * 检查是否有玩法冲突
     * @param actionType 要执行的操作类型
     * @param fromSource 操作来源
     * @param args 操作参数
     * @param clickListener 点击监听器，用于处理确认后的操作
     * @return Boolean 是否有冲突（有冲突时弹出确认框）， Bundle 传入的参数
     */
    fun checkPlayConflict(
        actionType: Int,
        fromSource: Int?,
        args: Bundle?,
        clickListener: GenericClickListener<Any>?
    ): Pair<Boolean, Bundle?> {
        val gameFloatBallManager = GameFloatBallManager.getInstance()
        // 查看是否有正在运行的游戏
        val bean = gameFloatBallManager.gameFloatBean
        val onlineGame = bean?.onlineGame
        val onlineRoom = bean?.onlineRoom
        // 初始化提示内容
        var tips = "你当前有正在进行中的派对游戏，确定要退出并创建新的派对房间吗？"
        // 检查当前活动类型
        when (actionType) {
            // 使用传入的错误提示
            Int.MAX_VALUE -> {
                val errorMsg = args?.getString("errorContent")
                tips = if (TextUtils.isEmpty(errorMsg)) "" else errorMsg!!
            }
            // A type-4 room with gameType 2 keeps the default text assigned above. gameType 2 or 3
            // in other rooms asks about leaving friends, and any other room type is no conflict.
            ACTION_TYPE_1, 2 -> {
                // 创建派对房间
                if (!TextUtils.isEmpty(onlineRoom?.ddRid)) {
                    if (onlineRoom?.type == 4 && onlineRoom?.gameType == 2) {
                        // 保留默认提示
                    } else if (onlineRoom?.gameType == 2 || onlineRoom?.gameType == 3) {
                        tips = "当前正在房间与好友一起玩，确定要创建派对房间吗？"
                    } else {
                        tips = ""
                    }
                } else if (onlineGame?.isHasGameOnline == true) {
                    // 当前正在游戏中，弹框提示
                    tips = "当前正在运行 ${onlineGame?.gameName} ，确定要退出游戏并创建派对房间吗？"
                } else {
                    tips = ""
                }
            }

            ACTION_TYPE_3, ACTION_TYPE_4 -> {
                // 进入房间
                if (!TextUtils.isEmpty(onlineRoom?.ddRid)) {
                    if (onlineRoom?.gameType == 2 || onlineRoom?.gameType == 3) {
                        tips = "进入他人房间就无法继续当前房间的游戏了哦~确定要退出并切换新房间吗？"
                    } else {
                        tips = ""
                    }
                } else if (onlineGame?.isHasGameOnline == true) {
                    // 当前正在游戏中，弹框提示
                    tips = "当前正在运行 ${onlineGame?.gameName} ，确定要退出游戏并进入派对房间吗？"
                } else {
                    tips = ""
                }
            }

            ACTION_TYPE_5 -> {
                // 开始游戏
                if (isDdRoomGame(bean)) {
                    tips = "你当前有正在进行中的派对游戏，确定要退出并开启新的游戏吗？"
                } else {
                    tips = ""
                }
            }

            ACTION_TYPE_6 -> {
                // 创建新房间
                if (isDdRoomGame(bean)) {
                    tips = "你当前有正在进行中的派对游戏，确定要退出并创建新房间吗？"
                } else {
                    tips = ""
                }
            }

            // game_id arrives as a string and is compared with the room's gameId as text: "42" and
            // 42 match, so there is no conflict. With no room, the right side is null, the ids
            // differ, and the create checks run.
            7 -> {
                // 比较请求的游戏 id 与当前房间的游戏 id 是否相同
                val currentThemeId = args?.getString("game_id") ?: ""
                val connectThemeId = onlineRoom?.gameId?.toString()
                if (currentThemeId != connectThemeId) {
                    if (!TextUtils.isEmpty(onlineRoom?.ddRid)) {
                        if (onlineRoom?.type == 4 && onlineRoom?.gameType == 2) {
                            // 保留默认提示
                        } else if (onlineRoom?.gameType == 2 || onlineRoom?.gameType == 3) {
                            tips = "当前正在房间与好友一起玩，确定要创建派对房间吗？"
                        } else {
                            tips = ""
                        }
                    } else if (onlineGame?.isHasGameOnline == true) {
                        // 当前正在游戏中，弹框提示
                        tips = "当前正在运行 ${onlineGame?.gameName} ，确定要退出游戏并创建派对房间吗？"
                    } else {
                        tips = ""
                    }
                } else {
                    tips = ""
                }
            }

            else -> tips = ""
        }

        // Only the branch that shows a prompt sets this. Callers such as startGame run the
        // listener themselves when it stays false.
        var hasConflict = false // 是否有冲突
        // 有提示内容时弹窗确认
        if (!TextUtils.isEmpty(tips)) {
            hasConflict = true
            // 关闭已经存在的弹窗
            commonPopup?.dismiss()
            // 显示新的弹窗
            val activity = ActivityUtils.getTopActivity()
            val commonPopupV2 = CommonPopupV2(
                activity, "温馨提示", tips, "取消", "确定"
            )
            commonPopupV2.setClickListener(ConflictConfirmListener(clickListener, actionType))
            // The stored popup is what showWithArgs returns. Whatever way it closes, onDismiss
            // marks the current game's tip as shown.
            commonPopup = commonPopupV2.showWithArgs(popupCallback = object : SimpleCallback() {
                override fun onDismiss(obj: BasePopupView?) {
                    setTipShown(true)
                }
            })
        } else {
            gameFloatBallManager.updateWithThrottle(updateTime = true)
            refreshStartGameButtons(true)
        }
        return Pair(hasConflict, args)
    }

    /**
     * Same format as getGameTipsKey with the prefix game_tips_message, for example
     * game_tips_message_1001_42. It returns "" without a current user.
     */
    fun getGameTipsMessageKey(gameId: Long): String {
        val user = AppUtil.getCurrentUser()
        return if (user != null) "${TIPS_MESSAGE_KEY_PREFIX}_${user.uid}_$gameId" else ""
    }

    /**
     * 展示实人认证弹窗
     */
    fun showRealNameAuth(authType: Int, gameId: Long, obtainPermissions: Int) {
        val activity = ActivityUtils.getTopActivity()
        if (activity == null) {
            return
        }
        val realNameAuthPopup = RealNameAuthPopup(activity, false)
        realNameAuthPopup.setOnMyClickListener(RealNameCheckClickListener(activity, authType, this, gameId, obtainPermissions))
        realNameAuthPopup.showWithCallback()
    }

    /**
     * 游戏管理类
     */

    /**
     * 显示自己提供账号的弹窗
     */
    fun showSelfProvidAccountPopup(type: Int?, gameId: Long, targetValue: String = "", requestId: Int) {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        val popup = SelfProvidAccountPopup(activity, type, gameId)
        popup.setOnMyClickListener(GameStatusClickListener(type, this, targetValue, gameId, requestId))
        popup.showPopup()
    }

    /**
     * type 1 opens the account-binding screen for the game. Every other type, including null,
     * reconnects with the stored request code.
     */
    private class MyClickListener(private val type:Int?, private val gameManager:GameManager, private val account:String, private val gameId:Long, private val bindAccountRequestCode:Int): ClickListener {
        override fun onClick(view: View?) {
            if (type == 1){
                gameManager.startBindGameAccount(gameId)
            }else{
                gameManager.connectGame(gameId, bindAccountRequestCode)
            }
        }
    }

    /**
     * 显示隐藏 pk快开
     */
    fun toggleFastInPKPopup(isShowFastInPK: Boolean) {
        if (isShowFastInPK && fastInPKPopup == null) return
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (fastInPKPopup == null) {
            fastInPKPopup = FastInPKBottomPopup(topActivity)
            fastInPKPopup = FastInPKBottomPopup(topActivity).apply { showPopup() }
        } else {
            if (fastInPKPopup?.isShow == false && isShowFastInPK.not()) {
                fastInPKPopup?.show()
            }
            if (fastInPKPopup?.isShow == true) {
                fastInPKPopup?.updateSortInfo()
            }
        }
    }

    /**
     * activeNotifications is checked only from API 26. Below that this returns false, and
     * showGameReadyNotification posts again under the same id, which replaces the shown
     * notification.
     */
    fun isGameNotifyExist(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager =
                activity.baseContext.getSystemService(NOTIFICATION_SERVICE)
                        as NotificationManager?
            if (manager != null) {
                val activeNotifications = manager.activeNotifications
                for (notify in activeNotifications) {
                    if (notify.packageName == activity.packageName
                        && notify.id == 8001
                    ) {
                        LogUtils.iTag("GameManager", "isNotifyExist, true")
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * 接收到排序/快开消息通知
     */
    fun processFastInSort(gameId: Long, sort: Long, isFast: Int, fastPreSort: Int) {
        LogUtils.iTag("StartGame", "sortProcess gameId:$gameId, sort:$sort, isFast:$isFast, fastPreSort:$fastPreSort")
        val activity = ActivityUtils.getTopActivity()
        if(activity.isDestroyed) return
        if (activity is BaseActivity && activity !is PartyRoomActivity) {
            if (activity.fastInBottomPopup == null) {
                activity.showFastInPopup(gameId, sort, isFast, fastPreSort)
            } else {
                activity.fastInBottomPopup?.gameId = gameId
                activity.fastInBottomPopup?.sort = sort
                activity.fastInBottomPopup?.fastPreSort = fastPreSort
                activity.fastInBottomPopup?.fast = isFast
                activity.fastInBottomPopup?.refreshSortInfo()
                if (activity.fastInBottomPopup?.isShow != true) {
                    activity.fastInBottomPopup?.show()
                }
            }
        }
    }

    /** 是否是 dd 房间的游戏 */
    fun isDdRoomGame(gameFloatBean: GameFloatBean?): Boolean {
        if (gameFloatBean?.onlineGame == null) {}
        if (!TextUtils.isEmpty(gameFloatBean?.onlineRoom?.ddRid) && gameFloatBean?.onlineRoom?.type == 4
        ) {
            if (gameFloatBean?.onlineRoom?.gameType == 2 ||
                gameFloatBean?.onlineRoom?.gameType == 3
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 点击去绑定，跳转到绑定页面
     */
    fun startBindGameAccount(gameId: Long) {
        val activity = ActivityUtils.getTopActivity()
        activity.startActivity(AddAccountActivity.createIntent(activity, MyAccountDBInfo().apply {
            fromType = 1
            this.gameId = gameId
            gameName = CacheMemoryStaticUtils.get("bind_game_name") as String? ?: ""
            iconUrl = CacheMemoryStaticUtils.get("bind_game_logo") as String? ?: ""
            type = 1
        }))
    }

    /** start的时候连接游戏 */
    fun connectGame(gameId: Long, modId: Long?, requestId: Int) {
        Log.i("StartGame", "startConnectGame " + " gameId:" + gameId + ", requestId: " + requestId, Throwable())
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val gameFloatBean =
            GameFloatBallManager.getInstance()!!.gameFloatBean
        if (gameFloatBean != null && gameFloatBean.onlineGame != null && gameFloatBean.onlineGame!!.isHasGameOnline) {
            when(gameFloatBean.onlineGame!!.status) {
                //游戏中
                4, 5 ->{
                    if (gameFloatBean.onlineGame!!.gameId == gameId && gameFloatBean.onlineGame!!.modId == modId) {
                        if (GameFloatBallManager.getInstance()!!.isGameOnAndroid()) {

                            // Without cached details from updateGameInfo, this path fetches them
                            // through the two-argument connectGame and returns before the button
                            // refresh at the end.
                            val gameInfo = CacheMemoryStaticUtils.get("game_info" + gameId) as GameItemBean? ?: run {

                                //游戏详情为空，请求游戏详情接口
                                connectGame(gameId, requestId)
                                return
                            }

                            val connectDetail = ConnectDetail()
                            val connectInfo = ConnectInfo()
                            connectInfo.channelId = ChannelUtil.resolveChannel(Utils.getApp())
                            connectInfo.acid = gameFloatBean.onlineGame!!.acid!!.toLong()
                            connectInfo.serial = gameFloatBean.onlineGame!!.serial
                            // Status 5 marks a game resumed from the background. Status 4 sets
                            // false.
                            connectInfo.isBackGame = gameFloatBean.onlineGame!!.status == 5
                            connectInfo.supportGamePad = gameInfo.supportHandle == 1
                            connectInfo.gameName = gameInfo.name
                            connectInfo.businessGameId = gameInfo.id
                            connectInfo.isTenantConnect = false
                            connectInfo.attr = gameInfo.attr
                            connectInfo.currentUseVkKey = CacheMemoryStaticUtils.get("current_use_vk_key", null)

                            connectDetail.gameName = gameInfo.name
                            connectDetail.smallImageUrl = gameInfo.imageVertical
                            connectDetail.bigImageUrl = gameInfo.bannerList
                            connectDetail.archiveType = gameInfo.archiveType
                            connectDetail.supplier = gameInfo.supplier
                            connectInfo.token = gameFloatBean.onlineGame!!.token
                            connectInfo.userId = AppUtil.getCurrentUser()?.uid ?: 0
                            connectDetail.connectInfo = connectInfo

                            connectDetail.id = gameFloatBean.onlineGame?.id ?: 0
                            connectDetail.gameId = gameInfo.id
                            connectDetail.gameLogo = gameInfo.logo
                            connectDetail.zoneId = gameInfo.zoneId

                            // The cached details are used once. Removing them makes the next
                            // connect fetch fresh ones.
                            CacheMemoryStaticUtils.remove("game_info" + gameInfo.id)

                            // Request 16 hands the connection to the last BaseRoomActivity in the
                            // stack, the path joinGame chooses for watchers. Any other id enters
                            // the room or opens PlayGameActivity and then posts
                            // FinishActivityEvent.
                            if (requestId == 16) {
                                ActivityUtils.getActivityList().filterIsInstance<BaseRoomActivity>().lastOrNull()?.connectGame(connectDetail)
                            } else {
                                //开始进入房间
                                if (!TextUtils.isEmpty(gameFloatBean.onlineRoom?.ddRid)) {
                                    LogUtils.iTag("SlyApp-GameManager", "startEnterRoom")
                                    if (topActivity is BaseRoomActivity) {
                                        // The room screen's current game view is destroyed before
                                        // the new connection so the two do not run in the same
                                        // view.
                                        topActivity.slyGameView?.getCloudGameView()?.destroyGame()
                                        topActivity.connectGame(connectDetail)
                                    } else {
                                        startEnterRoom(topActivity, gameFloatBean.onlineRoom?.gameMode.toString(), gameFloatBean.onlineRoom?.ddRid, connectDetail)
                                    }
                                }else{
                                    PlayGameActivity.start(topActivity, connectDetail)
                                }
                                org.greenrobot.eventbus.EventBus.getDefault().post(FinishActivityEvent(BaseActivity::class.java))
                            }
                        } else {
                            showCrossScreenDialog(gameFloatBean, requestId)
                        }
                    } else {
                        confirmSwitchGame(gameFloatBean, gameId, requestId)
                    }
                }

                //准备中
                3 ->{
                    if (GameFloatBallManager.getInstance()!!.isGameOnAndroid()) {
                        // The notification is only needed when the app is in the background; in
                        // the foreground the wait popup below is enough.
                        if (!com.blankj.utilcode.util.AppUtils.isAppForeground()) {
                            showGameReadyNotification(topActivity, gameFloatBean.onlineGame!!.gameName!!)
                        }
                        when (topActivity) {
                            is BaseActivity -> {
                                // An open common popup on the activity is closed so it does not
                                // cover the wait-to-connect popup.
                                if (topActivity.mCommonPopupV2 != null && topActivity.mCommonPopupV2!!.isShow) {
                                    topActivity.mCommonPopupV2!!.dismiss()
                                }
                                topActivity.showWaitConnectPopup(gameFloatBean.onlineGame!!.connectCountdown!!.toLong(), gameFloatBean.onlineGame?.gameName!!, gameFloatBean.onlineGame?.isFast ?: 0)
                                topActivity.dismissFastInPopup()
                            }
                        }
                    }
                }

                //排队中
                1 ->{
                    if (gameFloatBean.onlineGame!!.gameId == gameId && gameFloatBean.onlineGame!!.modId == modId) {
                        if (GameFloatBallManager.getInstance()!!.isGameOnAndroid()) {
                            processFastInSort(
                                gameFloatBean.onlineGame!!.gameId!!,
                                gameFloatBean.onlineGame?.sort!!.toLong(),
                                gameFloatBean.onlineGame?.isFast ?: 0,
                                gameFloatBean.onlineGame?.fastPreSort ?: 0
                            )
                        } else {
                            showCrossScreenDialog(gameFloatBean, requestId)
                        }
                    } else {
                        confirmSwitchGame(gameFloatBean, gameId, requestId)
                    }
                }
            }
        }
        // Runs after every branch except the early returns, which are the missing top activity and
        // the fetch for missing game details.
        refreshStartGameButtons(true)
    }

    /**
     * 作用描述： 开启对战前检查当前游戏与房间状态
     */
    fun checkAndStartGame() {
        var activity = ActivityUtils.getTopActivity() ?: return
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).oneLoginRequestToken()
            }
            return
        }

        var inGame = false
        var message = ""
        var b = GameFloatBallManager.getInstance().gameFloatBean
        var onlineGame = b?.onlineGame
        if (onlineGame != null && onlineGame.isHasGameOnline) {
            inGame = true
        }
        if (inGame) {
            if (onlineGame?.gameMode == 8) {
                if (onlineGame?.status == 12) {
                    showConfirmPopup("温馨提示", "你当前有正在进行中的对战，确定要退出并快速匹配对手吗？")
                    return
                } else if (onlineGame?.status == 13 || onlineGame?.status == 14 || onlineGame?.status == 15 || onlineGame?.status == 16) {
                    GameFloatBallManager.getInstance().confirmExitGame()
                    return
                }
            } else {
                val room = b?.onlineRoom
                if (TextUtils.isEmpty(room?.ddRid)) {
                    showConfirmDialog("温馨提示", "当前正在运行 ${onlineGame?.gameName} 确定要退出游戏并创建对战吗？", 1, "")
                    return
                }
            }
        } else if (isDdRoomGame(b)) {
            message = "当前正在房间与好友一起玩，确定要开启对战吗？"
        }


        if (!TextUtils.isEmpty(message)) {
            var commonPopupV2 = CommonPopupV2(activity, "温馨提示", message, "取消", "确定")
            commonPopupV2.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.getId() == R.id.ok_tv) {
                        docreateGame()
                    }
                }
            })
            XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(commonPopupV2).show()
        } else {
            refreshUserState()
        }
    }

    /**
     * 作用描述： 启动游戏
     */
    fun launchGame(gameId: Long, action: Int, bundle: Bundle?) {
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏详情页", "启动游戏", gameId.toString())
        when (action) {
            1 -> {
                requestAuthorizePreCheck(gameId, 0)
            }

            2 -> {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        if (activity is BaseActivity) {
                            activity.oneLoginRequestToken()
                        } else {
                            GameToast.showUnusualToast("请先登录~")
                        }
                    }
                } else {
                    refreshStartGameButtons(false)
                    HttpUtil.getCommonConfig(this@GameManager, 275, (bundle
                        ?: Bundle()).apply {
                        putLong("gameId", gameId)
                    })

                }
            }
        }
    }

    /**
     * 作用描述： 进入房间
     */
    fun enterRoom(ddRid: String, owner: PKUserBean?) {
        val activity = ActivityUtils.getTopActivity() ?: return

        var inGame = false
        var message = ""
        var title: String = "温馨提示"
        var b = GameFloatBallManager.getInstance().gameFloatBean
        var onlineGame = b?.onlineGame
        if (onlineGame != null && onlineGame.isHasGameOnline) {
            inGame = true
        }
        if (inGame) {
            if (onlineGame?.gameMode == 8) {
                if (owner != null && !isCurrentUser(owner)) {
                    if (onlineGame?.status == 11 || onlineGame?.status == 12) {
                        showConfirmDialog("温馨提示", "确定要退出当前房间并进入Ta的房间吗？", 2, ddRid)
                        return
                    } else if (onlineGame?.status == 13 || onlineGame?.status == 14 || onlineGame?.status == 15 || onlineGame?.status == 16) {
                        GameFloatBallManager.getInstance().confirmExitGame()
                        return
                    }
                }
            } else {
                val room = b?.onlineRoom
                if (TextUtils.isEmpty(room?.ddRid)) {
                    showConfirmDialog("温馨提示", "当前正在运行 ${onlineGame?.gameName} 确定要退出游戏并进入房间吗？", 2, ddRid)
                    return
                }
                if ((b?.onlineRoom)?.gameType == 2) {
                    showConfirmDialog("切换房间", "进入他人房间就无法继续当前房间的游戏了哦，确定要退出并切换新房间吗？", 2, ddRid)
                    return
                }
            }
            message = ""
            title = "温馨提示"
        } else {
            if (!TextUtils.isEmpty(b?.onlineRoom?.ddRid) && (b?.onlineRoom)?.gameType == 3) {
                showActionConfirmPopup("切换房间", "进入他人房间就无法继续当前房间的游戏了哦，确定要退出并切换新房间吗？", ddRid)
                return
            }
        }


        if (!TextUtils.isEmpty(message)) {
            var commonPopupV2 = CommonPopupV2(activity, title, message, "取消", "确定")
            commonPopupV2.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.getId() == R.id.ok_tv) {
                        joinRoomByDdRid(ddRid)
                    }
                }
            })
            XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(commonPopupV2).show()
        } else {
            joinRoomByDdRid(ddRid)
        }
    }

    /*
    * 启动游戏
    */
    fun startGame(
        gameId: Long,
        autoStartGame: Boolean,
        backStartGame: Boolean,
        tenantRelayGame: Boolean,
        backgroundStartGame: Boolean,
        relayGame: Boolean,
        startModeGame: Boolean,
        shareArchive: Boolean,
        currentUseVkKey: String?,
        modId: Long?,
        requestId: Int
    ) {
        LogUtils.iTag("StartGame", "startGame gameId：" + gameId + ", autoStartGame:" + autoStartGame + ", backStartGame:" + backStartGame + ", tenantRelayGame:" + tenantRelayGame + ", backgroundStartGame:" +
                backgroundStartGame + ", relayGame:" + relayGame + ", startModeGame:" + startModeGame + ", shareArchive:" + shareArchive + " currentUseVkKey:" + currentUseVkKey)
        currentUseVkKey?.run {
            CacheMemoryStaticUtils.put("current_use_vk_key", this)
        }
        val activity = ActivityUtils.getTopActivity() ?: return
        if (tenantRelayGame) {
            dispatchActionForGame(gameId, 8)
        } else if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            }
        } else {
            refreshStartGameButtons(false)

            val bean = GameFloatBallManager.getInstance().gameFloatBean
            if (bean?.onlineGame?.isHasGameOnline != true && !isDdRoomGame(bean)) {
                // A gameType-3 room with a ddRid asks before leaving. The text depends on whether
                // the room runs on Android and on relayGame. GameRoomClickListener receives
                // relayGame to choose the follow-up.
                val gameRoom = (bean?.onlineRoom?.gameType == 3)
                if (!TextUtils.isEmpty(bean?.onlineRoom?.ddRid) && gameRoom) {
                    var tipsContentHint: String
                    if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
                        tipsContentHint = "你当前正在其它房间与好友一起玩，确定要离开并开始启动游戏吗？"
                        if (relayGame){
                            tipsContentHint = "你当前正在其它房间与好友一起玩，确定要离开并开启房间吗？"
                        }
                    } else {
                        tipsContentHint = "你正在其他设备上与好友一起玩，确定要离开并开始启动游戏吗？"
                    }
                    val popupV2 = CommonPopupV2(
                        activity,
                        "温馨提示",
                        tipsContentHint,
                        "取消",
                        "确定"
                    )
                    popupV2.setClickListener(
                        GameRoomClickListener(
                            gameId,
                            this,
                            relayGame
                        )
                    )
                    XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popupV2)
                        .show()
                    return
                }

                // 接力游戏
                if (relayGame) {
                    requestAuthorizePreCheck(gameId, 257)
                    return
                } else if (startModeGame) {
                    GameStartRequester.startGame(this, gameId, 257)
                    return
                } else if (shareArchive) {
                    requestAuthorizePreCheck(gameId, REQUEST_CODE_PK)
                } else if (requestId == 276) {
                    var ddRid: String? = bean?.onlineRoom?.ddRid
                    if (!TextUtils.isEmpty(ddRid)) {
                        val isRoomGame = (bean?.onlineRoom?.type == 4)
                        if (isRoomGame) {
                            requestAuthorizePreCheck(gameId, 32)
                            return
                        }
                    }
                    requestAuthorizePreCheck(gameId, 276)

                } else {
                    val ddRid: String? = bean?.onlineRoom?.ddRid
                    if (!TextUtils.isEmpty(ddRid)) {
                        val gameRoom = (bean?.onlineRoom?.gameType == 2)
                        if (gameRoom) {
                            requestAuthorizePreCheck(gameId, 24)
                            return
                        }
                    }
                    requestAuthorizePreCheck(gameId, requestId)
                }
            } else {
                val clickListener = SwitchRoomClickListener(bean, this, gameId)

                // 判断是否需要弹出二次确认
                if (isSwitchConfirmNeeded()) {

                    val gameRoom = bean?.onlineRoom?.gameMode == 32
                    if (gameRoom && bean?.onlineGame?.gameId != gameId ) {
                        val type = if (relayGame) {
                            6
                        } else {
                            5
                        }
                        val confirmShown = checkPlayConflict(type, null, null, clickListener)
                        if (!(confirmShown.first as Boolean)) {
                            clickListener.onClick(null)
                        }
                    }
                } else {
                    if (bean?.onlineGame?.gameMode == 8) {
                        val status = bean?.onlineGame?.status ?: 0
                        // PK statuses above 12 block the switch with a toast. Lower statuses ask
                        // before changing the game with request 2.
                        if (status > 12) {
                            GameToast.showPlainToast("你当前有正在进行中的对战，请结束当前对战后再开启游戏")
                        } else {
                            val popupV2 = CommonPopupV2(
                                activity,
                                "温馨提示",
                                "当前正在房间对战，确定要切换游戏与好友一起玩吗？",
                                "取消",
                                "确定"
                            )
                            popupV2.setClickListener(object : ClickListener {
                                override fun onClick(view: View?) {
                                    if (view?.id == R.id.ok_tv) {
                                        GameStartRequester.changeGame(this@GameManager,
                                            gameId,
                                            2
                                        )
                                    } else if (view?.id == R.id.cancel_tv) {
                                        setTipShown(true)
                                    }
                                }
                            })
                            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popupV2)
                                .show()
                        }
                        return
                    } else if (requestId == 276) {
                        dispatchActionForGame(gameId, requestId)
                    } else if (autoStartGame) {
                        /** 自动开始游戏 */
                        dispatchActionForGame(gameId,ACTION_TYPE_6)
                        return
                    } else if (backStartGame) {
                        dispatchActionForGame(gameId,7)
                    } else if (backgroundStartGame) {
                        dispatchActionForGame(gameId,16)
                    } else if (startModeGame) {
                        GameStartRequester.changeGame(this, gameId, 258)
                    } else if (shareArchive) {
                        connectGame(gameId, modId, 274)
                    } else {
                        /**
                         * 当前在线的游戏和 mod 与要开始的一致时，直接进入当前游戏
                         */
                        if (bean?.onlineGame?.gameId == gameId && bean?.onlineGame?.modId == modId) {
                            dispatchActionForGame(gameId, 7)
                            return
                        }
                        val actionId: Int = if (relayGame) {
                            258
                        } else {
                            5
                        }
                        connectGame(gameId, modId, actionId)
                    }
                }
            }
        }
    }

    /**
    * 跨屏提示窗口显示
    * */
    fun showCrossScreenDialog(
        bean: GameFloatBean?,
        actionType: Int
    ) {
        val activity = ActivityUtils.getTopActivity()
        if (AppUtil.getCurrentUser()?.privilege?.cross_screen == true) {
            var popupV2: CommonPopupV2? = null
            popupV2 = if (!TextUtils.isEmpty(bean?.onlineRoom?.ddRid) && bean?.onlineRoom?.gameType == 2) {
                CommonPopupV2(
                    activity,
                    "温馨提示",
                    "你正在其他设备上与好友一起玩，是否无缝移屏至当前设备？",
                    "取消",
                    "确定"
                )
            } else {
                CommonPopupV2(
                    activity,
                    "温馨提示",
                    "你正在其他设备上运行当前游戏，是否无缝移屏至当前设备？",
                    "取消",
                    "确定"
                )
            }
            popupV2.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.id == R.id.ok_tv) {
                        stopActionType(actionType)
                    }
                }
            })
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(
                popupV2
            ).show()
        } else {
            showOtherDeviceDialog(!TextUtils.isEmpty(bean?.onlineRoom?.ddRid))
        }
    }

    /*
    * 加入对战
    */
    fun joinPkBattle(serialNo: String, pkUserBean: PKUserBean?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            }
        } else {
            val bean = GameFloatBallManager.getInstance().gameFloatBean

            //当前正在运行某游戏
            val hasOnlineGame = (bean?.onlineGame?.isHasGameOnline == true)

            var tipsTitle: String = "温馨提示"
            var tipsContent: String = ""
            var leftText = "取消"
            var rightText = "立即加入"
            if (!hasOnlineGame) {
                val gameRoom = (bean?.onlineRoom?.gameType == 3)

                if (!TextUtils.isEmpty(bean?.onlineRoom?.ddRid) && gameRoom) {
                    tipsContent = "当前正在房间与好友一起玩，确定要开启对战吗？"
                    rightText = "确定"
                } else if (pkUserBean != null) {
                    // The name comes from the cached user info. If that user is not cached the
                    // prompt text includes "null" in place of the name.
                    val cachedUser = UserInfoLoader.getInstance().getCachedUser(pkUserBean.userId, 1)
                    tipsContent = "即将加入与 ${cachedUser?.displayName} 的对战"
                }

            } else {
                if (bean?.onlineGame?.gameMode == 8) {
                    if (pkUserBean != null && !isCurrentUser(pkUserBean)) {
                        val status = bean?.onlineGame?.status
                        if (status == 11 || status == 12) {
                            val cachedUser = UserInfoLoader.getInstance().getCachedUser(pkUserBean.userId, 1)
                            tipsContent = "即将加入与 ${cachedUser?.displayName} 的对战"
                        } else if (status == 13 || status == 14 || status == 15 || status == 16) {
                            GameFloatBallManager.getInstance().confirmExitGame()
                            return
                        }
                    } else if (pkUserBean != null && isCurrentUser(pkUserBean)) {
                        HttpUtil.joinPkGame(this, pkUserBean.ddRid)
                        return
                    }
                } else {
                    if (TextUtils.isEmpty(bean?.onlineRoom?.ddRid)) {
                        tipsContent =
                            "当前正在运行 ${bean?.onlineGame?.gameName} 确定要退出游戏并创建对战吗？"
                    } else if (bean?.onlineRoom?.gameType == 2) {
                        tipsContent = "当前正在房间与好友一起玩，确定要开启对战吗？"
                    }
                    rightText = "确定"
                }
            }

            if (!TextUtils.isEmpty(tipsContent)) {
                val popupV2 = CommonPopupV2(
                    activity,
                    tipsTitle,
                    tipsContent,
                    leftText,
                    rightText
                )
                popupV2.setClickListener(object : ClickListener {
                    override fun onClick(view: View?) {
                        if (view?.id == R.id.ok_tv) {
                            joinPkRoom(true, serialNo)
                        }
                    }
                })
                XPopup.Builder(activity)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(popupV2)
                    .show()
            } else {
                joinPkRoom(true, serialNo)
            }
        }
    }

    /**
     * 缓存ping结果
     */
    @JvmField
    var pingResults: MutableList<NodePingResult> = ArrayList<NodePingResult>()

    /**
     * Returns the lowest cached ping and sorts nodePingResults ascending in place, so every other
     * reader of the list sees the new order. With no results, it returns a random value from 10 to
     * 50 inclusive that differs on each call.
     */
    fun getBestPing(): Long {
        //排序 获取最好
        return if (nodePingResults.size > 0) {
            if (nodePingResults.size > 1) {
                // Example: samples [80, 35, 60] become [35, 60, 80] in place and 35 is returned. A
                // single sample is returned without sorting.
                nodePingResults.sortBy { it.ping }
            }
            nodePingResults[0].ping
        } else {
            //随机ping值
            val fromInclusive = 10
            val toInclusive = 50
            return (fromInclusive..toInclusive).random().toLong()
        }
    }

    /**
     * Calls the base handler first and then re-enables the start buttons with true. code -1 stops
     * there. code 23 is the value handleAuthTypeResponse passes to requestSectionGame after
     * caching the network_* keys, so this case reads them back and goes on to real-name
     * authentication. Other codes look at the ApiException: 10015 requests start tips, using the
     * failing code as the new request id. 20119 logs out only while a token is still stored. 2015x
     * and 20156/20157 open their popups.
     */
    override fun error(throwable: Throwable?, code: Int) {
        super.error(throwable, code)
        refreshStartGameButtons(true)
        when (code) {
            -1 -> {
                return
            }

            23 -> {
                // Defaults of 0, -1 and 0 apply when the keys were never cached. They are not
                // removed here.
                val gameId: Long = CacheMemoryStaticUtils.get("network_game_id", 0L)
                val authType: Int = CacheMemoryStaticUtils.get("network_auth_type", -1)
                val requestId: Int = CacheMemoryStaticUtils.get("network_request_id", 0)
                showRealNameAuth(authType, gameId, requestId)
            }

            else -> {
                if (throwable is ApiException) {
                    if (throwable.errorCode == 10015) {
                        requestGameStartTip(currentGameId, code)
                    } else {
                        if (throwable.errorCode == 20119) {
                            //登录已失效
                            val currentToken =
                                SharedPreferenceUtil.token
                            // A cleared token means the logout already happened, so the toast and
                            // exitLogin are skipped to avoid doing them twice.
                            if (!currentToken.isNullOrEmpty()) {
                                GameToast.showUnusualToast("登录已失效，请重新登录")
                                val activity = ActivityUtils.getTopActivity()
                                if (activity is BaseActivity) {
                                    activity.exitLogin()
                                }
                            }
                        } else if (throwable.errorCode == 130702) {
                            GameToast.showPlainToast("当前对战已失效，快去看看其他对战吧~")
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
                    GameToast.showUnusualToast("网络连接失败，请稍后重试")
                }
            }
        }
    }

    /**
     * Returns early with the room version of the other-device dialog unless the user has the
     * cross_screen privilege. The room mode, serial and game name are passed unchanged.
     * BaseStartGameActivity is checked before BaseActivity, and other activities do nothing.
     */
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
            EventBus.getDefault().post(PkRoomJoinEvent(1))
        } else {
            EventBus.getDefault().post(PkRoomJoinEvent(2))
        }

        if (GameFloatBallManager.getInstance().isRoomOnAndroid()) {
            //当前在安卓云机房间内
            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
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
            GameStartRequester.joinRb(this, serialNo)
        } else {
            GameStartRequester.createRb(this)
        }
    }

    /**
     * 派对模式提示弹窗
     */
    fun confirmJoinPkGame(isJoinPk: Boolean, gameId: Long, successRunnable: Runnable?) {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.getInstance().gameFloatBean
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
            commonPopupV2.setClickListener(object : ClickListener {
                override fun onClick(v: View?) {
                    if (v?.id == R.id.ok_tv) {
                        successRunnable?.run()
                    }
                }

            })
            XPopup.Builder(activity)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(commonPopupV2)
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
            if (!TextUtils.equals(ddRid, currentActivity.mOpenRoomId)) {
                EventBus.getDefault().post(PkRoomJoinEvent(1))
            }
            currentActivity.startRoomLogin("8", ddRid)
        } else if (currentActivity is BaseActivity) {
            if (!TextUtils.equals(ddRid, currentActivity.mOpenRoomId)) {
                EventBus.getDefault().post(PkRoomJoinEvent(1))
            }
            currentActivity.requestRoomLogin("8", ddRid)
        }
    }

    /**
     * 刷新开始游戏按钮的状态
     */
    fun refreshStartGameButtons(isStartSuspend: Boolean) {
        EventBus.getDefault().post(
            RefreshStartGameButtonEvent(
                GameDetailActivity::class.java,
                isStartSuspend
            )
        )
        EventBus.getDefault().post(RefreshStartGameButtonEvent(BaseActivity::class.java, isStartSuspend))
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
        commonPopupV2.setClickListener(object : ClickListener {
            override fun onClick(v: View?) {
                if (v?.id == R.id.ok_tv) {
                    GameStartRequester.changeGame(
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
        XPopup.Builder(activity)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(commonPopupV2)
            .show()
    }

    /**
     * Log.i with a new Throwable records where the start came from. When real-name status is
     * stored locally, the server pre-check is skipped. Games marked to ignore self-provided
     * accounts go straight to node selection, and the rest fetch versions, where
     * handleGameVersions checks account binding. Without that status the server pre-check runs
     * with the same ids.
     */
    fun requestAuthorizePreCheck(businessGameId: Long, requestId: Int) {

        Log.i(
            "StartGame",
            "requestAuthorizePreCheck gameId:$businessGameId, requestId:$requestId",
            Throwable()
        )
        if (SharedPreferenceUtil.isRealNameAuthStatus()) {
            if (SharedPreferenceUtil.isIgnoreSelfAccountStartGame(businessGameId)) {
                requestSelectNode(businessGameId, requestId)
            } else {
                startActionForGame(businessGameId, requestId)
            }

        } else {
            GameStartRequester.preCheckGameAuth(this, businessGameId, requestId)
        }
    }

    /**
     * 托管 连接游戏
     */
    fun tenantConnectGame(gameId: Long) {
        LogUtils.iTag("StartGame", "tenantConnectGame")
        val roomOnlineInfo: RoomOnlineInfo? =
            CacheMemoryStaticUtils.get("room_online_info") as RoomOnlineInfo?
        if (roomOnlineInfo == null) {
            return
        }
        val connectDetail = ConnectDetail()
        val connectInfo = ConnectInfo()
        connectInfo.channelId = ChannelUtil.resolveChannel(Utils.getApp())
        connectInfo.serial = roomOnlineInfo.serial
        connectInfo.isBackGame = true
        val gameItemBean: GameItemBean? =
            CacheMemoryStaticUtils.get("game_info$gameId") as GameItemBean?
        if (gameItemBean != null) {
            connectInfo.supportGamePad = gameItemBean.supportHandle == 1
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
            CacheMemoryStaticUtils.remove("game_info" + gameItemBean.id)
        }
        connectInfo.token = roomOnlineInfo.token
        connectInfo.userId = AppUtil.getCurrentUser()?.uid ?: 0L
        connectDetail.connectInfo = connectInfo
        connectDetail.id = roomOnlineInfo.id
        val any = ActivityUtils.getTopActivity()
        if (any is BaseRoomActivity) {
            val isExitFullScreen = CacheMemoryStaticUtils.get("start_full_screen", false)
            if (isExitFullScreen) {
                //当前还在全屏 需要退出全屏
                any.slyGameView?.getCloudGameView()?.exitFullScreen()
                CacheMemoryStaticUtils.remove("start_full_screen")
            }
            any.connectGame(connectDetail)
        }
    }

    /**
     * auth_type may be a number or an array. Gson's asInt on an array works only with exactly one
     * element, so 2 and [2] give 2, while [1, 2], a string or a missing key give -1. Values other
     * than 1 or 2 skip authentication and go to node selection. For 1 or 2, the guide flag "1" and
     * a first entry cache the network_* keys and request the recommended games. In all other cases
     * real-name authentication is shown at once.
     */
    fun handleAuthTypeResponse(
        itemResponse: ResponseItem<JsonObject?>?,
        businessGameId: Long,
        requestId: Int
    ) {
        val authData = itemResponse?.data ?: return
        val authTypeElement = authData["auth_type"]
        val authType =
            if (authTypeElement is JsonArray || authTypeElement is JsonPrimitive) {
                try {
                    authTypeElement.asInt
                } catch (e: Exception) {
                    -1
                }
            } else -1
        if (authType != 1 && authType != 2) {
            requestSelectNode(businessGameId, requestId)
        } else {
            //需要认证时先检查是否展示网络检测引导
            val networkFlag = CacheDiskStaticUtils.getString("show_game_start_guide")
            if (networkFlag == "1" && SharedPreferenceUtil.isFirstEntryNetworkMonitor()) {
                CacheMemoryStaticUtils.put("network_game_id", businessGameId)
                CacheMemoryStaticUtils.put("network_auth_type", authType)
                CacheMemoryStaticUtils.put("network_request_id", requestId)
                HttpUtil.requestSectionGame(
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

    /**
     * Uses the running session's id, not a catalogue game id. PK mode confirms the battle, and
     * other modes restart the game. With no online game nothing is sent.
     */
    fun startOnlineGame() {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.getInstance().gameFloatBean
        val onlineId = gameFloatBean?.onlineGame?.id ?: return
        val businessGameId = onlineId
        if (gameFloatBean?.onlineGame?.gameMode == GAME_MODE_PK) {
            GameStartRequester.confirmRb(this, businessGameId)
        } else {
            GameStartRequester.startGame(this, businessGameId)
        }
    }

    /**
     * Reads auth_type as handleAuthTypeResponse does. Values other than 1 or 2 run the callback at
     * once. For 1 or 2, any click except cancel_tv, including a null view, passes the callback and
     * auth type to the top BaseActivity's cloudPlaySuccessHandle. If the top activity is not a
     * BaseActivity nothing continues.
     */
    fun handleAuthCheckResponse(
        item: ResponseItem<JsonObject?>?,
        requestId: Int,
        callback: (() -> Unit)?
    ) {
        val itemData = item?.data ?: return
        val callbackRunnable = Runnable {
            callback?.invoke()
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
            popup.setOnMyClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    val status = view?.id != R.id.cancel_tv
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
     * The game and the room are handled independently, so a float bean with both an online game id
     * and a gameMode-32 room sends both requests.
     */
    fun enterGameOrRoom() {
        val gameFloatBean: GameFloatBean? = GameFloatBallManager.getInstance().gameFloatBean
        if (gameFloatBean != null) {
            val onlineId = gameFloatBean.onlineGame?.id
            if (onlineId != null) {
                val businessGameId = onlineId
                if (gameFloatBean.onlineGame?.gameMode == 8) {
                    GameStartRequester.confirmRb(this, businessGameId)
                } else {
                    GameStartRequester.startGame(this, businessGameId)
                }
            }
            val onlineRoom = gameFloatBean.onlineRoom
            if (onlineRoom != null && onlineRoom.gameMode == 32) {
                val serial = onlineRoom.ddRid
                if (serial != null) {
                    HttpUtil.requestRoomDetail(this, serial)
                }
            }
        }
    }

    /**
     * @des 游戏管理类，负责游戏流程控制、节点管理等
     */

    /**
     * 针对game_mode,根据类型判断是否需要二次确认
     */
    fun startOnlineGameWithConfirm() {
        val gameInfo = GameFloatBallManager.getInstance().gameFloatBean ?: return
        val gameId = gameInfo.onlineGame?.id ?: return
        val isPk = gameInfo.onlineGame?.gameMode == GAME_MODE_PK
        if (isPk) {
            // 是pk模式的
            if (!TextUtils.isEmpty(gameInfo.onlineRoom?.ddRid)) {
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
                            if (v?.id == R.id.ok_tv) {
                                GameRoomApi.startPkGame(this@GameManager, gameId)
                            }
                        }
                    })
                    XPopup.Builder(activity).dismissOnBackPressed(false)
                        .dismissOnTouchOutside(false).asCustom(commonPop).show()
                } else {
                    GameRoomApi.startPkGame(this, gameId)
                }
            } else {
                GameRoomApi.startPkGame(this, gameId)
            }
        } else {
            // 是网络游戏的
            GameStartRequester.startGame(this, gameId)
        }
    }

    /**
     * A type-4 room leaves through its ddRid, or asks for a float-ball update with 0 when the id
     * is blank. Any other state exits through exitRoomV2 with joinType. Only that branch uses
     * joinType, so the handleGameAction cases keyed on 3, 21 and 25 depend on it being taken.
     */
    fun joinRoomByType(joinType: Int) {
        val gameInfo = GameFloatBallManager.getInstance().gameFloatBean
        val isRoom = gameInfo?.onlineRoom?.type == 4
        if (isRoom) {
            val ddRid = gameInfo?.onlineRoom?.ddRid
            if (ddRid.isBlankOrNull()) {
                GameFloatBallManager.getInstance().updateWithThrottle(0, true)
            } else {
                HttpUtil.getRoomByDdRid(this, ddRid!!)
            }
        } else {
            GameStartRequester.exitRoomV2(this, joinType)
        }
    }

    /**
     * Only mask 22 is handled, the value showConfirmPopup passes to setRoomBattleReady. A
     * successful result refreshes the user's battle state, and failures are ignored here.
     */
    fun onGameRequestResult(model: ResponseItem<JsonObject>?, mask: Int) {
        when (mask) {
            ACTION_TYPE_22 -> {
                if (model != null && model.isSuccess) {
                    refreshUserState()
                }
            }
        }
    }

    /**
     * Only mask 275 is handled, the code launchGame uses, and extra carries gameId or gameCode.
     * Unless the disk flag mini_game_real_name is "1", a positive gameId goes to the pre-check
     * with 261. A code is instead cached as miniGameCode and pre-checked with id 0, for
     * onMiniGameCallback to read. With the flag "1", requestGameStart runs at once with the id, or
     * with 0 and the code.
     */
    fun onMiniGameRequest(model: ResponseItem<JsonObject>?, mask: Int, extra: Bundle?) {
        when (mask) {
            275 -> {
                val tag = CacheDiskUtils.getInstance().getString("mini_game_real_name")
                val needRealNameAuth = tag?.toIntOrNull() == 1
                val supplier = extra?.getLong("gameId", 0L) ?: 0L
                if (!needRealNameAuth) {
                    if (supplier > 0L) {
                        requestAuthorizePreCheck(supplier, 261)
                    } else {
                        extra?.let {
                            val gameCode = extra.getString("gameCode", "")
                            CacheMemoryStaticUtils.put("miniGameCode", gameCode)
                            GameStartRequester.preCheckGameAuth(this, supplier, mask)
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

    /**
     * Ends the running session with the given force and request id, then caches its serial and
     * gameId. handleRoomCallback's default branch reports the exit with those values. With no
     * online game nothing is sent or cached.
     */
    fun exitGame(force: Int, requestId: Int, closeRoom: Boolean?) {
        val gameInfo = GameFloatBallManager.getInstance().gameFloatBean
        gameInfo?.onlineGame?.let {
            it.id?.let {
                GameStartRequester.endGame(this, it, force, requestId, closeRoom)
            }
            it.serial?.let {
                CacheMemoryStaticUtils.put("exit_serial_no", it)
            }
            it.gameId?.let {
                CacheMemoryStaticUtils.put("exit_game_id", it)
            }
        }
    }

    /**
     * Joins the room only when the status data has a ddRid; otherwise nothing happens.
     */
    fun onGameStatusLoaded(model: ResponseItem<GameStatusBean>?) {
        model?.data?.ddRid?.let {
            joinRoomByDdRid(it)
        }
    }

    /**
     * onGameStartResponse handles the returned tips with requestId as period.
     */
    fun requestGameStartTip(gameId: Long, requestId: Int) {
        LogUtils.iTag("StartGame", "requestGameStartTip gameId:$gameId, requestId:$requestId")
        GameStartRequester.getStartTip(this, gameId, requestId)
    }

    /**
     * Reads the network_* keys that handleAuthTypeResponse cached, without removing them. Fewer
     * than 7 recommended games skips the monitor popup. Example: 6 games go straight to real-name
     * authentication, 7 show the popup. A null response counts as 0.
     */
    fun onSectionGamesLoaded(model: ResponseItem<SectionGameBean>?) {
        val gameId = CacheMemoryStaticUtils.get("network_game_id", 0L)

        val authType = CacheMemoryStaticUtils.get("network_auth_type", NO_VALUE)
        var requestId = CacheMemoryStaticUtils.get("network_request_id", 0)
        val dataCount = model?.data?.games?.size ?: 0
        if (dataCount < 7) {
            showRealNameAuth(authType, gameId, requestId)
        } else {
            showNetworkMonitorPopup(authType, gameId, requestId, model?.data?.games)
        }
    }

    /**
     * Resumes a step stored before a room exit. 0 clears the float window's room info. 1 and 18
     * pre-check the cached game with 0 or 257 and remove its id. 3 and 25 go through the party
     * prompt before the tip check. 21 joins pendingDdRid once and clears it.
     */
    fun handleGameAction(action: Int) {
        when (action) {
            0 -> {
                FloatWindowManager.getInstance(Utils.getApp()).setRoomInfo(null)
            }
            1 -> {
                val gameId: Long = CacheMemoryStaticUtils.get("gameId")
                requestAuthorizePreCheck(gameId, 0)
                CacheMemoryStaticUtils.remove("gameId")
            }
            3, 25 -> {
                val gameId: Long = CacheMemoryStaticUtils.get("gameId")
                val gameTip = CacheMemoryStaticUtils.get<GameStartTipBean>("gameTip")
                // 支持模式 32 时按 PK 处理
                val isPk = gameTip?.supportModes?.contains(32) ?: false
                confirmJoinPkGame(isPk, gameId) {
                    connectAfterTipCheckAndClear(this, gameId, gameTip, action)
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
                    pendingDdRid = ""
                }
            }
            else -> {}
        }
    }

    /**
     * Clears old samples before the new pings start, so getBestPing only sees the current node
     * list. A new single-thread executor runs each batch, and shutdown() still lets the task that
     * was already submitted finish.
     */
    fun cacheNodePingData(nodes: List<NodeBean>) {
        LogUtils.d("cacheNodePingData start:${nodes.size}")
        nodePingResults.clear()
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            cachePingResults(nodes, this)
        }
        executor.shutdown()
    }

    /**
     * Games with associatedType 2 go to requestGameStart with 261. Other games are cached as
     * supplier and game_info plus id, which connectGame and tenantConnectGame read, then branch on
     * requestCode. 2 and 274 outside a room, with startMode 2 or 4, first cache request_id and
     * fetch room parameters with 265 or 272. 258 always changes the game directly. 4, 16, 259, 6,
     * 7 and 9 refresh the float ball, and 8 connects tenant play.
     */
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
                        LogUtils.iTag("StartGame", "requestSwitchGame")
                        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
                        if (requestCode != 258) {
                            val currentRoomId = gameFloatBean?.onlineRoom?.ddRid
                            val isDouble = TextUtils.isEmpty(currentRoomId) && (gameInfo.startMode == 2 || gameInfo.startMode == 4)
                            if (isDouble) {
                                CacheMemoryStaticUtils.put("request_id", requestCode)
                                sendGameAction(gameId, if (gameInfo.startMode == 2) 265 else 272)
                                return
                            }
                        }

                        GameStartRequester.changeGame(this, gameId, requestCode)
                    }

                    4, 16, 259, 6, 7, 9 -> {
                        GameFloatBallManager.getInstance().updateWithThrottle(requestCode, false)
                    }

                    8 -> {
                        tenantConnectGame(gameId)
                    }
                    else -> {
                        LogUtils.iTag("StartGame", "requestStartGame $requestCode")
                        val isDouble = gameInfo.startMode == 2 || gameInfo.startMode == 4
                        val isStartTip = requestCode != 257
                        if (isStartTip && isDouble) {
                            CacheMemoryStaticUtils.put("request_id", requestCode)

                            val gameFloatBean =
                                GameFloatBallManager.getInstance().gameFloatBean
                            val rid = gameFloatBean?.onlineRoom?.ddRid
                            if (!TextUtils.isEmpty(rid)) {
                                val vchat = gameFloatBean?.onlineRoom?.gameType == 2
                                if (vchat) {
                                    GameStartRequester.startGame(
                                        this@GameManager,
                                        gameInfo.id,
                                        requestCode
                                    )
                                    return
                                }
                                val match = gameFloatBean?.onlineRoom?.type == 4

                                if (match) {
                                    GameStartRequester.startGame(
                                        this@GameManager,
                                        gameInfo.id,
                                        requestCode
                                    )
                                    return
                                }
                            }
                            val mask = if (gameInfo.startMode == 2) 265 else 272
                            sendGameAction(gameId, mask)
                            return
                        }
                        GameStartRequester.startGame(this, gameId, requestCode)
                    }

                }
            }
        }
    }

    /**
     * 17 logs in to the room from the cached OpenRoomMode, OpenRoomId and Password. 20 carries out
     * pendingAction: 1 refreshes the user state, and 2 joins pendingDdRid only when one is set.
     * 277 creates a room for the cached game id, which defaults to 0, and then removes it. Any
     * other mask keeps live-end data with a room serial for updateGameSceneGetPush and reports the
     * exit cached by exitGame.
     */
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
                    // With an empty pendingDdRid, pendingAction stays 2 until showConfirmDialog
                    // overwrites it.
                    2 -> {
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
                    CacheMemoryStaticUtils.remove("exit_game_create_room_game_id")
                }
            }
            else -> {
                val activity = ActivityUtils.getTopActivity()
                val data = response.data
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
        CacheMemoryStaticUtils.remove("game_start_select_node_id")
        LogUtils.iTag("GameManager", "requestSelectNode gameId:$gameId, requestId:$requestCode")
        currentGameId = gameId
        GameStartRequester.selectGameNode(this, gameId, requestCode)
    }

    /**
     * Opens any stored live-end screen first, even in landscape or during play. Push popups are
     * skipped in landscape and on PlayGameActivity. Otherwise the pushes are checked in order, and
     * the first eligible one is marked gameScene and shown as an ad for pushType 1 or as a room
     * recommendation. The loop stops at that push even when a non-room push of another type shows
     * nothing.
     */
    fun updateGameSceneGetPush(response: ResponseItem<List<ScenePushBean>>?, gameId: Long?) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val liveEndModel = CacheMemoryStaticUtils.get<LiveEndCountBean>("live_end_data", null)
        liveEndModel?.let {
            CacheMemoryStaticUtils.remove("live_end_data")
            RoomLiveEndActivity.start(activity, it)
        }
        if (response != null && response.data != null) {
            val data = response.data
            data?.let {
                if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return // 横屏不展示
                }
                if (activity is PlayGameActivity) {
                    return
                }

                outer@ for (scenePushModel in data) {

                    val showAdImageTime =
                        SharedPreferenceUtil.getShowAdImageTime(scenePushModel.id)
                    // The server ts is in seconds and is scaled to milliseconds. A ts of 0 falls
                    // back to device time. The span unit 86400000 ms is one day.
                    val currentTs =
                        if (response.ts == 0L) System.currentTimeMillis() else response.ts * 1000
                    val daysSinceShown =
                        TimeUtils.getTimeSpan(currentTs, showAdImageTime, 86400000)
                    // canShowByTime is the time check against rule and canShowByNum is the count
                    // check against interval. When rule > 0, passing either one is enough. rule == -1
                    // always shows, and rule == 0 shows only while no show time is stored (0L).
                    var canShowByTime = daysSinceShown >= scenePushModel.rule
                    val showAdImageCount =
                        SharedPreferenceUtil.getShowAdImageCount(scenePushModel.id)
                    val canShowByNum = showAdImageCount < scenePushModel.interval

                    LogUtils.i("$this -> updateGameSceneGetPush, canShowByTime=$canShowByTime, canShowByNum=$canShowByNum, ${scenePushModel.id}, ${scenePushModel.interval}, ${SharedPreferenceUtil.getShowAdImageCount(scenePushModel.id)}, ${SharedPreferenceUtil.getShowAdImageTime(scenePushModel.id)}")

                    // 首次 rule=0 直接展示
                    // rule=-1 每次进入都展示
                    // rule 大于0，按照时间间隔或展示次数判断
                    if (scenePushModel.rule == -1 || (scenePushModel.rule == 0 && showAdImageTime == 0L) || ((scenePushModel.rule > 0 && (canShowByTime || canShowByNum)))) {
                        scenePushModel.gameScene = true
                        when (scenePushModel.pushType) {
                            1 -> {
                                val popup =
                                    ScenePushAdPopup(activity, scenePushModel, canShowByNum, response)
                                popup.setOnMyClickListener(ScenePushClickListener(activity, scenePushModel, popup))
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

    /**
     * 游戏操作管理类
     */

    /**
     * 处理游戏启动提示接口的返回
     *
     * @param gameId 游戏ID
     */
    fun onGameStartResponse(responseItem: ResponseItem<GameStartTipBean>?,
                            gameId: Long,
                            period: Int) {
        if (responseItem?.code == 0) {
            val startTipBean = responseItem.data
            val supportModes = startTipBean?.supportModes
            val supported = supportModes?.contains(32) == true
            CacheMemoryStaticUtils.put("support_modes", supportModes)
            if (period == ACTION_TYPE_19) {
                confirmJoinPkGame(supported, gameId) { showSwitchGameDialog(supportModes, this, gameId, startTipBean) }
            } else if (period == ACTION_TYPE_24
                    || period == ACTION_SWITCH_ROOM
            ) {
                confirmJoinPkGame(supported, gameId) { showStartGameDialog(supportModes, this, gameId, startTipBean, period) }
            } else if (period == 257
                    || period == ACTION_JOIN_ROOM
            ) {
                confirmJoinPkGame(supported, gameId) { connectByStartMode(supportModes, this, gameId, startTipBean, period) }
            } else {
                confirmJoinPkGame(supported, gameId) { connectAfterTipCheck(this, gameId, startTipBean, period) }
            }
        } else if (responseItem?.code == 130102) {//超出游玩时长
            val activity = ActivityUtils.getTopActivity()
            if (activity is BaseActivity) {
                activity.showPlayTimeWarningPopup(responseItem.message ?: "", gameId)
            }
        } else if (responseItem?.code == 130126) {//选择订阅
            val activity: Activity = ActivityUtils.getTopActivity()
            WebViewActivity.start(
                    activity, HttpUtil.buildWebH5Url("/selectSubscribe?gameId=${responseItem.data?.gameId}"),
                    activity.getString(R.string.seletct_subscription)
            )
        } else if (responseItem?.code == 20150) {  //未实名认证
            RealNameAuthPopup(ActivityUtils.getTopActivity()).showWithCallback()
        } else if ((responseItem?.code == 20151)
                || (responseItem?.code == 20152)
                || (responseItem?.code == 20153)) { //未成年
            MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    responseItem?.data?.msg,
                    responseItem?.data?.remark
            ).showWithCallbacks()
        } else if ((responseItem?.code == 20157) || (responseItem?.code == 20156)) { //实人认证
            val activity = ActivityUtils.getTopActivity()
            if (activity is SlyActivity) {
                activity.showFaceCertifyPopup(responseItem!!.code, "gamePlay")
            }
        } else if ((responseItem?.code == 130464) || (responseItem?.code == 130465)) {
            val activity: Activity = ActivityUtils.getTopActivity()
            val popup = MemberPopup(activity, responseItem?.message, "取消")
            popup.setOnMyClickListener(VipCenterClickListener(activity))
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popup).show()
        } else {
            GameToast.showUnusualToast(responseItem?.message)
        }
        if (responseItem?.code != 0) {
            refreshStartGameButtons(false)
        }
    }

    // 判断是否需要显示游戏提示
    fun shouldShowTip(gameId: Long, message: String?): Boolean {
        val data = GameFloatBallManager.getInstance().gameFloatBean
        if (data != null) {
            if (data.onlineGame?.isHasGameOnline == true) {
                val onlineGame = data.onlineGame
                if (onlineGame?.gameId == gameId) {
                    return false
                }
            }
        }

        if (!TextUtils.isEmpty(message)) {
            if (!TextUtils.equals(
                            SPUtils.getInstance().getString(getGameTipsMessageKey(gameId)), message
                    )) { //继续显示
                saveTipChecked(gameId, false)
                return true
            } else { //消息相同
                val tipsShown = SPUtils.getInstance().getBoolean(getGameTipsKey(gameId))
                return !tipsShown
            }
        }
        return false
    }

    /**
     * Cancels id 8001, the same id showGameReadyNotification posts under.
     */
    fun cancelNotification(activity: Activity) {
        val service = activity.baseContext.getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManager = service as NotificationManager?
        if (notificationManager != null) {
            LogUtils.iTag("GameManager", "cancelNotification")
            notificationManager.cancel(DEFAULT_REQUEST_ID)
        }
    }

    /**
     * ok_tv marks the room battle ready only while the running session has an id. Mask 22 sends
     * the result to onGameRequestResult, which then refreshes the user state.
     */
    private fun showConfirmPopup(title: String?, content: String?) {
        val topActivity: Activity = ActivityUtils.getTopActivity()
        val popup = CommonPopupV2(
                topActivity, title, content, "取消", "确定"
        )
        popup.setClickListener(object : ClickListener {
            override fun onClick(view: View?) {
                if (view?.id == R.id.ok_tv) {
                    val gameInfo = GameFloatBallManager.getInstance().gameFloatBean
                    val gameBean = gameInfo?.onlineGame
                    gameBean?.id?.let {
                        HttpUtil.setRoomBattleReady(
                                this@GameManager, 4, ACTION_TYPE_22
                        )
                    }
                }
            }
        })
        XPopup.Builder(topActivity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(popup).show()
    }

    /**
     * Requests the fast-start data with request id 9. Despite the name, nothing is fetched per
     * game.
     */
    fun requestGameInfo() {
        GameStartRequester.getTyFast(this, 9)
    }

    /**
     * Sends moveGame with the action, the request that moves the running session to this device.
     */
    fun stopActionType(action: Int) {
        GameStartRequester.moveGame(this, action)
    }

    /**
     * Fetches the game's version list, which handleGameVersions uses to decide on account binding.
     */
    fun startActionForGame(gameId: Long, action: Int) {
        GameStartRequester.getGameVersions(this, gameId, action)
    }

    /**
     * Fetches market game info, which handleMarketGameInfo turns into the self-provided-account
     * popup.
     */
    fun dispatchActionForGame(gameId: Long, action: Int) {
        GameStartRequester.getMarketGameInfo(gameId, this, action)
    }

    /**
     * Fetches the user's battle state. checkAndStartGame, handleRoomCallback and
     * onGameRequestResult use it as the last step of a battle start.
     */
    fun refreshUserState() {
        GameStartRequester.getRbUser(this)
    }

    /**
     * Requests the game node with NO_VALUE (-1) as the request id.
     */
    fun stopCurrentGame() {
        GameStartRequester.getGameNode(this, NO_VALUE)
    }

    /**
     * pingResult defaults to 0, so callers must name action when they leave it out.
     */
    fun sendGameAction(pingResult: Long = 0L, action: Int) {
        GameStartRequester.getRoomParams(this, pingResult, action)
    }

    /**
     * A null pkgName is passed on unchanged.
     */
    fun requestTipMessage(pkgName: String? = null) {
        HttpUtil.requestTipMessage(this, pkgName = pkgName)
    }

    /**
     * 是否当前用户
     */
    fun isCurrentUser(pkUser: PKUserBean?): Boolean {
        return pkUser?.userId == AppUtil.getCurrentUser()?.uid
    }

    /**
     * 是否正在房间与好友一起玩（浮球有房间号且房间 gameType 为 2）
     */
    fun isPlayingInRoom(bean: GameFloatBean?): Boolean {
        return !TextUtils.isEmpty(bean?.onlineRoom?.ddRid) && bean?.onlineRoom?.gameType == 2
    }

    /**
     * 创建对战
     */
    fun docreateGame() {
        GameStartRequester.createRb(this)
    }

    /**
     * 记录当前游戏的提示是否已显示
     */
    fun setTipShown(shown: Boolean) {
        saveTipChecked(currentGameId, shown)
    }

    /**
     * 切换游戏前是否需要二次确认（当前在房间内）
     */
    fun isSwitchConfirmNeeded(): Boolean {
        return !TextUtils.isEmpty(GameFloatBallManager.getInstance().gameFloatBean?.onlineRoom?.ddRid)
    }

    /**
     * 加入游戏：房间内观战者由房间自己的游戏画面连接（requestId 16），全屏时正常启动
     */
    fun joinGame(gameId: Long, isWatch: Boolean = false, isFullScreen: Boolean = false) {
        requestAuthorizePreCheck(gameId, if (isWatch && !isFullScreen) REQUEST_CODE_16 else 0)
    }
}
