/*
 * Tracks H5 games by id in one shared instance and shows a floating ball while a game with a
 * positive id sits in the background and the top activity allows it. Callers report state through
 * syncGameStatus, setGameForeground and removeGame, and any relevant change runs updateFloatBall.
 * updateFloatBall starts a one-second Timer whose FloatRefreshTask shows or hides the ball. All
 * mutating methods and the task lock on this instance. The ball is built asynchronously on the top
 * activity's handler and rebuilt when that activity changes.
 */
package com.valvavia.sly.android.view

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.h5.H5Activity
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.H5FloatingController
import callback.DebouncedClickListener
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class GameFloatManager private constructor() {

    companion object {
        const val TAG = "H5GameFloatManager"
        fun getInstance(): GameFloatManager {
            return INSTANCE
        }

        private val INSTANCE = GameFloatManager()
    }

    @Volatile
    private var gameStatusMap: MutableMap<Long, GameStatus2?> = LinkedHashMap()

    private var floatBall: H5FloatingController? = null
    private var timer: Timer? = null
    private var refreshTask = FloatRefreshTask()

    /**
     * Never hands back a ball. With a stored token and a SlyActivity on top, it posts
     * attachFloatBall to the front of that activity's handler queue and returns null, so callers
     * only see the ball after the attach runs.
     */
    private fun createFloatBall(): H5FloatingController? {

        if (TextUtils.isEmpty(SharedPreferenceUtil.token))
            return null

        Log.i(TAG, "getH5GameFloatBall")
        val context = ActivityUtils.getTopActivity() as? SlyActivity
            ?: return null

        context.mBaseH.postAtFrontOfQueue {
            attachFloatBall(context)
        }
        return null
    }

    /**
     * Binds the controller weakly to its host, stores it and reruns updateFloatBall so the pending
     * show happens immediately.
     */
    private fun attachFloatBall(context: SlyActivity) {
        val floatBall = H5FloatingController(WeakReference(context))
        floatBall.setOnMyClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                when (view?.id) {
                    R.id.civ_game -> {
                        // 显示正在玩的游戏
                        val activity = floatBall.hostActivity.get()
                        if (activity != null) {
                            // If the H5 screen is still in the back stack it is brought forward;
                            // otherwise the first tracked game in insertion order is relaunched.
                            if (ActivityUtils.isActivityExistsInStack(H5Activity::class.java)) {
                                H5Activity.start(activity, null)
                            } else {
                                // h5gamefloatmanager 回到游戏
                                gameStatusMap.keys.firstOrNull()
                                    ?.let {
                                        GameManager.getInstance().launchGame(
                                            it,
                                            2, null
                                        )
                                    }
                            }
                        }
                    }
                    // Closing finishes the H5 screen and drops every tracked game, the timer and
                    // the ball.
                    R.id.iv_game_close -> {
                        ActivityUtils.finishActivity(H5Activity::class.java)
                        release()
                    }
                }
            }
        })
        this.floatBall = floatBall
        updateFloatBall()
    }

    /**
     * Returns the stored ball only while its host is still the top activity. After a host change
     * it removes the old view and starts an async rebuild, returning null for now.
     */
    private fun getFloatBall(): H5FloatingController? {
        return if (floatBall == null && !isFloatBallDisabled()) {
            createFloatBall()
        } else {
            // 切换activity时移除，GameFloatManager的activity弱引用
            if (ActivityUtils.getTopActivity() != floatBall?.hostActivity?.get()) {
                floatBall?.postRemoveFloatView()
                createFloatBall()
            } else {
                floatBall
            }
        }
    }

    /**
     * A top activity that is not a SlyActivity casts to null and does not disable the ball; only
     * an empty map, H5Activity or BaseRoomActivity do.
     */
    fun isFloatBallDisabled(): Boolean {
        return gameStatusMap.isEmpty() || (ActivityUtils.getTopActivity() as? SlyActivity).let {
            it is H5Activity || it is BaseRoomActivity
        }
    }

    /**
     * Without an id, this is true when something is tracked and nothing is marked foreground. With
     * an id, {5: background} gives true for 5 and false for 6.
     */
    fun hasBackgroundGame(gameId: Long? = null): Boolean {
        return if (gameId == null)
            gameStatusMap.keys.size > 0 && gameStatusMap.values.all { it?.isForeground != true }
        else
            gameStatusMap.values.count { it?.isForeground == false && it?.gameId == gameId } > 0
    }

    fun hasForegroundGame(gameId: Long? = null): Boolean {
        return if (gameId == null)
            gameStatusMap.values.count { it?.isForeground == true } > 0
        else
            gameStatusMap.values.count { it?.isForeground == true && it?.gameId == gameId } > 0
    }

    fun hasGame(gameId: Long? = null): Boolean {
        return hasForegroundGame(gameId) || hasBackgroundGame(gameId)
    }

    /**
     * The refresh task can call this from the timer thread; cancelling a Timer from its own task
     * is allowed.
     */
    @Synchronized
    fun release() {
        Log.i(TAG, "release")
        gameStatusMap.clear()
        timer?.cancel()
        timer = null
        floatBall?.postRemoveFloatView()
        floatBall = null
    }

    @Synchronized
    fun removeGame(gameId: Long?) {
        Log.i(TAG, "removeGame $gameId")
        if (gameStatusMap.remove(gameId) != null) {
            updateFloatBall()
        }
    }

    @Synchronized
    fun syncGameStatus(gameStatus: GameStatus2? = null) {
        Log.i(TAG, "syncGameStatus $gameStatus")
        // This is checked before storing. A null argument always refreshes, and an equal stored
        // status skips the refresh, so reporting {5, background, icon A} twice refreshes once.
        val needRefresh = gameStatus == null || gameStatus != gameStatusMap[gameStatus.gameId]
        gameStatus?.gameId?.let {
            gameStatusMap[it] = gameStatus
        }
        if (needRefresh)
            updateFloatBall()
    }

    @Synchronized
    fun setGameForeground(gameId: Long?, isForeground: Boolean) {
        Log.i(TAG, "syncGameStatus $gameId, $isForeground")
        var needRefresh = false
        gameId?.let {
            // An existing status is flipped in place and refreshes only on change. An unknown id
            // is added, without an icon, only when it turns foreground; a background report for it
            // is ignored.
            gameStatusMap[gameId].let {
                if (it != null) {
                    needRefresh = it.isForeground != isForeground
                    it.isForeground = isForeground
                } else {
                    if (isForeground) {
                        gameStatusMap[gameId] = GameStatus2().apply {
                            this.gameId = gameId
                            this.isForeground = isForeground
                        }
                        needRefresh = true
                    }
                }
            }
        }
        if (needRefresh)
            updateFloatBall()
    }

    @Synchronized
    fun updateFloatBall() {
        val disable = isFloatBallDisabled()
        Log.i(TAG, "updateH5GameFloatBall disable=$disable")
        // While disabled the ball is only hidden; a running timer keeps ticking.
        if (disable) {
            getFloatBall()?.postHideFloatView()
            return
        }
        if (gameStatusMap.isEmpty()) {
            release()
        } else {
            // Each new timer gets a fresh task, running first immediately and then every 1000 ms.
            if (timer == null) {
                timer = Timer()
                // a TimerTask can only be scheduled once, so every new timer gets a new task
                refreshTask = FloatRefreshTask()
                timer?.scheduleAtFixedRate(refreshTask, 0, 1000)
            }
            // The task also runs on the calling thread, so changes show without waiting for a
            // tick; the shared lock stops it overlapping the timer's run.
            refreshTask.run()
        }


    }

    /**
     * Walks the map in insertion order, and the first positive id not marked foreground supplies
     * the icon. For example, {3: foreground, 7: background, 9: background} shows game 7. While the
     * ball is still being built, getFloatBall returns null and nothing shows until the attach
     * reruns this.
     */
    inner class FloatRefreshTask : TimerTask() {
        override fun run(): Unit = synchronized(this@GameFloatManager) {
            val disabled = isFloatBallDisabled()
            var showFloatBall = false
            var ball: H5FloatingController? = null
            if (!disabled) {
                for (entry in gameStatusMap) {
                    val isBackground = entry.key > 0 && entry.value?.isForeground != true
                    if (isBackground) {
                        ball = getFloatBall()
                        ball?.loadGameImage(entry.value?.gameIcon)
                        showFloatBall = true
                        break
                    }
                }
            }
            if (showFloatBall) {
                ball?.postShowFloatView()
                ball?.restoreTranslationY()
            } else {
                getFloatBall()?.postHideFloatView()
            }
            // The timer stops only once nothing is tracked.
            if (disabled && gameStatusMap.isEmpty()) {
                release()
            }
        }
    }

    /**
     * Equality over id, foreground flag and icon lets syncGameStatus skip unchanged reports; two
     * null icons count as equal.
     */
    class GameStatus2 {
        public var gameId: Long? = 0;
        public var isForeground: Boolean = false
        public var gameIcon: String? = null

        override fun hashCode(): Int {
            var result = gameId.hashCode()
            result = 31 * result + isForeground.hashCode()
            result = 31 * result + (gameIcon?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (other is GameStatus2) {
                return other.gameId == gameId
                        && other.isForeground == isForeground
                        && TextUtils.equals(
                    other.gameIcon,
                    gameIcon
                )
            }
            return false
        }

        override fun toString(): String {
            return "{gameId:${gameId}, isForeground:$isForeground, gameIcon:$gameIcon}"
        }
    }
}
