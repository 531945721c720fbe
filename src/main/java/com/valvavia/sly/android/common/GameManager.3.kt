package com.valvavia.sly.android.common

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationCompat
import popup.PopupHelper
import callback.ClickListener
import callback.GenericClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.lxj.xpopup.core.BasePopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BridgeWebViewActivity
import com.valvavia.sly.android.activity.MainActivity
import com.valvavia.sly.android.bean.GameFloatBean
import com.valvavia.sly.android.bean.NodePingResult
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.CommonPopupV3
import com.valvavia.sly.android.dialog.RealNameAuthPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import listener.ApiCallback

class GameManager private constructor() : RequestLogger() {
    private var pendingAction = 0
    private var commonPopup: CommonPopupV2? = null
    private val nodePingResults: MutableList<NodePingResult> = arrayListOf()

    companion object {
        // The related actions follow on, so ACTION_OPEN_GAME is 0x107 and ACTION_CLOSE_GAME is
        // 0x108.
        const val ACTION_FIRST = 0x106
        const val ACTION_OPEN_GAME = ACTION_FIRST + 1
        const val ACTION_CLOSE_GAME = ACTION_FIRST + 2
        const val GAME_TIPS_KEY = "game_tips"
        const val TIPS_MESSAGE_KEY_PREFIX = "game_tips_message"
        const val NO_VALUE = -1
        
        // 派对操作相关常量
        const val ACTION_TYPE_1 = 1 // 创建派对房间
        const val ACTION_TYPE_3 = 3
        const val ACTION_TYPE_4 = 4 // 进入房间
        const val ACTION_TYPE_5 = 5 // 开始游戏
        const val ACTION_TYPE_6 = 6 // 创建新房间
        const val TYPE_SIXTEEN = 16
        const val CODE_273 = 273

        // The holder object is initialised on the first call, so the single instance is created
        // lazily and only once by class loading.
        fun getInstance(): GameManager {
            return SingletonHolder.gameManager
        }
    }

    private object SingletonHolder {
        val gameManager = GameManager()
    }

    /**
     * 显示退出游戏弹窗
     */
    fun showExitGameDialog() {
        val activity = ActivityUtils.getTopActivity()
        val exitHint = GameFloatBallManager.getInstance().exitGameHint
        val commonPopupV2 = CommonPopupV2(activity, "退出游戏", exitHint, "再玩一会", "立即退出")
        commonPopupV2.setClickListener(object : ClickListener() {
            override fun onClick(view: View?) {
                if (view != null) {
                    // Only the confirm button acts. Cancelling just closes the popup.
                    if (view.id == R.id.tv_confirm) {
                        val gameFloatBean = GameFloatBallManager.getInstance().getGameFloatBean()
                        val onlineRoom = gameFloatBean?.onlineRoom
                        // A type-4 room is left through the room API, not the game command. If its
                        // ddRid is null, nothing is sent.
                        val isDdRoom = gameFloatBean != null && onlineRoom != null && onlineRoom.type == 4
                        if (isDdRoom) {
                            // 房间类型为 4 时退出房间
                            onlineRoom?.ddRid?.let {
                                HttpUtil.postExitDdRoom(this@GameManager, it)
                            }
                        } else {
                            postGameCommand(1)
                        }
                    }
                }
            }
        })
        val builder = PopupHelper.PopupBuilder(activity).setCancel(false).setShowNow(false)
        builder.setPopup(commonPopupV2).show()
    }

    /**
     * 登录到多台设备的弹框，有房间则会提示退出房间
     */
    fun showOtherDeviceDialog(hasRoom: Boolean) {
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
        commonPopupV3.setOnMyClickListener(OpenVipClickListener(activity, hasRoom, this))
        val builder = PopupHelper.PopupBuilder(activity).setCancel(false).setShowNow(false)
        builder.setPopup(commonPopupV3).show()
    }

    fun showSwitchRoomDialog(bean: GameFloatBean?) {
        val activity = ActivityUtils.getTopActivity()
        val ddRid = bean?.onlineRoom?.ddRid
        // An empty ddRid means no room is joined, so the text names the running game instead of
        // the room.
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
        val builder = PopupHelper.PopupBuilder(activity).setCancel(false).setShowNow(false)
        builder.setPopup(commonPopupV2).show()
    }

