/*
 * Confirms a booster switch. If the booster popup has a selection, it closes that popup and the
 * floating settings popup, then restarts the cloud game on the booster's area and node ids.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.GameBoosterPopup

class BoosterApplyClickListener(private val popup: GameBoosterPopup, private val help:
GameHelp) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                popup.getSelectedBooster()?.let {
                    popup.dismiss()
                    help.floatSetPopup?.dismiss()
                    help.activity.slyGameView?.getCloudGameView()?.restartGame(it.areaId.toInt(), it.nodeId.toInt())
                }

            }
        }
    }

}
