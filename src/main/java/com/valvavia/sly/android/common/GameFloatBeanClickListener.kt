/*
 * On the ok view, exits the game through the manager with 1 and 17, passing true only for a
 * non-empty ddRid with gameType 2, else null.
 */
package com.valvavia.sly.android.common

import android.text.TextUtils
import android.view.View
import callback.ClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameFloatBean

class GameFloatBeanClickListener(
    private val bean: GameFloatBean?,
    private val manager: GameManager
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            // 存在在线房间且游戏类型为2时带上true标记
            val ddRid = bean?.onlineRoom?.ddRid ?: ""
            // A null bean or room gives an empty ddRid, so the null-flag call follows.
            if (!TextUtils.isEmpty(ddRid)) {
                val exitNeeded = bean?.onlineRoom?.gameType == 2
                if (exitNeeded) {
                    manager.exitGame(1, 17, true)
                    return
                }
            }
            manager.exitGame(1, 17, null)
        }
    }
}
