package com.valvavia.sly.android.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ServiceUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.SectionGameBean
import com.valvavia.sly.android.bean.room.RoomPkUserInfo
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.room.RoomCountDownPopup
import com.valvavia.sly.android.event.GameStatusEvent
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.http.GameRoomApi
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.service.GlobalFloatBallService
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.lxj.xpopup.interfaces.SimpleCallback
import callback.ClickListener
import org.greenrobot.eventbus.EventBus
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 游戏全局悬浮球
 */
class GameFloatBallManager private constructor() : BaseGameManager() {

    var gameFloatBean: GameFloatBean? = null


    /**
     * 悬浮球是否正在展示
     */
    @Volatile
    var floatBallShowing: Boolean = false

    /**
     * 悬浮球更新节流时间
     */
    private var lastUpdateTime = 0L

    private var checkedInRoom: Boolean = false

    @Volatile
    var countDownPopup: RoomCountDownPopup? = null
    private val handler: Handler
        get() = mHandler.value!!

    override fun end(source: Int) {
        super.end(source)
        if (source == ACTION_SHOW) {
            handler.postDelayed({
                if (floatBallShowing) {
                    requestFloatBallUpdate(source)
                }
            }, STOP_DELAY_MS)
        }
    }

    override fun error(error: Throwable?, source: Int) {
        super.error(error, source)
        if (source == ACTION_SHOW && error is ApiException && error.errorCode == 20119) {
            val activity = ActivityUtils.getTopActivity()
            if (activity is BaseActivity) {
                activity.exitLogin()
            } else {
                markStopped()
            }
        }
    }


    fun requestFloatBallUpdate(source: Int) {
        GameStartRequester.getFloatBall(this, source)
    }

    /**
     * 根据情况显示隐藏
     *
     * source: ACTION_REFRESH/ACTION_UPDATE/ACTION_SHOW
     */
    fun onFloatBallDataLoaded(response: ResponseItem<GameFloatBean>?, source: Int) {

        gameFloatBean = response?.data

        //检查房间
        checkIsInRoom()

        EventBus.getDefault().post(GameStatusEvent())

        //处理一下悬浮球的显示隐藏
        if(shouldShowBall()){
            startFloatBall()
        }else{
            markStopped()
        }

        //是否需要启动悬浮球服务
        if(hasBallStatus()){
            startGlobalFloatBallService()
        } else{
            stopGlobalFloatBallService()
        }

        val adFloatTime = SharedPreferenceUtil.closeAdFloatTime1
        if (!adFloatTime.isBlankOrNull()) {

            if(!TextUtils.equals(adFloatTime,gameFloatBean?.onlineRoom?.ddRid)){
                SharedPreferenceUtil.setCloseAdFloatTime1("")
            }
        }

        handler.removeMessages(CHECK_ROOM_MSG)
        handler.sendEmptyMessageDelayed(CHECK_ROOM_MSG, 1000L)

        val androidGameOn = isGameOnAndroid()

        if(androidGameOn){

            if(gameFloatBean?.onlineGame?.status == 1 &&
                gameFloatBean?.onlineGame?.authStatus == 1 &&
                !SharedPreferenceUtil.isRealNameAuthStatus()){

                val topActivity = ActivityUtils.getTopActivity() ?: return

                if (topActivity is BaseActivity) {
                    //判断一下弹窗是否正在显示
                    val realNameAuthPopup = topActivity.realNameAuthPopup
                    if (realNameAuthPopup != null && realNameAuthPopup.isShow) {
                        return
                    }
                    val realNameHintCommonPopup = topActivity.realNameHintCommonPopup
                    if (realNameHintCommonPopup != null && realNameHintCommonPopup.isShow) {
                        return
                    }

                    topActivity.showRealNameHintCommonPopup()
                }

                return
            }
        }

        if ((source != ACTION_UPDATE && source != ACTION_SHOW)
            || (isGameOnAndroid() && gameFloatBean?.onlineGame?.status == 3)) {
            val gameId = gameFloatBean?.onlineGame?.gameId
            if (gameId != null) {
                val modId = gameFloatBean?.onlineGame?.modId
                GameManager.getInstance().connectGame(gameId, modId, source)
            }
        }

        if(androidGameOn && gameFloatBean?.onlineGame?.gameMode == 8) {
            //快速匹配
            if(gameFloatBean?.onlineGame?.status == 1) {
                GameManager.getInstance().toggleFastInPKPopup(source == ACTION_SHOW)
            } else {
                //匹配结束隐藏快速匹配界面
                GameManager.getInstance().dismissFastInPkPopup()
            }

            EventBus.getDefault().post(GameStatusEvent())
            return
        }


        //mini游戏推荐
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            return
        }

