/*
 * Handles the end-of-room statistics response. A GameManager view triggers exit and refresh events
 * before its own handler runs, and a GameHelp view gets the counts. After either branch, and for
 * any other view, every success refreshes the float ball and posts a refresh event for the game
 * detail screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PlayGameActivity
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.common.game.GameHelp
import com.valvavia.sly.android.event.ExitGameEvent
import com.valvavia.sly.android.event.RefreshMyRoomEvent
import com.valvavia.sly.android.fragment.RelayRoomFragment
import base.BaseView
import org.greenrobot.eventbus.EventBus

/**
 * 房间关闭回调 — 委托给 GameManager.handleRoomCallback 或 GameHelp。
 */
class GameExitCallback(
    view: BaseView?,
    private val requestCode: Int,
) : ApiCallback<ResponseItem<LiveEndCountBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<LiveEndCountBean>, view: BaseView?) {
        when (view) {
            is GameManager -> {
                // These events are posted before handleRoomCallback runs, so subscribers for the
                // start-game, relay-room and play-game screens are notified ahead of the manager's
                // own handling.
                EventBus.getDefault().post(ExitGameEvent(BaseStartGameActivity::class.java))
                EventBus.getDefault().post(RefreshMyRoomEvent(RelayRoomFragment::class.java))
                EventBus.getDefault().post(ExitGameEvent(PlayGameActivity::class.java))
                view.handleRoomCallback(requestCode, response)
            }

            is GameHelp -> view.onLiveEndCount(requestCode, response)
        }
        // 通用副作用：刷新悬浮球并通知游戏详情页刷新
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        EventBus.getDefault().post(RefreshMyRoomEvent(GameDetailActivity::class.java))
    }
}
