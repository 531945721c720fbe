/*
 * Checks whether a third-party game may start and then starts it behind a loading overlay.
 * canSwitchGame reads the float ball's online room and match status; if the user is busy in a
 * different game it shows a popup and returns false. launchGameWithLoading calls that check first,
 * may post a room-quit event, and puts a GameResLoadProgressView over the activity's decor view.
 * The companion field currentGameId carries state between launches: onFailed sets it, onCancelled
 * clears it, and the next launch reads it to decide whether to quit the room.
 */
package com.valvavia.sly.android.thirdgame.utils

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.valvavia.cocos.CocosApiManager
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.event.QuitRoomByAppEvent
import com.valvavia.sly.android.extend.showCommonPopup
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity
import com.valvavia.sly.android.view.GameResLoadProgressView
import org.greenrobot.eventbus.EventBus

/**
 * @desc:第三方玩法启动游戏统一帮助类
 */
class GameLaunchHelper {

    companion object {
        /**
         * 判断玩法切换是否允许
         * @param context Context 上下文对象
         * @param gameId String 目标玩法ID
         * @return Boolean 是否允许切换玩法
         * 逻辑：小悬浮球中玩法房间正在连接中、正在游戏中或正在匹配中，且目标玩法不是当前玩法时，不允许切换
         */
        fun canSwitchGame(context: Context, gameId: String): Boolean {
            // When there is no float bean, every check below is false, so isPlaying is false and
            // switching is allowed.
            val floatBean = GameFloatBallManager.getInstance().gameFloatBean
            // 检查当前是否有游戏在运行、连接或匹配
            val isPlaying =
                floatBean?.onlineRoom?.isConnecting == true ||
                        floatBean?.onlineRoom?.isGamePlaying == true ||
                        floatBean?.partyGameMatchStatus != null

            // The numeric gameId is turned into a string so it can be compared with the String
            // argument; with no room it is null and never matches.
            val currentGameId =
                floatBean?.onlineRoom?.gameId?.toString()
            // 目标游戏是否为当前房间中的游戏或正在匹配的游戏
            val isTargetGameAllowed =
                gameId == currentGameId || gameId == floatBean?.partyGameMatchStatus?.gameId?.toString()

            // 如果当前正在游戏中，但目标游戏不是当前游戏，则不允许切换
            if (isPlaying && !isTargetGameAllowed) {
                // 显示提示信息
                context.showCommonPopup(
                    "温馨提示",
                    "你正在其他游戏中，无法切换游戏"
                )
                // 如果不允许切换玩法，则直接返回，不继续执行后续逻辑
                return false
            } else {
                // 允许切换玩法
                return true
            }
        }

        /**
         * 最近一次资源加载完成的游戏ID，取消加载时清空
         */
        private var currentGameId: String = ""

        /**
         * 启动玩法（带加载进度条）
         * @param activity 当前Activity
         * @param gameId 游戏ID
         * @param bean 游戏详情，为空时按gameId加载
         * @param callback 加载完成回调（传递游戏资源路径，未找到时为空字符串）
         */
        fun launchGameWithLoading(
            activity: Activity,
            gameId: String,
            bean: PartyGameDetailBean? = null,
            callback: ((gamePath: String) -> Unit)? = null
        ) {
            // Returns before any side effect; canSwitchGame has already shown the popup.
            if (!canSwitchGame(activity, gameId)) return

            // No event is posted while a relaunch is pending. Otherwise it is skipped only when
            // the target equals the last loaded game and the bridge is blocked. For example, with
            // currentGameId "12" and the bridge blocked, launching "12" posts nothing, while
            // launching "34" posts the quit event.
            if ((currentGameId != gameId || !CocosApiManager.shared().isBridgeBlocked) &&
                !ReLaunchHelper.getInstance().pendingLaunch
            ) {
                // 退出游戏房间
                EventBus.getDefault().post(QuitRoomByAppEvent(CocosGameActivity::class.java))
            }

            // 查找RootView（Activity的DecorView）
            val rootView: FrameLayout = activity.window.decorView as FrameLayout

            // 创建并添加GameResLoadProgressView
            val progressView = GameResLoadProgressView(activity)


            // The callback is set before the view is added and loading starts, so no outcome is
            // missed.
            progressView.resLoadCallback = object : GameResLoadProgressView.ProgressResLoadCallback {
                override fun onCancelled() {
                    // Clearing the id means the next launch, even of the same game, posts the quit
                    // event again.
                    currentGameId = ""
                    // 移除进度条的View
                    rootView.removeView(progressView)
                    ReLaunchHelper.getInstance().reset()
                }

                override fun onFailed(uniqueKey: String) {
                    // Records the id so a later launch of this game with the bridge blocked skips
                    // the quit event.
                    currentGameId = gameId
                    // 查找资源中的平台目录路径，未找到时为空字符串
                    val gamePath = ResourceCache.findResourceFile(uniqueKey, ResourceCache.PLATFORM_DIR)?.absolutePath ?: ""
                    // The callback runs before the overlay is removed.
                    callback?.invoke(gamePath)

                    // 移除进度条的View
                    rootView.removeView(progressView)
                    // 保存游戏详情信息
                    ReLaunchHelper.getInstance().gameDetail = progressView.gameDetailBean
                }
            }


            rootView.addView(progressView)

            if (bean == null) {
                // A non-numeric id falls back to 0; for example, "abc" loads detail for 0.
                progressView.loadGameDetail(gameId.toLongOrNull() ?: 0)
            } else {
                progressView.setGameDetail(bean)
            }
        }
    }
}
