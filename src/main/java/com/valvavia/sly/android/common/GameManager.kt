package com.valvavia.sly.android.common

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import bj.b_2
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.k_2
import com.blankj.utilcode.util.r0_2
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
import com.tencent.mm.opensdk.utils.Log
import callback.w_2

class GameManager private constructor() : BaseGameManager() {
    var fastInPKPopup: FastInPKBottomPopup? = null
    var pendingAction = 0
    var pendingDdRid: String = ""
    var commonPopup: CommonPopupV2? = null
    var currentGameId: Long = 0L
    /**
     * This starts empty and is filled only by cachePingResult.
     */
    var nodePingResults: MutableList<NodePingResult> = ArrayList<NodePingResult>()
    /**
     * The nested object is created on first access to getInstance, so every caller shares one
     * GameManager.
     */
    private object SingletonHolder{
        val gameManager: GameManager = GameManager()
    }

    companion object {
        const val GAME_TIPS = "game_tips"
        const val GAME_TIPS_MESSAGE = "game_tips_message"
        const val GAME_INFO = "game_info"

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

        fun connectAfterTipCheck(
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?,
            requestId: Int
        ) {
            // A null tipBean passes a null tip to shouldShowTip.
            val shouldShowTip = manager.shouldShowTip(gameId, tipBean?.tip)
            if (shouldShowTip) {
                manager.showGameTipPopup(gameId, tipBean, requestId)
            } else {
                manager.connectGame(gameId, requestId)
            }
        }

        fun getInstance(): GameManager {
            return SingletonHolder.gameManager
        }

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

        fun onMiniGameCallback(
            requestId: Int,
            callback: (() -> Unit)?,
            manager: GameManager
        ) {
            // Request 279 only runs the callback. Any other id sends the stored "miniGameCode"
            // with request 261, and the entry is removed even when it was missing or not a String.
            if (requestId == 279) {
                callback?.invoke()
            } else {
                (k_2.c("miniGameCode") as? String)?.let { miniGameCode ->
                    HttpUtil.requestMiniGame(manager, miniGameCode = miniGameCode, requestId = 261)
                }
                k_2.n("miniGameCode")
            }
        }

        fun connectAfterTipCheckAndClear(
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean,
            requestId: Int
        ) {
            val shouldShowTip = manager.shouldShowTip(gameId, tipBean.tip)
            if (shouldShowTip) {
                // A requestId of 25 continues as 5 and any other value as 2. Those are the same
                // codes used when a room's mode is supported (5) and when switching is confirmed
                // (2).
                manager.showGameTipPopup(gameId, tipBean, if (requestId == 25) 5 else 2)
            } else {
                manager.connectGame(gameId, if (requestId == 25) 5 else 2)
            }
            // The "gameId" and "gameTip" entries stored before joinRoomByType are removed once
            // used. A later flow therefore cannot pick up this game again.
            k_2.n("gameId")
            k_2.n("gameTip")
        }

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

        fun cachePingResult(
            node: NodeBean, manager: GameManager, pingTime: Double
        ) {
            // Only positive times are kept; zero or negative values are logged and dropped.
            if (pingTime > 0) {
                NodePingResult().apply {
                    id = node.id
                    // The ping time is truncated, not rounded. 12.7 becomes 12, and 0.4 becomes 0
                    // even though it passed the positive check.
                    ping = pingTime.toLong()
                }.let { nodePingResult ->
                    manager.nodePingResults.add(nodePingResult)
                }
                LogUtils.l("cacheNodePingData id:${node.id},time:$pingTime")
            } else {
                LogUtils.l("cacheNodePingData time <=0")
            }
        }

        fun connectByStartMode(
            list: List<Any?>?,
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?,
            requestId: Int
        ) {
            // A start_mode that is missing or not an Int is looked up as null. It matches only if
            // the list itself holds null.
            if (list != null && list.contains(k_2.c("start_mode") as? Int)) {
                val shouldShowTip = manager.shouldShowTip(gameId, tipBean?.tip)
                if (shouldShowTip) {
                    manager.showGameTipPopup(gameId, tipBean, requestId)
                } else {
                    manager.connectGame(gameId, requestId)
                }
            } else {
                // A start_mode of 2 selects the first message. Every other value, including a
                // missing one, selects the second.
                GameToast.showUnusualToast(if ((k_2.c("start_mode") as? Int) == 2) "该游戏不支持接力玩" else "该游戏不支持搭手玩")
                // The start buttons are refreshed whenever the mode is rejected.
                manager.refreshStartGameButtons(true)
            }
        }

        fun showSwitchGameDialog(
            list: List<Int?>?,
            manager: GameManager,
            gameId: Long,
            tipBean: GameStartTipBean?
        ) {
            val activity = a_2.O()
            val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
            // Membership is tested against the online game's mode here, while showStartGameDialog
            // tests the online room's mode. A null bean or mode counts as a match only if the list
            // contains null.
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
            commonPopup.setClickListener(object : w_2 {
                override fun onClick(view: View?) {
                    // When the game is in the list, the negative button ("switch now") connects
                    // directly with request 2. Otherwise the negative button ("confirm") stores
                    // the game and joins with type 3.
                    if (view != null && view.id == R.id.btn_negative) {
                        if (isGameInList) {
                            if (manager.shouldShowTip(gameId, tipBean?.tip)) {
                                manager.showGameTipPopup(gameId, tipBean, 2)
                            } else {
                                manager.connectGame(gameId, 2)
                            }
                        } else {
                            k_2.j("gameId", gameId)
                            k_2.j("gameTip", tipBean)
                            manager.joinRoomByType(3)
                        }
                    } else if (view != null && view.id == R.id.btn_positive && isGameInList) {
                        k_2.j("gameId", gameId)
                        k_2.j("gameTip", tipBean)
                        manager.joinRoomByType(3)
                    }
                }
            })

            b_2.b_3(activity).N(false).M(false).r(commonPopup).show()
        }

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
                    // Request 32 continues as 276 and everything else as 5. For example, 32
                    // becomes 276 and 7 becomes 5.
                    manager.showGameTipPopup(gameId, tipBean, if (requestId == 32) 276 else 5)
                } else {
                    manager.connectGame(gameId, if (requestId == 32) 276 else 5)
                }
                // A supported room mode connects without a popup. The popup below appears only for
                // unsupported modes.
                return
            }
            // With no current activity, nothing is shown and nothing is connected.
            val activity = a_2.O() ?: return
            val commonPopup = CommonPopupV2(
                activity,
                "启动游戏",
                "当前房间不支持该游戏，启动游戏后将退出当前房间",
                "取消",
                "确定"
            )
            commonPopup.setClickListener(object : w_2 {
                override fun onClick(view: View?) {
                    if (view != null && view.id == R.id.btn_negative) {
                        k_2.j("gameId", gameId)
                        k_2.j("gameTip", tipBean)
                        // Code 25 is the value connectAfterTipCheckAndClear later turns into 5.
                        // The stored gameId and gameTip feed that step.
                        manager.joinRoomByType(25)
                    }
                }
            })
            commonPopup.showWithArgs()
        }

    }

    fun startEnterRoom(activity: Activity?, serial: String?, ticket: String?, detail: ConnectDetail?) {
        LogUtils.E("SlyApp-GameManager","startEnterRoom")
        //存入Cache
        k_2.j("room_connect_detail", detail)
        // BaseStartGameActivity is tested first, so an activity of both types goes through
        // enterRoom. The detail is stored even when neither type matches and no room is entered.
        if (activity is BaseStartGameActivity) {
            activity.enterRoom(serial, ticket)
        } else if (activity is BaseActivity) {
            activity.checkEnterRoom(serial, ticket)
        }
    }

    fun showWarningPopup(message: String) {
        val activity = a_2.O() ?: return
        val commonPopup = CommonPopupV2(
            activity,
            "温馨提示",
            message,
            null,
            "好的"
        )
        b_2.b_3(activity).N(false).M(false).r(commonPopup).show()
    }

    fun handleGameVersions(
        response: ResponseItem<List<Category>>?,
        gameId: Long,
        requestId: Int
    ) {
        if (response != null && response.data != null) {
            val versions = response.data as List<Category>
            // The whole list is stored under "game_version_list" before matching.
            // handleMarketGameInfo reads it back from there.
            k_2.j("game_version_list", versions)
            for (category in versions) {
                // Only the first category whose id equals gameId, carries flag 1 and has no stored
                // accounts leads to the bind flow.
                if (category.id.toLong() == gameId && AppUtil.hasFlag(category.attr, 1)) {
                    val accounts = MyAccountDBManager.getInstance()?.findByGameId(gameId)
                    val size = accounts?.size ?: 0
                    if (size == 0) {
                        k_2.j("bind_game_name", category.name)
                        k_2.j("bind_game_logo", category.logo)
                        dispatchActionForGame(gameId, requestId)
                        return
                    }
                }
            }
        }
        // This is reached for a null response, for null data, when no category matches, and when
        // accounts already exist for the game.
        requestSelectNode(gameId, requestId)
    }

    fun saveTipChecked(gameId: Long, checked: Boolean) {
        // An empty key skips the write, leaving any earlier value in place.
        if (!TextUtils.isEmpty(getGameTipsKey(gameId))) {
            r0_2.i().F(getGameTipsKey(gameId), checked)
        }
    }

    fun handleMarketGameInfo(
        response: ResponseItem<MarketGameInfoBean?>?,
        gameId: Long,
        requestId: Int
    ) {
        if (response != null && response.isSuccess) {
            val value = response.data
            // The id argument is -1 on success, a remaining category id on failure, or -2 when
            // none remain.
            showSelfProvidAccountPopup(-1, gameId, value?.url, requestId)
        } else {
            val versions =
                k_2.e(
                    "game_version_list",
                    null as Any?
                ) as MutableList<Category>?
            val iterator = versions?.iterator()
            while (iterator?.hasNext() == true) {
                val next = iterator.next()
                // Categories carrying flag 1 are removed through the iterator while looping, so
                // the list read above shrinks in place.
                if (AppUtil.hasFlag(next.attr, 1)) {
                    iterator.remove()
                }
            }
            if ((versions?.size ?: 0) > 0) {
                // After filtering, the first remaining category is the one chosen.
                val category = versions?.get(0)
                showSelfProvidAccountPopup(category?.id, gameId, requestId = requestId)
            } else {
                showSelfProvidAccountPopup(-2, gameId, requestId = requestId)
            }
        }
    }

    fun connectGame(gameId: Long, requestId: Int) {
        LogUtils.E("StartGame", "connectGame gameId:$gameId, requestId:$requestId")
        GameStartRequester.getGameInfo(this, gameId, requestId)
    }

    fun saveGameTipMessage(gameId: Long, message: String?) {
        if (!TextUtils.isEmpty(getGameTipsMessageKey(gameId))) {
            // A null message is stored as an empty string.
            r0_2.i().B(getGameTipsMessageKey(gameId), message ?: "")
        }
    }

    fun updateMiniGame(response: ResponseItem<MiniGameBean?>?) {
        if (response != null && response.errcode == 0) {
            // Success with null data returns early, so the start buttons are not refreshed.
            val miniGameBean = response.data ?: return

            Log.d("miniGame", "updateMiniGame " + miniGameBean.gameId + ", mode=" + miniGameBean.mode + " , " + miniGameBean.startUrl)
            val activity = a_2.O()
            if (activity is SlyActivity) {
                if (GameFloatManager.getInstance().isFloatAvailable()) {
                    if (GameFloatManager.getInstance().hasForegroundGame(miniGameBean.gameId)) {
                        // 前台同款游戏再启：禁用
                        GameToast.showUnusualToast("已在当前游戏")
                    } else if (GameFloatManager.getInstance().hasBackgroundGame(miniGameBean.gameId)) {
                        // 后台同款游戏再启：直接回到原界面（没有界面就恢复界面）
                        if (a_2.T(H5Activity::class.java)) {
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
            // The buttons are refreshed after any successful response, even when the current
            // activity is not a SlyActivity.
            refreshStartGameButtons(true)
        } else {
            GameToast.showUnusualToast(response?.message)
        }
    }

    class MiniGameSwitchClickListener(
        private val activity: Activity,
        private val miniGameBean: MiniGameBean
    ) : w_2 {
        override fun onClick(view: View?) {
            // Only the positive button opens the new mini game. Any other button starts nothing.
            if (view!!.id == R.id.btn_positive) {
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
}
