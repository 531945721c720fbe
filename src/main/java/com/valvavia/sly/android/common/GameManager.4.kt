package com.valvavia.sly.android.common

import android.app.Activity
import android.app.NotificationManager
import android.content.Context.NOTIFICATION_SERVICE
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.c_2
import com.blankj.utilcode.util.d1_2
import com.blankj.utilcode.util.k_2
import com.valvavia.sly.android.activity.AddAccountActivity
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PlayGameActivity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.bean.ConnectDetail
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.GameItemBean
import com.valvavia.sly.android.db.MyAccountDBInfo
import com.valvavia.sly.android.dialog.FastInPKBottomPopup
import com.valvavia.sly.android.dialog.SelfProvidAccountPopup
import com.valvavia.sly.android.event.FinishActivityEvent
import com.valvavia.sly.android.sdk.bean.ConnectInfo
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ChannelUtil

/**
 * 游戏管理类
 */
class GameManager : BaseGameManager() {

    companion object {
        const val REQUEST_ID_21 = 21
        const val REQUEST_ID_24 = 24
    }

    var fastInPKPopup: FastInPKBottomPopup? = null

    /**
     * 显示自己提供账号的弹窗
     */
    fun showSelfProvidAccountPopup(type: Int?, gameId: Long, targetValue: String, requestId: Int) {
        // Nothing is shown when there is no top activity.
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        val popup = SelfProvidAccountPopup(activity, type, gameId)
        popup.setOnMyClickListener(MyClickListener(type, this, targetValue, gameId, requestId))
        popup.showPopup()
    }

    private class MyClickListener(private val type:Int?, private val gameManager:GameManager, private val account:String, private val gameId:Long, private val bindAccountRequestCode:Int): SelfProvidAccountPopup.OnMyClickListener {
        override fun onConfirmClick() {
            // Type 1 opens the bind page. Any other type, including null, requests the game info
            // with the account and request code.
            if (type == 1){
                gameManager.startBindGameAccount(gameId)
            }else{
                gameManager.getGameInfo(gameId, account, bindAccountRequestCode)
            }
        }
    }


    /**
     * 显示隐藏 pk快开
     */
    fun toggleFastInPKPopup(isShowFastInPK: Boolean) {
        // A request to show does nothing until the popup exists. It is only created on a call with
        // false.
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
     * Always false below API 26. Otherwise it checks for an active notification with id 8001
     * posted by this package.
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
                        LogUtils.E("GameManager", "isNotifyExist, true")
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
        LogUtils.E("StartGame", "sortProcess gameId:$gameId, sort:$sort, isFast:$isFast, fastPreSort:$fastPreSort")
        val activity = ActivityUtils.getTopActivity()
        if(activity.isDestroyed) return
        // The queue popup is never shown over PartyRoomActivity.
        if (activity is BaseActivity && activity !is PartyRoomActivity) {
            // The first message creates the popup. Later messages update the same popup in place
            // and show it again if it is hidden.
            if (activity.fastInBottomPopup == null) {
                activity.showFastInPopup(gameId, sort, isFast, fastPreSort)
            } else {
                activity.fastInBottomPopup?.gameId = gameId
                activity.fastInBottomPopup?.sort = sort
                activity.fastInBottomPopup?.fastPreSort = fastPreSort
                activity.fastInBottomPopup?.fast = isFast
                activity.fastInBottomPopup?.updateSortInfo()
                if (activity.fastInBottomPopup?.isShow != true) {
                    activity.fastInBottomPopup?.show()
                }
            }
        }
    }

