/*
 * Starts a game with a personal virtual keyboard configuration when the confirm view is clicked.
 * Clicks are debounced through DebouncedClickListener.
 */
package com.valvavia.sly.android.activity.community

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.sdk.bean.VbBean
import callback.DebouncedClickListener

/**
 * 使用个人虚拟键盘配置启动游戏
 */
class PersonalVbClickListener(private val responseItem: ResponseItem<VbBean>?) :
    DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        v?.let {
            if (it.id == R.id.tv_sa) {
                // A null response item or null data makes the click do nothing.
                responseItem?.data?.let { mData ->
                    val shareVbName =
                        String.format(
                            "%s_%s_%s_%s",
                            "personal",
                            mData.mode,
                            mData.configId,
                            mData.version
                        )

                    // Passes the game id, seven false flags, the built name, null and 0 to
                    // GameManager.
                    GameManager.instance
                        .startGame(
                            mData.gameId, false, false, false, false, false, false, false,
                            shareVbName, null, 0
                        )
                }
            }
        }
    }
}
