package com.valvavia.sly.android.common

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.bean.room.PKUserBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import popup.PopupDialog

class GameManager : BaseGameManager() {

    var nodePingResults: MutableList<NodePingResult> = ArrayList<NodePingResult>()

    /**
     * The instance is created on first access to SingletonHolder, and every caller then shares it.
     */
    object SingletonHolder {
        private val        gameManager: GameManager = GameManager()
        fun getGameManager(): GameManager {
            return gameManager
        }
    }

    companion object {
        fun getInstance(): GameManager {
            return SingletonHolder.getGameManager()
        }
        const val ACTION_CONFIRM_EXIT = 23
        const val ACTION_SWITCH_ROOM = 32
        const val ACTION_JOIN_ROOM = 258
        const val ACTION_CREATE_ROOM = 259
        const val ACTION_LEAVE_ROOM = 260
        const val ACTION_OPEN_GAME = 263
        const val ACTION_CLOSE_GAME = 264
        const val GAME_TIPS_KEY = "game_tips"
        const val REQUEST_CODE_PK = 0x111
        const val ACTION_TYPE_3 = 3
        const val ACTION_TYPE_4 = 4
        const val ACTION_TYPE_5 = 5
        const val ACTION_TYPE_6 = 6
        const val ACTION_TYPE_20 = 20
    }

    /**
     * 作用描述： 开启对战前检查当前游戏与房间状态
     */
    fun checkAndStartGame() {
        // With no activity on top the call is dropped without any feedback.
        var activity = ActivityUtils.getTopActivity() ?: return
        // Without a token nothing starts; the login prompt appears only when the top activity is a
        // BaseActivity.
        if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
            if (activity is BaseActivity) {
                (activity as BaseActivity).oneLoginRequestToken()
            }
            return
        }

        var inGame = false
        var message = ""
        var b = GameFloatBallManager.getInstance().gameFloatBean
        var onlineGame = b?.onlineGame
        if (onlineGame != null && onlineGame.isHasGameOnline()) {
            inGame = true
        }
        if (inGame) {
            // In mode 8, only statuses 12 and 13 to 16 stop here; any other status falls through
            // and starts the match without a prompt.
            if (onlineGame?.gameMode == 8) {
                if (onlineGame?.status == 12) {
                    showConfirmPopup("温馨提示", "你当前有正在进行中的对战，确定要退出并快速匹配对手吗？")
                    return
                } else if (onlineGame?.status == 13 || onlineGame?.status == 14 || onlineGame?.status == 15 || onlineGame?.status == 16) {
                    confirmExit()
                    return
                }
            } else {
                val room = b?.onlineRoom
                // A game running outside any room needs confirmation; one inside a room with an id
                // falls through and starts directly.
                if (TextUtils.isEmpty(room?.ddRid)) {
                    showRunningGameConfirm("温馨提示", "当前正在运行 ${onlineGame?.gameName} 确定要退出游戏并创建对战吗？", 1)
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
                    if (view?.getId() == R.id.tv_ok) {
                        refreshStatus()
                    }
                }
            })
            // The popup can't be dismissed by back or by touching outside, so the user must pick a
            // button; only tv_ok acts.
            PopupDialog.Builder(activity).setCancelOnBack(false).setCancelOnTouchOutside(false).setContentPopup(commonPopupV2).show()
        } else {
            refreshUserState()
        }
    }


    /**
     * 作用描述： 启动游戏
     */
    fun launchGame(gameId: Long, action: Int, bundle: Bundle?) {
        // Every call is tracked, including actions other than 1 and 2, which do nothing else.
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "游戏详情页", "启动游戏", gameId.toString())
        when (action) {
            1 -> {
                startGameSession(gameId)
            }

            2 -> {
                // Only action 2 checks the login token; action 1 starts the session without it.
                if (TextUtils.isEmpty(SharedPreferenceUtil.getToken())) {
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
                    // A caller's bundle is reused and gets gameId written into it; a fresh Bundle
                    // is made only when none is passed.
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
        if (onlineGame != null && onlineGame.isHasGameOnline()) {
            inGame = true
        }
        if (inGame) {
            if (onlineGame?.gameMode == 8) {
                // A null owner or the current user's own room skips every mode-8 prompt, so the
                // join goes ahead at once.
                if (owner != null && !isCurrentUser(owner)) {
                    if (onlineGame?.status == 11 || onlineGame?.status == 12) {
                        showConfirmDialog("温馨提示", "确定要退出当前房间并进入Ta的房间吗？", 2, ddRid)
                        return
                    } else if (onlineGame?.status == 13 || onlineGame?.status == 14 || onlineGame?.status == 15 || onlineGame?.status == 16) {
                        confirmExit()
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
            // Even out of a game, leaving a room of gameType 3 needs confirmation before joining
            // another.
            if (!TextUtils.isEmpty(b?.onlineRoom?.ddRid) && (b?.onlineRoom)?.gameType == 3) {
                showActionConfirmPopup("切换房间", "进入他人房间就无法继续当前房间的游戏了哦，确定要退出并切换新房间吗？", ddRid)
                return
            }
        }


        if (!TextUtils.isEmpty(message)) {
            var commonPopupV2 = CommonPopupV2(activity, title, message, "取消", "确定")
            commonPopupV2.setClickListener(object : ClickListener {
                override fun onClick(view: View?) {
                    if (view?.getId() == R.id.tv_ok) {
                        joinRoomByDdRid(ddRid)
                    }
                }
            })
            PopupDialog.Builder(activity).setCancelOnBack(false).setCancelOnTouchOutside(false).setContentPopup(commonPopupV2).show()
        } else {
            joinRoomByDdRid(ddRid)
        }
    }


}
