package com.valvavia.sly.android.common

import android.text.TextUtils
import android.view.View
import bj.b_2
import callback.ClickListener
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.a_2
import com.blankj.utilcode.util.k_2
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.bean.room.PKUserBean
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

class GameManager : BaseGameManager() {

    companion object {

        fun getInstance() = SingletonHolder.gameManager

        const val ACTION_TYPE_22 = 22
        const val ACTION_CONFIRM_EXIT = 23
        const val ACTION_TYPE_24 = 24
        const val BATTLE_CODE = 25
        const val ACTION_SWITCH_ROOM = 32

        const val ACTION_OPEN_GAME = 263
        const val ACTION_CLOSE_GAME = 264

        const val GAME_TIPS_KEY = "game_tips"

        /**
         * 游戏相关信息
         */
        const val GAME_INFO_KEY = "game_info"

        const val NO_VALUE: Int = -1

        const val ACTION_TYPE_1: Int = 1
        const val ACTION_TYPE_3: Int = 3
        const val ACTION_TYPE_4: Int = 4
        const val ACTION_TYPE_5: Int = 5
        const val ACTION_TYPE_6: Int = 6
        const val REQUEST_CODE_PK = 0x111

    }

    /**
     * The instance is created on first access to this holder. JVM class initialisation makes that
     * creation happen once across threads.
     */
    object SingletonHolder {
        val gameManager = GameManager()
    }

    var pendingAction = 0
    var commonPopup: CommonPopupV2? = null

