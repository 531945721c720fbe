/*
 * Routes debounced taps on a game status tip to the manager; the two account buttons swap roles
 * when flag is -1, direct_go_tv requests node selection and closeImg marks the tip shown.
 */
package com.valvavia.sly.android.common

import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity

/**
 * 游戏操作信息点击监听
 */
class GameStatusClickListener(
    private val flag: Int?,
    private val manager: GameManager,
    private val message: String,
    private val gameId: Long,
    private val type: Int
) : DebouncedClickListener() {

    override fun onDebouncedClick(v: View?) {
        if (v?.id == R.id.get_account_tv) {
            // With flag -1 this button requests the tip message; any other flag, including null,
            // starts account binding for gameId.
            if (flag == -1) {
                manager.requestTipMessage(message)
            } else {
                manager.startBindGameAccount(gameId)
            }
        } else if (v?.id == R.id.bind_account_tv) {
            if (flag == -1) {
                manager.startBindGameAccount(gameId)
            } else {
                val activity = ActivityUtils.getTopActivity()
                // Opens the detail page for flag as an id, on the current top activity.
                GameDetailActivity.start(activity, flag?.toLong())
            }
        } else if (v?.id == R.id.direct_go_tv) {
            manager.requestSelectNode(gameId, type)
        } else if (v?.id == R.id.closeImg) {
            manager.setTipShown(true)
        }
    }
}
