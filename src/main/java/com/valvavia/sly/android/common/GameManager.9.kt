package com.valvavia.sly.android.common

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import bj.b_2.b_3
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.k_2
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.GameStartTipBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.bean.room.PKUserBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.FastInPKBottomPopup
import com.valvavia.sly.android.dialog.MemberPopup
import com.valvavia.sly.android.dialog.MinorPopup
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ToastHelper
import callback.w_2

/**
 * 游戏操作管理类
 */
class GameManager : BaseGameManager() {

    /**
     * 处理游戏启动提示接口的返回
     *
     * @param gameId 游戏ID
     */
    fun onGameStartResponse(responseItem: ResponseItem<GameStartTipBean>?,
                            gameId: Long,
                            period: Int) {
        if (responseItem?.errcode == 0) {
            val startTipBean = responseItem.data
            val supportModes = startTipBean?.supportModes
            // This is false when supportModes is null or lacks 32. The same flag goes to
            // runAfterModeCheck in every period branch below.
            val supported = supportModes?.contains(32) == true
            k_2.j("support_modes", supportModes)
            // The period picks the handler: 19; 24 or 32 (ACTION_SWITCH_ROOM); 257 or 258
            // (ACTION_JOIN_ROOM); anything else goes to the default handler.
            if (period == ACTION_TYPE_19) {
                runAfterModeCheck(supported, gameId) { onStartTipType19(supportModes, this, gameId, startTipBean) }
            } else if (period == ACTION_TYPE_24
                    || period == ACTION_SWITCH_ROOM
            ) {
                runAfterModeCheck(supported, gameId) { onStartTipType24Or32(supportModes, this, gameId, startTipBean, period) }
            } else if (period == 257
                    || period == ACTION_JOIN_ROOM
            ) {
                runAfterModeCheck(supported, gameId) { onRoomStartTip(supportModes, this, gameId, startTipBean, period) }
            } else {
                runAfterModeCheck(supported, gameId) { onDefaultStartTip(this, gameId, startTipBean, period) }
            }
        } else if (responseItem?.errcode == 130102) {//超出游玩时长
            val activity = ActivityUtils.getTopActivity()
            // The warning only appears when the top activity is a BaseActivity. Otherwise nothing
            // is shown, but the start state is still reset below.
            if (activity is BaseActivity) {
                activity.showPlayTimeWarningPopup(responseItem.errmsg ?: "", gameId)
            }
        } else if (responseItem?.errcode == 130126) {//选择订阅
            val activity: Activity = ActivityUtils.getTopActivity()
            WebViewActivity.start(
                    activity, HttpUtil.buildWebH5Url("/selectSubscribe?gameId=${responseItem.data?.gameId}"),
                    activity.getString(R.string.seletct_subscription)
            )
        } else if (responseItem?.errcode == 20150) {  //未实名认证
            RealNameAuthPopup(ActivityUtils.getTopActivity()).showPopup()
        } else if ((responseItem?.errcode == 20151)
                || (responseItem?.errcode == 20152)
                || (responseItem?.errcode == 20153)) { //未成年
            MinorPopup(
                    ActivityUtils.getTopActivity(),
                    0,
                    responseItem?.data?.msg,
                    responseItem?.data?.remark
            ).showPopup()
        } else if ((responseItem?.errcode == 20157) || (responseItem?.errcode == 20156)) { //实人认证
            val activity = ActivityUtils.getTopActivity()
            if (activity is SlyActivity) {
                // The errcode has just matched 20157 or 20156, so responseItem cannot be null
                // here.
                activity.showFaceCertifyPopup(responseItem!!.errcode, "gamePlay")
            }
        } else if ((responseItem?.errcode == 130464) || (responseItem?.errcode == 130465)) {
            val activity: Activity = ActivityUtils.getTopActivity()
            val popup = MemberPopup(activity, responseItem?.errmsg, "取消")
            popup.setOnMyClickListener(MyOnClickListener(activity))
            b_3(activity).N(false).M(false).r(popup).show()
        } else {
            ToastHelper.showUnusualToast(responseItem?.errmsg)
        }
        // Runs after any branch above, including a null response, whose errcode is null and so not
        // 0. Every failure re-enables starting, while success leaves the start state to the
        // start-tip handlers.
        if (responseItem?.errcode != 0) {
            updateStartState(true)
        }
    }

    var currentGameId: Long = 0
    var fastInPKPopup: FastInPKBottomPopup? = null
    var commonPopup: CommonPopupV2? = null