        if (!androidGameOn) {
            if (topActivity is BaseActivity) {
                topActivity.dismissFastInPopup()

            }
        } else {
            val queue = gameFloatBean?.onlineGame?.queDuration ?: -1
            if (queue >= SharedPreferenceUtil.miniGameDelay) {

                if (miniGames == null) {
                    Log.i(
                        TAG, "miniGame: queDuration=${gameFloatBean?.onlineGame?.queDuration}, ${
                            SharedPreferenceUtil.miniGameDelay
                        }"
                    )

                    if (AppUtil.isTyMember(false) && gameFloatBean?.onlineGame?.isFast != 2) {
                        Log.i(TAG, "miniGame: ty member,but not in ty-fast")
                        return
                    }

                    HttpUtil.requestMiniGameRecommend(this, "mini_game_recommend")
                }
            } else {
                if (miniGames != null) {
                    miniGames = null
                    //close floating popup
                    if (topActivity is BaseActivity) {
                        topActivity.getFastInBottomPopup()?.hideH5GameArea()
                    }
                }
            }
        }

        if (source == ACTION_SHOW && isGameOnAndroid()) {
            //请求重连游戏
            if (gameFloatBean?.onlineGame?.status == 1 && topActivity is BaseActivity) {
                val fastInBottomPopup = topActivity.getFastInBottomPopup()
                if (fastInBottomPopup != null && fastInBottomPopup.isShow) {
                    val gameId = gameFloatBean?.onlineGame?.gameId
                    if (gameId != null) {
                        val modId = gameFloatBean?.onlineGame?.modId
                        GameManager.getInstance().connectGame(gameId, modId, source)
                    }
                }
            }
        }
    }

    //猜你想玩推荐的小游戏
    var miniGames: List<SectionGameBean.Game>? = null

    fun updateMiniGameRecommend(
        sectionKey: String,
        response: ResponseItem<SectionGameBean>?,
        source: Int
    ) {
        Log.i(TAG, "miniGame: updateMiniGameRecommend=${sectionKey}, ${response?.data?.games?.size}")
        val data = response?.data ?: return

        val mini = data.games?.filter {
            it.associated_type == 2
        }?.take(4)

        val games = mutableListOf<SectionGameBean.Game>()
        if (!mini.isNullOrEmpty()) {
            games.addAll(mini)
        }

        miniGames = games

        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (topActivity is BaseActivity) {
            topActivity.getFastInBottomPopup()?.updateMiniGame(games)
        } else {
            Log.e(TAG, "unknown on $topActivity")
        }
    }

    fun updateMiniGameRecommendList(
        sectionKey: String,
        response: ResponseItem<List<SectionGameBean.Game>>?,
        source: Int
    ) {
        Log.i(
            TAG,
            "miniGame: updateMiniGameRecommend2=${sectionKey}, ${response?.data?.size}"
        )
        val mini = response?.data ?: return

        val games = mutableListOf<SectionGameBean.Game>()
        games.addAll(mini.take(4))

        miniGames = games

        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (topActivity is BaseActivity) {
            topActivity.getFastInBottomPopup()?.updateMiniGame(games)
        } else {
            Log.e(TAG, "unknown on $topActivity")
        }
    }


    fun shouldShowBall(): Boolean {
        if (!hasBallStatus()) {
            return false
        }
        if (gameFloatBean?.onlineGame?.status == 1) {
            return true
        }

        val user = AppUtil.getCurrentUser()
        if (user != null) {
            val userTeam = PkRoomActivity.Companion.findUserTeam(
                user.uid, gameFloatBean?.rbGameInfoDetail
            )
            if (userTeam?.second?.status == 12) {//PK_STATUS_FIGHT
                return true
            }
        }
        return (gameFloatBean?.onlineRoom?.gameStatus ?: 0) > 0
    }

    /**
     * 检查 是否在 房间内, 显示弹窗
     */
    private fun checkIsInRoom() {
        if (TextUtils.isEmpty(gameFloatBean?.onlineRoom?.ddRid) || checkedInRoom) {
            checkedInRoom = true
            return
        }
        val topActivity = ActivityUtils.getTopActivity() ?: return
        topActivity.showCommonPopup(
            "", "" + gameFloatBean?.onlineRoom?.gameName + ""
                    + gameFloatBean?.onlineRoom?.ddRid + "", "",
            onCancel = {
                confirmExitGame()
            }
        ) {
            //进房间
            enterGameRoom()
        }
        checkedInRoom = true
    }

    private class ManagerHandler(gameFloatBallManager: GameFloatBallManager,
                                 looper: Looper) : Handler(looper) {
        private val gm = gameFloatBallManager
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                CHECK_ROOM_MSG -> {
                    gm.updatePkStatus(gm.gameFloatBean?.rbGameInfoDetail)
                }
                QUESTION_TIMEOUT -> {
                    val userTeam = PkRoomActivity.Companion.findUserTeam(
                        AppUtil.getCurrentUser()?.uid ?: 0L, gm.gameFloatBean?.rbGameInfoDetail)
                    if (userTeam?.second?.status == PK_STATUS_FIGHT) {
                        HttpUtil.requestRoomAction(gm, 3)
                    }
                }
            }
        }

    }


    private fun updatePkStatus(rbGameInfoDetail: RoomPkUserInfo?) {
        val userTeam = PkRoomActivity.Companion.findUserTeam(
            AppUtil.getCurrentUser()?.uid ?: 0L,
            rbGameInfoDetail
        )
        val rightUserTeam = PkRoomActivity.Companion.getFirstUserOfTeam(
            rbGameInfoDetail, if (userTeam?.first == 1) 2 else 1
        )
        val isFull = PkRoomActivity.Companion.hasEmptySeat(rbGameInfoDetail)

        val topActivity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        if (!isFull || userTeam?.second?.status != PK_STATUS_FIGHT) {
            handler.removeMessages(QUESTION_TIMEOUT)
            topActivity.closeDialog(
                topActivity.getString(R.string.st_permission_action_dismiss_room_pk_popup)
            )
            return
        }
        if (rightUserTeam?.second?.status == PK_STATUS_OVER) {
            if (countDownPopup == null && countDownPopup?.isShow != true && !handler.hasMessages(
                    QUESTION_TIMEOUT)) {
                val bundle = Bundle()
                bundle.putString(
                    "title", "对手已准备就绪，点击准备对战吧~")
                bundle.putString("content", "秒后自动放弃")
                bundle.putString("okContent", "")
                bundle.putString("cancelContent", "")
                val countDownPopup = RoomCountDownPopup(topActivity, 10L, bundle)
                countDownPopup.setOnMyClickListener(ClickListener { buttonView ->
                    if (buttonView?.id == R.id.sure) {//同意
                        HttpUtil.requestRoomAction(this)
                        this.countDownPopup?.dismiss()
                    } else if (buttonView == null || buttonView.id == R.id.cancel) {//放弃
                        HttpUtil.requestRoomAction(this, 3)
                    } else {
                        if (countDownPopup.mCountDownMs >= 0) {
                            handler.sendEmptyMessageDelayed(QUESTION_TIMEOUT,
                                countDownPopup.mCountDownMs)
                        }
                        this.countDownPopup?.dismiss()
                    }
                })
                this.countDownPopup = countDownPopup.showWithCallback(object : SimpleCallback() {
                    override fun onDismiss(data: BasePopupView?) {
                        this@GameFloatBallManager.countDownPopup = null
                    }
                })
            }
            return
        }
        handler.removeMessages(QUESTION_TIMEOUT)
        topActivity.closeDialog(
            topActivity.getString(R.string.st_permission_action_dismiss_room_pk_popup)
        )
    }

    fun clickGameFloatBall() {
        if (gameFloatBean?.onlineGame?.isHasGameOnline == true) {
            val topActivity = ActivityUtils.getTopActivity() ?: return
            if (gameFloatBean?.onlineRoom?.type == 4) {
                if (topActivity is BaseStartGameActivity) {
                    topActivity.enterRoom("32", gameFloatBean?.onlineRoom?.ddRid)
                } else if (topActivity is BaseActivity) {
                    topActivity.checkEnterRoom(
                        "32", gameFloatBean?.onlineRoom?.ddRid
                    )
                }
            } else {
                if (gameFloatBean?.onlineGame?.gameMode == 8) {//快速匹配进方法不一样
                    if (gameFloatBean?.onlineGame?.status == 1) { // 匹配成功，应该显示游戏
                        GameManager.getInstance().toggleFastInPKPopup(true)
                    } else {
                        gameFloatBean?.onlineRoom?.ddRid?.let { ddRid ->
                            GameManager.getInstance().joinRoomByDdRid(ddRid)
                        }
                    }
                    return
                }

                if (gameFloatBean?.onlineGame?.status == 1
                    || gameFloatBean?.onlineGame?.status == 3
                ) {
                    if (!TextUtils.isEmpty(gameFloatBean?.onlineRoom?.ddRid)) {
                        if (gameFloatBean?.onlineRoom?.gameType == 2) {
                            enterGameRoom()
                            return
                        }
                    }

                    GameDetailActivity.start(
                        topActivity, gameFloatBean?.onlineGame?.gameId,
                        true
                    )
                } else if (gameFloatBean?.onlineGame?.status == 4
                    || gameFloatBean?.onlineGame?.status == 5
                ) {
                    if (isGameOnAndroid()) {
                        if (gameFloatBean?.onlineGame?.status == 5
                            && !gameFloatBean?.onlineRoom?.ddRid.isNullOrEmpty()
                        ) {
                            enterGameRoom()
                            return
                        }

                        LogUtils.iTag(
                            "SlyApp-GameFloatBallManager",
                            "clickGameFloatBall GameDetailActivity.actionStart() backGame"
                        )
                        gameFloatBean?.onlineGame?.gameId?.let { gameId ->
                            GameManager.getInstance().connectGame(gameId, gameFloatBean?.onlineGame?.modId, 0)
                        }
                    } else {
                        if (gameFloatBean?.onlineGame?.status == 5
                            && !TextUtils.isEmpty(gameFloatBean?.onlineRoom?.ddRid)
                        ) {
                            if (gameFloatBean?.onlineRoom?.gameType == 3) {
                                enterGameRoom()
                                return
                            } else if (gameFloatBean?.onlineRoom?.gameType == 4) {
                                enterGameRoom()
                                return
                            }
                        }
                        GameManager.getInstance().showCrossScreenDialog(
                            gameFloatBean, 259
                        )
                    }
                }
            }
        }
    }

    fun clickMiniGame() {
        if (gameFloatBean?.onlineGame?.isHasGameOnline == true) {

            if (gameFloatBean?.onlineGame?.status == 1) {//进行中
                val topActivity = ActivityUtils.getTopActivity() ?: return

                if (gameFloatBean?.onlineGame?.gameMode == 32) {
                    GameManager.getInstance().showExitGameDialog()
                } else if (gameFloatBean?.onlineGame?.gameMode == 8) {
                    if (topActivity is BaseActivity) {
                        // 退出当前的快速pk
                        topActivity.showLeaveSortPopup(true)
                    }
                } else if (topActivity is BaseActivity) {
                    if (gameFloatBean?.onlineGame?.isFast == 0) {
                        CacheMemoryStaticUtils.put("is_from_float", true)
                        topActivity.requestGetSectionGoods()
                    } else {
                        topActivity.showLeaveSortPopup(true)
                    }
                }
            } else {
                //退出游戏
                GameManager.getInstance().showExitGameDialog()
            }
        }
    }

    /**
     * 跳转到约玩页
     * associatedType:6 -> 跳转到约玩，并带上对应的 gameId
     */
    fun jumpToPartyGame() {
        if (gameFloatBean?.partyGameMatchStatus == null) {
            return
        }

        val topActivity = ActivityUtils.getTopActivity() as? SlyActivity ?: return

        gameFloatBean?.partyGameMatchStatus?.gameId?.let {
            if (gameFloatBean?.partyGameMatchStatus?.associatedType == 6) {
                val bundle = Bundle()
                bundle.putLong("game_id", it)
                topActivity.jumpTo(100004, bundle)
            }
        }
    }

    // The match float is closed locally: the match status is dropped and the ball views refresh.
    fun closeMatchFloat() {
        gameFloatBean?.partyGameMatchStatus = null
        EventBus.getDefault().post(GameStatusEvent())
    }

    fun requestPartyGameStatus() {
        if (gameFloatBean?.partyGameMatchStatus == null) {
            return
        }

        GameRoomApi.requestPartyMatch(
            this,
            gameFloatBean?.partyGameMatchStatus?.gameId
        )
    }

    fun enterGameRoom() {
        if (TextUtils.isEmpty(gameFloatBean?.onlineRoom?.ddRid)) {
            return
        }
        val topActivity = ActivityUtils.getTopActivity() ?: return
        if (gameFloatBean?.onlineRoom?.type == 4) {
            if (topActivity is BaseStartGameActivity) {
                topActivity.enterRoom("32", gameFloatBean?.onlineRoom?.ddRid)
            } else if (topActivity is BaseActivity) {
                topActivity.checkEnterRoom(
                    "32", gameFloatBean?.onlineRoom?.ddRid
                )
            }
        } else {
            if (gameFloatBean?.onlineRoom?.gameMode ==8) {
                gameFloatBean?.onlineRoom?.ddRid?.let { ddRid ->
                    GameManager.getInstance().joinRoomByDdRid(ddRid)
                }
                return
            }
            if (gameFloatBean?.onlineRoom?.gameType == 3 || gameFloatBean?.onlineRoom?.gameType == 4) {
                if (!isRoomOnAndroid()) {
                    GameManager.getInstance().joinRoomByMode(
                        "2", gameFloatBean?.onlineRoom?.ddRid, null
                    )
                    return
                }
            }
            if (topActivity is BaseStartGameActivity) {
                topActivity.requestRoomLogin("2", gameFloatBean?.onlineRoom?.ddRid)
            } else if (topActivity is BaseActivity) {
                topActivity.requestRoomLogin(
                    "2", gameFloatBean?.onlineRoom?.ddRid
                )
            }
        }
    }

    private class ExitClickListener : ClickListener {
        override fun onClick(view: View?) {
            if (view?.id == R.id.ok_tv) {
                //确定（退出）
                GameManager.getInstance().exitGame(0, 0, null)
            }
        }
    }

    /**
     * 确定退出
     */
    fun confirmExitGame() {
        if (!TextUtils.isEmpty(gameFloatBean?.onlineRoom?.ddRid)) {
            if (gameFloatBean?.onlineRoom?.gameType == 3
            ) {
                val topActivity = ActivityUtils.getTopActivity() ?: return
                val commonPopup =
                    if (gameFloatBean?.onlineRoom?.associatedType == 4
                        || gameFloatBean?.onlineRoom?.associatedType == 5
                        || gameFloatBean?.onlineRoom?.associatedType == 6
                    ) {
                        CommonPopupV2(
                            topActivity,
                            "",
                            "逃跑将无法重连，并可能受到惩罚。确定退出？", "", ""
                        )
                    } else {
                        CommonPopupV2(
                            topActivity,
                            "",
                            if (isRoomOnAndroid()) "你正在与好友一起玩，退出房间后会结束一起玩"
                            else "你正在其他设备上与好友一起玩，退出房间后会结束一起玩", "", ""
                        )
                    }
                commonPopup.setClickListener(ExitClickListener())
                val popupCallback = com.lxj.xpopup.XPopup.Builder(topActivity)
                    .dismissOnTouchOutside(java.lang.Boolean.FALSE)
                    .dismissOnBackPressed(java.lang.Boolean.FALSE)
                    .asCustom(commonPopup)
                popupCallback.show()
                return
            }
        }

        //退出游戏
        GameManager.getInstance().exitGame(0, 0, null)
    }

    /**
     * 根据手机/电视player 页面的退出提示
     */
    val exitGameHint: String
        get() = if (isGameOnAndroid()) {
            Utils.getApp().resources.getString(R.string.exit_game_hint)
        } else {
            Utils.getApp().resources.getString(R.string.exit_game_hint_other_client)
        }

    fun updateWithThrottle(
        source: Int = ACTION_UPDATE,
        updateTime: Boolean = false
    ) {
        if (source == ACTION_UPDATE) {
            val now = System.currentTimeMillis()
            if (now - this.lastUpdateTime >= THROTTLE_MS || updateTime) {
                this.lastUpdateTime = now
                requestFloatBallUpdate(source)
            }
        } else {
            requestFloatBallUpdate(source)
        }
    }

    fun updateFloatBall(visible: Boolean) {
        if (visible) {
            requestFloatBallUpdate(ACTION_SHOW)
            floatBallShowing = true
        } else {
            markStopped()
        }
    }

    private fun hasBallStatus(): Boolean {
        return gameFloatBean?.ballStatus == 1 || gameFloatBean?.roomBallStatus == 1
    }

    fun isGameOnAndroid() = gameFloatBean?.onlineGame?.isHasGameOnline == true &&
            TextUtils.equals(gameFloatBean?.onlineGame?.clientType, "android")

    fun isRoomOnAndroid() = TextUtils.equals(gameFloatBean?.onlineRoom?.clientType, "android")

    /**
     * 未在展示时请求展示数据并标记为正在展示
     */
    fun startFloatBall() {
        if (floatBallShowing) {
            return
        }
        requestFloatBallUpdate(ACTION_SHOW)
        floatBallShowing = true
    }

    /**
     * 标记为已经停止
     */
    fun markStopped() {
        floatBallShowing = false
    }

    /**
     * Android 全局悬浮球服务
     */
    fun startGlobalFloatBallService() {
        if (!ServiceUtils.isServiceRunning(GlobalFloatBallService::class.java)) {
            LogUtils.iTag(TAG, "startGlobalFloatBallService")
            ServiceUtils.startService(GlobalFloatBallService::class.java)
            CacheMemoryStaticUtils.remove("in_app_fb_translation_y")
        }
    }

    fun stopGlobalFloatBallService() {
        if (ServiceUtils.isServiceRunning(GlobalFloatBallService::class.java)) {
            LogUtils.iTag(TAG, "stopGlobalFloatBallService")
            ServiceUtils.stopService(GlobalFloatBallService::class.java)
        }
    }

    private val mHandler = lazy {
        ManagerHandler(this, Looper.getMainLooper())
    }

    companion object {
        private const val TAG = "GameFloatBallManager"

        const val ACTION_SHOW = 4097
        const val ACTION_UPDATE = 4098
        const val ACTION_REFRESH = 4099

        private const val ROOM_TIMEOUT_MS = 10_000L
        private const val MAX_RETRY_COUNT = 16

        private const val STOP_DELAY_MS = 5_000L
        private const val THROTTLE_MS = 1_000L
        private const val CHECK_ROOM_MSG = 1001
        private const val QUESTION_TIMEOUT = 1000

        private const val MODE_NONE = 0
        private const val MODE_GAME = 1
        private const val MODE_ROOM = 2
        private const val MODE_PARTY = 3
        private const val MODE_MINI = 4

        private const val TYPE_GAME = 1
        private const val TYPE_ROOM = 3
        private const val TYPE_PARTY = 4
        private const val TYPE_MINI = 5

        private const val PK_STATUS_READY = 11
        private const val PK_STATUS_FIGHT = 12
        private const val PK_STATUS_OVER = 13
        @Suppress("unused") private const val PK_STATUS_WAIT = 14
        @Suppress("unused") private const val PK_STATUS_CANCEL = 15

        fun getInstance(): GameFloatBallManager {
            return SingletonHolder.getInstance()
        }
    }

    private object SingletonHolder {
        private val INSTANCE = GameFloatBallManager()
        fun getInstance(): GameFloatBallManager {
            return INSTANCE
        }
    }
}
