/*
 * Debounced click handler for two views: the enter-game button re-opens the activity's hidden
 * fast-in bottom popup, and the watch button jumps to the current game or room.
 */
package com.valvavia.sly.android.activity

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import callback.DebouncedClickListener

class FastInBottomClickListener(
    private val keep: Boolean,
    private val activity: BaseActivity
) : DebouncedClickListener() {
    override fun onDebouncedClick(v: View?) {
        if ((v?.id ?: 0) == R.id.enter_game_tv) {
            // 重新显示底部弹窗
            if (!keep && activity.fastInBottomPopup != null && activity.fastInBottomPopup?.isShow == false) {
                activity.fastInBottomPopup?.show()
                activity.fastInBottomPopup?.refreshSortInfo()
            }
        } else if ((v?.id ?: 0) == R.id.fast_watch_tv) {
            val gameFloatBean =
                GameFloatBallManager.getInstance().gameFloatBean ?: return
            val isGaming = gameFloatBean.onlineGame?.status == 1
            val isRalying = gameFloatBean.onlineRoom?.gameStatus == 1
            // A status of 1 on either the online game or the online room is enough to enter.
            if (isGaming || isRalying) {
                GameManager.getInstance().enterGameOrRoom()
            }
        }
    }
}
