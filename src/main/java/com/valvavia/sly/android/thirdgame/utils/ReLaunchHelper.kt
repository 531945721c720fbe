/*
 * Keeps one process-wide record of a party game and decides whether to relaunch it from the
 * current top activity. Assigning gameDetail arms pendingLaunch for one game code, and
 * markLaunchTime stamps the start. checkLaunchGame then launches the game, expires the request
 * after the timeout, or clears it.
 */
package com.valvavia.sly.android.thirdgame.utils

import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.bean.game.PartyGameDetailBean
import com.valvavia.sly.android.thirdgame.valvavia.CocosGameActivity

class ReLaunchHelper {

    companion object {

        private const val LAUNCH_TIMEOUT_MS = 60000L

        @JvmStatic
        fun getInstance(): ReLaunchHelper = SingletonHolder.helper
    }

    var pendingLaunch: Boolean = false

    var gameDetail: PartyGameDetailBean? = null
        set(value) {
            field = value
            // Other game codes leave pendingLaunch as it was, and assigning null in reset does not
            // arm it.
            if (field?.gameCode == "YanLingXuLie") {
                pendingLaunch = true
            }
        }

    var launchTimestamp: Long = 0

    private object SingletonHolder {
        val helper: ReLaunchHelper = ReLaunchHelper()
    }

    fun checkLaunchGame() {
        // A missing activity, id or code returns early and leaves pendingLaunch untouched.
        val topActivity = ActivityUtils.getTopActivity() ?: return
        val gameIdLong = gameDetail?.gameId ?: return
        val gameId = gameIdLong.toString()
        val gameCode = gameDetail?.gameCode ?: return

        if (pendingLaunch && gameCode == "YanLingXuLie") {
            // With launchTimestamp at 1000, a check at 61000 still launches and one at 61001
            // expires. If markLaunchTime was never called, the default of 0 makes nearly any
            // current time exceed the limit.
            if (System.currentTimeMillis() - launchTimestamp > LAUNCH_TIMEOUT_MS) {
                pendingLaunch = false
                return
            }

            GameLaunchHelper.launchGameWithLoading(topActivity, gameId, gameDetail) {
                CocosGameActivity.start(topActivity, gameId, it, roomScene = false)
            }
            return
        }

        pendingLaunch = false
    }

    fun reset() {
        pendingLaunch = false
        gameDetail = null
    }

    fun markLaunchTime() {
        launchTimestamp = System.currentTimeMillis()
    }
}