    /**
     * Node延时
     */
    var nodePingResults = mutableListOf<NodePingResult>()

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
        LogUtils.E("StartGame", "startGame gameId：" + gameId + ", autoStartGame:" + autoStartGame + ", backStartGame:" + backStartGame + ", tenantRelayGame:" + tenantRelayGame + ", backgroundStartGame:" +
                backgroundStartGame + ", relayGame:" + relayGame + ", startModeGame:" + startModeGame + ", shareArchive:" + shareArchive + " currentUseVkKey:" + currentUseVkKey)
        currentUseVkKey?.run {
            // The key is stored before the activity check, so it is saved even when startGame
            // returns with no activity.
            k_2.j("current_use_vk_key", this)
        }
        // Without a current activity no popup can be shown, so the call returns without doing
        // anything.
        val activity = a_2.O() ?: return
        // A tenant relay start is dispatched before the token check, so it never triggers the
        // login prompt; every other path requires a non-empty token.
        if (tenantRelayGame) {
            dispatchGameAction(gameId, 8)
        } else if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            }
        } else {
            refreshStartGameButtons(false)

            val bean = GameFloatBallManager.getInstance().getGameFloatBean()
            // This branch runs only when no game is online and the floating bean is not a dd room
            // game; a null bean also lands here.
            if (bean?.onlineGame?.isHasGameOnline != true && !isDdRoomGame(bean)) {
                val gameRoom = (bean?.onlineRoom?.gameType == 3)
                // A gameType 3 room with a ddRid always asks for confirmation first and returns,
                // so the relay, start mode, share archive and requestId flags below are not acted
                // on directly here.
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
                        RelayConfirmListener(
                            gameId,
                            this,
                            relayGame
                        )
                    )
                    b_2.b_3(activity).N(false).M(false).r(popupV2)
                        .show()
                    return
                }

                // 接力游戏
                if (relayGame) {
                    // The flags are checked in a fixed order: relayGame beats startModeGame, which
                    // beats shareArchive, which beats requestId 276. Reordering changes which
                    // request is sent when several flags are true.
                    requestAuthorizePreCheck(gameId, 257)
                    return
                } else if (startModeGame) {
                    GameRoomApi.startGame(this, gameId, 257)
                    return
                } else if (shareArchive) {
                    requestAuthorizePreCheck(gameId, REQUEST_CODE_PK)
                } else if (requestId == 276) {
                    var ddRid: String? = bean?.onlineRoom?.ddRid
                    if (!TextUtils.isEmpty(ddRid)) {
                        // With an online room of type 4, a 276 request is sent as 32 instead.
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
                    requestStartGame(gameId)
                }
            } else {
                val clickListener = SwitchRoomClickListener(bean, this, gameId)

                // 判断是否需要弹出二次确认
                if (isSwitchConfirmNeeded()) {

                    val gameRoom = bean?.onlineRoom?.gameMode == 32
                    // Only a gameMode 32 room with a different online gameId gets a confirmation;
                    // in any other case this branch does nothing.
                    if (gameRoom && bean?.onlineGame?.gameId != gameId ) {
                        val type = if (relayGame) {
                            6
                        } else {
                            5
                        }
                        val confirmShown = showAuthConfirm(type, listener = clickListener)
                        // If no confirmation was shown, the switch runs at once through the same
                        // listener with a null view.
                        if (!(confirmShown.first as Boolean)) {
                            clickListener.onClick(null)
                        }
                    }
                } else {
                    if (bean?.onlineGame?.gameMode == 8) {
                        // A missing status counts as 0, so it takes the confirmation popup rather
                        // than the blocking message.
                        val status = bean?.onlineGame?.status ?: 0
                        if (status > 12) {
                            showMessage("你当前有正在进行中的对战，请结束当前对战后再开启游戏")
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
                                    if (view?.id == R.id.ll_right) {
                                        updateGameStatus(
                                            gameId,
                                            2
                                        )
                                    } else if (view?.id == R.id.ll_left) {
                                        setTipShown(true)
                                    }
                                }
                            })
                            b_2.b_3(activity).N(false).M(false).r(popupV2)
                                .show()
                        }
                        // Every gameMode 8 path ends here, so none of the flag branches below run
                        // during a room battle.
                        return
                    } else if (requestId == 276) {
                        dispatchGameAction(gameId, requestId)
                    } else if (autoStartGame) {
                        /** 自动开始游戏 */
                        dispatchGameAction(gameId,ACTION_TYPE_6)
                        return
                    } else if (backStartGame) {
                        dispatchGameAction(gameId,7)
                    } else if (backgroundStartGame) {
                        dispatchGameAction(gameId,16)
                    } else if (startModeGame) {
                        GameRoomApi.changeGame(this, gameId, 258)
                    } else if (shareArchive) {
                        connectGame(gameId, modId, 274)
                    } else {
                        /**
                         * 当前在线的游戏和 mod 与要开始的一致时，直接进入当前游戏
                         */
                        if (bean?.onlineGame?.gameId == gameId && bean?.onlineGame?.modId == modId) {
                            dispatchGameAction(gameId, 7)
                            return
                        }
                        // Falls back to connecting with 258 for relay and 5 otherwise, replacing
                        // the online game.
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
        val activity = a_2.O()
        // Only users with the cross_screen privilege see the dialog; everyone else goes straight
        // to onCrossScreenUnavailable.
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
                    if (view?.id == R.id.ll_right) {
                        // The given action is stopped only on the right-hand button; cancelling
                        // leaves it running.
                        stopActionType(actionType)
                    }
                }
            })
            b_2.b_3(activity).N(false).M(false).r(
                popupV2
            ).show()
        } else {
            onCrossScreenUnavailable()
        }
    }

    /*
    * 加入对战
    */
    fun joinPkBattle(serialNo: String, pkUserBean: PKUserBean?) {
        val activity = a_2.O() ?: return
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            if (activity is BaseActivity) {
                activity.oneLoginRequestToken()
            }
        } else {
            val bean = GameFloatBallManager.getInstance().getGameFloatBean()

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
                    val cachedUser = UserInfoLoader.getInstance().getCachedUser(pkUserBean.userId, 1)
                    tipsContent = "即将加入与 ${cachedUser?.displayName} 的对战"
                }

            } else {
                if (bean?.onlineGame?.gameMode == 8) {
                    // The online game is in gameMode 8. Statuses 11 and 12 ask before joining,
                    // while 13 to 16 show the exit confirmation instead. Any other status leaves
                    // tipsContent empty, so the room is joined without asking.
                    if (pkUserBean != null && !isCurrentUser(pkUserBean)) {
                        val status = bean?.onlineGame?.status
                        if (status == 11 || status == 12) {
                            val cachedUser = UserInfoLoader.getInstance().getCachedUser(pkUserBean.userId, 1)
                            tipsContent = "即将加入与 ${cachedUser?.displayName} 的对战"
                        } else if (status == 13 || status == 14 || status == 15 || status == 16) {
                            showBattleExitConfirm()
                            return
                        }
                    } else if (pkUserBean != null && isCurrentUser(pkUserBean)) {
                        // When the PK user is the current user, the call goes through HttpUtil
                        // with that user's ddRid, and no room is joined here.
                        HttpUtil.callObWithDefaults(this, pkUserBean.ddRid)
                        return
                    }
                } else {
                    if (TextUtils.isEmpty(bean?.onlineRoom?.ddRid)) {
                        tipsContent =
                            "当前正在运行 ${bean?.onlineGame?.gameName} 确定要退出游戏并创建对战吗？"
                    } else if (bean?.onlineRoom?.gameType == 2) {
                        tipsContent = "当前正在房间与好友一起玩，确定要开启对战吗？"
                    }
                    // The button text changes even when no message is set. With a ddRid and a
                    // gameType other than 2, tipsContent stays empty and the join happens
                    // directly.
                    rightText = "确定"
                }
            }

            // An empty tipsContent means no confirmation is needed, so the room is joined at once.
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
                        if (view?.id == R.id.ll_right) {
                            joinPkRoom(true, serialNo)
                        }
                    }
                })
                b_2.b_3(activity)
                    .N(false)
                    .M(false)
                    .r(popupV2)
                    .show()
            } else {
                joinPkRoom(true, serialNo)
            }
        }
    }
}