    // 判断是否需要显示游戏提示
    fun shouldShowTip(gameId: Long, message: String?): Boolean {
        val data = GameFloatBallManager.getInstance().getGameFloatBean()
        // No tip is shown for the game that is already running online.
        if (data != null) {
            if (data.onlineGame?.isHasGameOnline == true) {
                val onlineGame = data.onlineGame
                if (onlineGame?.gameId == gameId) {
                    return false
                }
            }
        }

        // The tip shows once per distinct message. If the stored message is "A" and the new one is
        // "B", the shown flag is cleared and true is returned. Repeating "A" returns true only
        // until the flag is set elsewhere.
        if (!TextUtils.isEmpty(message)) {
            if (!TextUtils.equals(
                            SPUtils.getInstance().getString(getGameTipsMessageKey(gameId)), message
                    )) { //继续显示
                setTipShown(gameId, false)
                return true
            } else { //消息相同
                val tipsShown = SPUtils.getInstance().getBoolean(getGameTipsKey(gameId))
                return !tipsShown
            }
        }
        // A null or empty message never shows a tip.
        return false
    }

    fun cancelNotification(activity: Activity) {
        val service = activity.baseContext.getSystemService(Context.NOTIFICATION_SERVICE)
        val notificationManager = service as NotificationManager?
        if (notificationManager != null) {
            LogUtils.E("GameManager", "cancelNotification")
            // Only the notification posted with DEFAULT_REQUEST_ID (8001) is removed.
            notificationManager.cancel(DEFAULT_REQUEST_ID)
        }
    }

    private fun showConfirmPopup(title: String?, content: String?) {
        val topActivity: Activity = ActivityUtils.getTopActivity()
        val popup = CommonPopupV2(
                topActivity, title, content, "取消", "确定"
        )
        popup.setClickListener(object : w_2 {
            override fun onClick(view: View?) {
                if (view?.id == R.id.tv_right) {
                    val gameInfo = GameFloatBallManager.getInstance().getGameFloatBean()
                    val gameBean = gameInfo?.onlineGame
                    // The room call is made only when the online game has an id. The id itself is
                    // not passed on.
                    gameBean?.id?.let {
                        HttpUtil.setRoomBattleReady(
                                this@GameManager, 4, ACTION_TYPE_22
                        )
                    }
                }
            }
        })
        b_3(topActivity).N(false).M(false).r(popup).show()
    }

    fun requestGameInfo() {
        GameStartRequester.getTyFast(this, 9)
    }

    fun stopActionType(action: Int) {
        GameStartRequester.moveGame(this, action)
    }

    fun startActionForGame(gameId: Long, action: Int) {
        GameStartRequester.getGameVersions(this, gameId, action)
    }

    fun dispatchActionForGame(gameId: Long, action: Int) {
        GameStartRequester.getMarketGameInfo(gameId, this, action)
    }

    fun refreshUserState() {
        GameStartRequester.requestUserState(this)
    }

    fun stopCurrentGame() {
        GameStartRequester.getGameNode(this, NO_VALUE)
    }

    /**
     * pingResult defaults to 0, so callers may pass only the action.
     */
    fun sendGameAction(pingResult: Long = 0L, action: Int) {
        GameStartRequester.getRoomParams(this, pingResult, action)
    }

    fun requestTipMessage(pkgName: String? = null) {
        HttpUtil.requestTipMessage(this, pkgName = pkgName)
    }

    /**
     * 是否当前用户
     */
    fun isCurrentUser(pkUser: PKUserBean?): Boolean {
        // If both the user id and the current uid are null, this returns true.
        return pkUser?.userId == AppUtil.getCurrentUser()?.uid
    }

    var nodePingResults: MutableList<NodePingResult> = ArrayList()

    /**
     * The holder object is initialized on the first read of instance, so a single GameManager is
     * created lazily.
     */
    private object SingletonHolder {
        val gameManager = GameManager()
    }

    companion object {
        const val ACTION_SWITCH_ROOM = 32
        const val ACTION_TYPE_22 = 22
        const val ACTION_CONFIRM_EXIT = 23
        const val ACTION_JOIN_ROOM = 258
        const val ACTION_CREATE_ROOM = 259
        const val ACTION_LEAVE_ROOM = 260
        const val ACTION_OPEN_GAME = 263
        const val ACTION_CLOSE_GAME = 264
        const val GAME_TIPS_KEY = "game_tips"
        const val GAME_INFO_KEY = "game_info"
        const val DEFAULT_REQUEST_ID = 8001
        const val NO_VALUE = -1
        const val CODE_261 = 261
        const val ACTION_TYPE_24 = 24
        const val ACTION_TYPE_1 = 1
        const val ACTION_TYPE_2 = 2
        const val ACTION_TYPE_3 = 3
        const val ACTION_TYPE_4 = 4
        const val ACTION_TYPE_5 = 5
        const val ACTION_TYPE_6 = 6
        const val ACTION_TYPE_7 = 7
        const val ACTION_TYPE_17 = 17
        const val ACTION_TYPE_18 = 18
        const val ACTION_TYPE_19 = 19
        const val ACTION_TYPE_20 = 20
        val instance: GameManager
            get() = SingletonHolder.gameManager
    }
}
