package com.valvavia.sly.android.common

import android.view.View
import callback.GenericClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameFloatBean

/**
 * 切换房间确认: OK (or a call with no view, when no confirmation was shown) leaves the running game
 * or room of [bean] and goes on, with the chosen [gameId] recorded; cancel only marks the tip as
 * shown.
 */
class SwitchRoomClickListener @JvmOverloads constructor(
    private val bean: GameFloatBean?,
    private val manager: GameManager,
    private val gameId: Long? = null
) : GenericClickListener<Any>() {
    override fun onDataClick(v: View?, param: Any?) {
        if (v == null || v.id == R.id.ok_tv) {
            // 记录点击的是哪个游戏
            gameId?.let { CacheMemoryStaticUtils.put("gameId", it) }
            manager.joinRoomByType(1)
        } else if (v.id == R.id.cancel_tv) {
            manager.setTipShown(true)
        }
    }
}
