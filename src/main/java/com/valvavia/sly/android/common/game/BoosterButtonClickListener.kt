/*
 * Routes the two booster-popup buttons to confirmation dialogs. Closing the booster opens
 * CloseBoosterConfirmPopup wired to CloseBoosterCancelListener, and applying one opens a
 * CommonPopupV2 wired to BoosterApplyClickListener.
 */
package com.valvavia.sly.android.common.game

import android.view.View
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.dialog.GameBoosterPopup

class BoosterButtonClickListener(
    private val help: GameHelp,
    private val popup: GameBoosterPopup
) : DebouncedClickListener() {
    override fun onDebouncedClick(view: View?) {
        when (view?.id) {
            R.id.close_booster_tv -> {
                CloseBoosterConfirmPopup(help.activity).apply {
                    setClickListener(CloseBoosterCancelListener(popup, help))
                }.showWithArgs()
            }
            R.id.booster_btn -> {
                CommonPopupV2(
                    help.activity,
                    "游戏加速",
                    "游戏加速需重新启动游戏，是否加速？",
                    "取消",
                    "立即加速"
                ).apply {
                    // The booster popup is passed along so the confirm handler can read its
                    // selection and dismiss it only after the user confirms.
                    setClickListener(BoosterApplyClickListener(popup, help))
                }.showWithArgs()
            }
        }
    }

}
