/*
 * When the save button of a SaveVbToGamePopup is tapped, the chosen game's id is cached under
 * "share_game_id". It is combined with the share id and name that PostDetailFragment's JS bridge
 * cached earlier, and all of it goes to HttpUtil.loadShare with code 21.
 */
package com.valvavia.sly.android.fragment

import android.view.View
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.SaveVbToGamePopup
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

class GameSelectClickListener(
    private val statePopup: SaveVbToGamePopup,
    private val fragment: PostDetailFragment
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        if (v?.id == R.id.save_btn) {
            statePopup.getSelectGame()?.id?.toLong()?.let { gameId ->
                CacheMemoryStaticUtils.put("share_game_id", gameId)
                // A missing cached share id is sent as 0.
                val getShareId = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
                val vbName = CacheMemoryStaticUtils.get<String>("share_vb_name")
                HttpUtil.loadShare(fragment, gameId, getShareId, vbName!!, 21)
            }
        }
    }
}
