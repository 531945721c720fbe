/*
 * Debounced confirm handler that stores the game id in the in-memory cache and then asks the
 * floating-ball manager for an update with code 277.
 */
package com.valvavia.sly.android.activity

import android.view.View
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameManager

class ExitGameForRoomListener constructor(private val gameId: Long) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        when (v?.id) {
            R.id.btnConfirm -> {
                // The game id is passed only through this cache key, not through the update
                // request.
                CacheMemoryStaticUtils.put("exit_game_create_room_game_id", gameId)
                //退出游戏
                com.valvavia.sly.android.common.GameFloatBallManager.getInstance().requestFloatBallUpdate(277)
            }
        }
    }

}
