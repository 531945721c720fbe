/*
 * The ok view first caches gameId in memory under "gameId", then joins a room by type 18 when
 * useType18 is set, else 1; the cancel view marks the tip as shown.
 */
package com.valvavia.sly.android.common

import android.view.View
import callback.ClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R

class GameRoomClickListener(
    private val gameId: Long,
    private val manager: GameManager,
    private val useType18: Boolean
) : ClickListener {
    override fun onClick(v: View?) {
        if (v?.id == R.id.ok_tv) {
            // 记录点击的是哪个游戏
            CacheMemoryStaticUtils.put("gameId", gameId)
            manager.joinRoomByType(if (useType18) 18 else 1)

        } else if (v?.id == R.id.cancel_tv) {
            manager.setTipShown(true)
        }
    }
}