    /**
     * 保存市场配置并打开对应网页
     */
    fun handleGameUrlResponse(item: ResponseItem<JsonObject>?, gameUrl: String?) {
        // A null response or null data leaves the stored market config unchanged.
        val data = item?.data ?: return
        SharedPreferenceUtil.setThirdMarketConfig(data.toString())
        // Missing keys fall back to "". A non-empty gameUrl takes priority over the market url.
        val market_ur = data["market_url_pro"]?.asString ?: ""
        val steam_proxy = data["steam_proxy_addr"]?.asString ?: ""
        val activity = ActivityUtils.getTopActivity()
        if (TextUtils.isEmpty(gameUrl)) {
            BridgeWebViewActivity.start(activity, market_ur, steamProxyAddr = steam_proxy)
        } else {
            BridgeWebViewActivity.start(activity, gameUrl, steamProxyAddr = steam_proxy)
        }
    }
    
    fun getGameTipsKey(gameId: Long): String {
        val user = AppUtil.getCurrentUser()
        // Builds keys like game_tips_42_7 for uid 42 and game 7. Without a current user, an empty
        // string is returned.
        return if (user != null) "${GAME_TIPS_KEY}_${user.uid}_$gameId" else ""
    }

    /**
     * 显示通知栏
     */
    fun showGameReadyNotification(activity: Activity?, gameName: String?) {
        LogUtils.E("GameManager", "showNotification,gameName:$gameName")
        // The activity must not be null or this throws. An existing game notification ends the
        // call, so only one is posted at a time.
        if (isGameNotifyExist(activity!!)) {
            LogUtils.E("GameManager", "showNotification, notify is exist,return")
            return
        }
        LogUtils.E("GameManager", "showNotification, notify is not exist")
        val intent = Intent(activity.baseContext, MainActivity::class.java)
        intent.putExtra("isGameReady", true)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE is required when targeting Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            activity.baseContext,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val mNotificationManager =
            activity.baseContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        var mNotification: Notification? = null
        // Notification channels exist only from API 26. On those versions the channel's importance
        // and vibration settings apply, not the builder's.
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
        builder.setSmallIcon(R.mipmap.ic_launcher)
        // 设置循环模式的震动周期长度
        val vibratePattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
        // delay. This builder setting takes effect only below API 26.
        builder.setVibrate(vibratePattern)
        builder.setDefaults(Notification.DEFAULT_ALL)
        //点击自动删除
        builder.setAutoCancel(true)
        builder.setContentTitle(activity.getString(R.string.app_name))
        builder.setContentText("【" + gameName + "】准备就绪，开始游戏吧！")
        builder.setContentIntent(pendingIntent)
        builder.setNumber(1)
        mNotification = builder.build()
        // A fixed id of 8001 makes a repeat post replace the earlier notification instead of
        // adding a second one.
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
        val bean = gameFloatBallManager.getGameFloatBean()
        val onlineGame = bean?.onlineGame
        val onlineRoom = bean?.onlineRoom
        // 初始化提示内容
        var tips = "你当前有正在进行中的派对游戏，确定要退出并创建新的派对房间吗？"
        // 检查当前活动类型
        when (actionType) {
            // 使用传入的错误提示
            Int.MAX_VALUE -> {
                val errorMsg = args?.getString("errorContent")
                tips = if (JsonStringUtil.isEmpty(errorMsg)) "" else errorMsg!!
            }
            ACTION_TYPE_1, 2 -> {
                // 创建派对房间
                if (!TextUtils.isEmpty(onlineRoom?.ddRid)) {
                    // A room of type 4 with gameType 2 keeps the default party-game tip.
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
            commonPopup = commonPopupV2.showPopup(callback = object : ApiCallback {
                override fun onResult(obj: BasePopupView?) {
                    setTipShownStatic(this@GameManager, true)
                }
            })
        } else {
            // The no-conflict path refreshes the float ball before the action runs.
            gameFloatBallManager.updateFloatBall(refresh = true)
            clickListener?.setData(actionType)
            clickListener?.onClick(null)
            refreshStartGameButtons(true)
        }
        return Pair(hasConflict, args)
    }

    fun getGameTipsMessageKey(gameId: Long): String {
        val user = AppUtil.getCurrentUser()
        // Uses the same pattern with the game_tips_message prefix, and also returns an empty
        // string with no user.
        return if (user != null) "${TIPS_MESSAGE_KEY_PREFIX}_${user.uid}_$gameId" else ""
    }

    /**
     * 展示实人认证弹窗
     */
    fun showRealNameAuth(authType: Int, gameId: Long, obtainPermissions: Int) {
        val activity = ActivityUtils.getTopActivity()
        // With no activity in front, no popup is shown.
        if (activity == null) {
            return
        }
        val realNameAuthPopup = RealNameAuthPopup(activity, false)
        realNameAuthPopup.setOnMyClickListener(RealNameAuthClickListener(activity, authType, this, gameId, obtainPermissions))
        realNameAuthPopup.showWithCallback()
    }
}
