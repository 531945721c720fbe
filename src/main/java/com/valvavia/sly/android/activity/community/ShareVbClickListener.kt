/*
 * Saves a shared virtual keyboard to the game picked in SaveVbToGamePopup. Clicking tv_sa first
 * writes the chosen game id into the in-memory static cache. It then reads the share id and
 * keyboard name from that cache and passes them, with the constant 21, to HttpUtil.loadShare.
 */
package com.valvavia.sly.android.activity.community

import android.view.View
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.dialog.SaveVbToGamePopup
import com.valvavia.sly.android.http.HttpUtil
import callback.DebouncedClickListener

/**
 * 将分享的虚拟键盘保存到所选游戏
 */
class ShareVbClickListener(private val popup: SaveVbToGamePopup, private val activity: PostDetailActivity) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            when(it.id){
                R.id.tv_sa -> {
                    val selectGame = popup.getSelectGame()
                    // If no game is selected, nothing is cached or requested.
                    if(selectGame != null){
                        CacheMemoryStaticUtils.put("share_game_id", selectGame.id.toLong())
                        // A missing cached share id falls back to 0. A cached string that is not
                        // numeric makes toInt throw NumberFormatException.
                        val shareId = CacheMemoryStaticUtils.get<String>("get_share_id")?.toInt() ?: 0
                        // The name may be null and is passed on unchanged.
                        val shareVbName = CacheMemoryStaticUtils.get<String>("share_vb_name")

                        HttpUtil.loadShare(activity, selectGame.id.toLong(), shareId, shareVbName, 21)
                    }
                }
            }
        }
    }
}
