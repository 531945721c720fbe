package com.valvavia.sly.android.common

import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R

class RealNameDetainCloseListener(
    private val mode: Int,
    private val manager: GameManager,
    private val gameId: Long,
    private val type: Int
) : ClickListener {
    override fun onClick(v: View?) {
        // Only 放弃认证 (btn_left) is handled: mode 1 notifies the status, and any other mode marks the tip as
        // shown.
        if (v?.id == R.id.btn_left) {
            if (mode == 1) {
                manager.requestSelectNode(gameId, type)
            } else {
                manager.setTipShown(true)
            }
        }
    }
}
