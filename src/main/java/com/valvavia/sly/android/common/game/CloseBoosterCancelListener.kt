/*
 * When turning the booster off is confirmed, dismisses the booster and floating settings popups,
 * then restarts the cloud game with area and node ids both 0.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.GameBoosterPopup

class CloseBoosterCancelListener(private val popup: GameBoosterPopup, private val help:
GameHelp) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.ok_tv -> {
                popup.dismiss()
                help.floatSetPopup?.dismiss()
                help.activity.slyGameView?.getCloudGameView()?.restartGame(0, 0)
            }
        }
    }

}
