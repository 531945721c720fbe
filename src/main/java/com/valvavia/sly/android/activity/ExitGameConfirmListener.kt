/*
 * On the OK button, checks the floating-ball bean for a game or room still marked as running. If
 * one is, it re-enters it through GameManager, and then it finishes the activity either way.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager

class ExitGameConfirmListener constructor(private val activity: BaseActivity) : ClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ok_tv -> {
                // With no bean the handler returns here, and the activity stays open.
                val bean = GameFloatBallManager.getInstance().gameFloatBean ?: return
                var onlineGame = false
                // A null game or status never equals 1, so it counts as not running, and the room
                // is checked only when the game is not running.
                val buildingGame = bean.onlineGame?.status == 1
                if (buildingGame) {
                    onlineGame = true
                } else {
                    val runningRoom = bean.onlineRoom?.gameStatus == 1
                    if (runningRoom)
                        onlineGame = true
                }
                if (onlineGame) {
                    GameManager.getInstance().enterGameOrRoom()
                }
                activity.finish()
            }
        }
    }

}