    /** 是否是 dd 房间的游戏 */
    fun isDdRoomGame(gameFloatBean: GameFloatBean?): Boolean {
        if (gameFloatBean?.onlineGame == null) {}
        // True only for room type 4 with a non-empty ddRid and gameType 2 or 3. A null bean gives
        // false.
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
            // Name and icon fall back to empty strings when nothing is stored under these keys.
            gameName = k_2.c("bind_game_name") as String? ?: ""
            iconUrl = k_2.c("bind_game_logo") as String? ?: ""
            type = 1
        }))
    }


    /** start的时候连接游戏 */
    fun connectGame(gameId: Long, modId: Long?, requestId: Int) {
        // The Throwable is logged only to record the stack trace of the caller.
        Log.i("StartGame", "startConnectGame " + " gameId:" + gameId + ", requestId: " + requestId, Throwable())
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val gameFloatBean =
            GameFloatBallManager.getInstance()!!.gameFloatBean
        // With no online game, only the start buttons are refreshed.
        if (gameFloatBean != null && gameFloatBean.onlineGame != null && gameFloatBean.onlineGame!!.isHasGameOnline) {
            // Any status other than 1, 3, 4 or 5 takes no action here beyond the button refresh
            // below.
            when(gameFloatBean.onlineGame!!.status) {
                //游戏中
                4, 5 ->{
                    // The online session counts as this game only when both the game id and the
                    // mod id match. Otherwise the user is asked whether to switch games.
                    if (gameFloatBean.onlineGame!!.gameId == gameId && gameFloatBean.onlineGame!!.modId == modId) {
                        if (GameFloatBallManager.getInstance()!!.isGameOnAndroid()) {

                            // When no GameItemBean is stored under "game_info" plus the game id,
                            // the details are requested instead and this call returns without
                            // connecting and without refreshing the start buttons at the end.
                            val gameInfo = k_2.c("game_info" + gameId) as GameItemBean? ?: run {

                                //游戏详情为空，请求游戏详情接口
                                fetchGameInfo(gameId, requestId)
                                return
                            }

                            val connectDetail = ConnectDetail()
                            val connectInfo = ConnectInfo()
                            connectInfo.channelId = ChannelUtil.resolveChannel(d1_2.a())
                            connectInfo.acid = gameFloatBean.onlineGame!!.acid!!.toLong()
                            connectInfo.serial = gameFloatBean.onlineGame!!.serial
                            // Status 4 starts a fresh connection, while status 5 connects back to
                            // a game already running.
                            connectInfo.backGame = gameFloatBean.onlineGame!!.status == 5
                            connectInfo.supportGamePad = gameInfo.supportHandle == 1
                            connectInfo.gameName = gameInfo.name
                            connectInfo.businessGameId = gameInfo.id
                            connectInfo.tenantConnect = false
                            connectInfo.attr = gameInfo.attr
                            connectInfo.currentUseVkKey = k_2.e("current_use_vk_key", null)

                            connectDetail.gameName = gameInfo.name
                            connectDetail.smallImageUrl = gameInfo.imageVertical
                            connectDetail.bigImageUrl = gameInfo.bannerList
                            connectDetail.archiveType = gameInfo.archiveType
                            connectDetail.supplier = gameInfo.supplier
                            connectInfo.token = gameFloatBean.onlineGame!!.token
                            // Falls back to 0 when there is no current user.
                            connectInfo.userId = AppUtil.getCurrentUser()?.uid ?: 0
                            connectDetail.connectInfo = connectInfo

                            connectDetail.id = gameFloatBean.onlineGame?.id ?: 0
                            connectDetail.gameId = gameInfo.id
                            connectDetail.gameLogo = gameInfo.logo
                            connectDetail.zoneId = gameInfo.zoneId

                            k_2.n("game_info" + gameInfo.id)

                            // Request id 16 reuses the newest BaseRoomActivity in the activity
                            // list rather than the top activity, and it skips the launch and the
                            // FinishActivityEvent below.
                            if (requestId == 16) {
                                ActivityUtils.getActivityList().filterIsInstance<BaseRoomActivity>().lastOrNull()?.refreshGameView(connectDetail)
                            } else {
                                //开始进入房间
                                if (!TextUtils.isEmpty(gameFloatBean.onlineRoom?.ddRid)) {
                                    LogUtils.E("SlyApp-GameManager", "startEnterRoom")
                                    if (topActivity is BaseRoomActivity) {
                                        // An open room activity resets its player before it is
                                        // given the new connection details.
                                        topActivity.slyGameView?.cloudGameView?.resetPlayer()
                                        topActivity.refreshGameView(connectDetail)
                                    } else {
                                        enterDdRoom(topActivity, gameFloatBean.onlineRoom?.gameMode.toString(), gameFloatBean.onlineRoom?.ddRid, connectDetail)
                                    }
                                }else{
                                    PlayGameActivity.launcher.launch(topActivity, connectDetail)
                                }
                                // Posted after either launch path, so it always follows the room
                                // or play screen being started.
                                y40.c_2.f().q(FinishActivityEvent(BaseActivity::class.java))
                            }
                        } else {
                            handleFloatBeanAction(gameFloatBean)
                        }
                    } else {
                        confirmSwitchGame(gameFloatBean, gameId, requestId)
                    }
                }

                //准备中
                3 ->{
                    // Unlike statuses 1 and 4/5, the ready state does not compare game or mod ids,
                    // so any ready session shows the wait popup.
                    if (GameFloatBallManager.getInstance()!!.isGameOnAndroid()) {
                        if (!c_2.K()) {
                            showGameReadyNotification(topActivity, gameFloatBean.onlineGame!!.gameName!!)
                        }
                        when (topActivity) {
                            is BaseActivity -> {
                                // Any common popup that is showing is closed before the wait popup
                                // appears, and the queue popup is dismissed after it.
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
                            handleFloatBeanAction(gameFloatBean)
                        }
                    } else {
                        confirmSwitchGame(gameFloatBean, gameId, requestId)
                    }
                }
            }
        }
        // Runs on every path through this method except when there is no top activity or the game
        // details are missing.
        refreshStartGameButtons(true)
    }

}
