/*
 * Routes toolbar clicks to GameHelp. The change button opens a game-file picker over the given
 * files, or when that option is off, it retries a running online session. The exit button calls
 * exitGame(2), and the cs view refreshes the popup list and finishes the activity.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.dialog.ChangeGameFilePopup
import com.valvavia.sly.android.sdk.bean.GameFileBean
import callback.DebouncedClickListener
import org.json.JSONObject

class GameHelpToolbarClickListener(private val showChangeGameFile: Boolean, private val gameHelp: GameHelp, private val gameFiles: ArrayList<GameFileBean>) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.change_fl -> {
                if (showChangeGameFile) {
                    // The picker is stored in GameHelp.currentPopup and wired to a
                    // ChangeGameFileListener before it is shown.
                    gameHelp.currentPopup = ChangeGameFilePopup(gameHelp.activity, gameFiles)
                    (gameHelp.currentPopup as ChangeGameFilePopup).setOnChangeGameFileClickListener(ChangeGameFileListener(gameHelp))
                    (gameHelp.currentPopup as ChangeGameFilePopup).showPopup()
                } else {
                    val gameFloatBall = GameFloatBallManager.getInstance().gameFloatBean ?: return
                    // A retry happens only when the cached float bean reports an online game with
                    // status 4 or 5; a missing bean returns above, and any other status does
                    // nothing.
                    if (gameFloatBall.onlineGame?.isHasGameOnline == true && (gameFloatBall.onlineGame?.status == 4 || gameFloatBall.onlineGame?.status == 5)) {
                        gameHelp.onReconnectGameStart(JSONObject())
                        gameHelp.activity.slyGameView?.getCloudGameView()?.let {
                            it.retryStartGame(gameHelp)
                        }
                    }
                }
            }

            R.id.exit_fl -> {
                gameHelp.exitGame(2)
            }

            R.id.cs_tv -> {
                gameHelp.refreshPopupList()
                gameHelp.activity.finish()
            }
        }
    }
}
