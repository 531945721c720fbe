/*
 * Handles the game control buttons: one reconnects by passing an empty JSON object to GameHelp and
 * asking the cloud view to retry the start, one restarts the game, and one refreshes GameHelp's
 * popup list. The restart target depends on the connection supplier and on the stored booster list
 * for the current game.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameBoosterBean
import com.valvavia.sly.android.util.AppUtil
import org.json.JSONObject

class ControlButtonClickListener(private val help: GameHelp) : ClickListener {
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.modify_fl -> {
                val json = JSONObject()
                help.onReconnectGameStart(json)
                help.activity.slyGameView?.getCloudGameView()?.retryStartGame(help)
            }
            R.id.restart_fl -> {
                val connDetail = help.connectDetail
                // Supplier 4 always uses the argument-less restart and skips the booster lookup.
                if(connDetail?.supplier == 4) {
                    help.activity.slyGameView?.getCloudGameView()?.restartGame()
                } else {
                    if (AppUtil.getGameBoosterList(help.gameId) != null) {
                        // restart on the booster node currently in use, if any
                        val boosterList = AppUtil.getGameBoosterList(help.gameId)
                        var use: GameBoosterBean? = null
                        if (boosterList != null) {
                            // Takes the first booster marked as using. For example, if only the
                            // second entry is using, the game restarts on that entry's area and
                            // node ids; if no entry is using, it falls back to 0, 0.
                            for (gameBoosterBean in boosterList) {
                                if (gameBoosterBean.using) {
                                    use = gameBoosterBean
                                    break
                                }
                            }
                        }
                        if (use != null) {
                            help.activity.slyGameView?.getCloudGameView()?.restartGame(use.areaId.toInt(),
                                use.nodeId.toInt())
                        } else {
                            help.activity.slyGameView?.getCloudGameView()?.restartGame(0, 0)
                        }
                    } else {
                        help.activity.slyGameView?.getCloudGameView()?.restartGame()
                    }
                }
            }
            R.id.cs_tv -> {
                help.refreshPopupList()
            }
        }
    }

}
