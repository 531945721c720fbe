/*
 * On success it runs three steps in order: it posts a RefreshMyRoomEvent naming
 * GameDetailActivity, asks the float ball manager for a throttled update that also refreshes its
 * time, and then calls handleGameAction on the host with the request code. That last step expects
 * the host to be a GameManager.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.event.RefreshMyRoomEvent
import org.greenrobot.eventbus.EventBus

class GameRoomRefreshCallback(view : BaseView?, private val requestCode : Int) :
    ApiCallback<ResponseItem<LiveEndCountBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<LiveEndCountBean>, host: BaseView?) {
        // The event carries GameDetailActivity's class, so subscribers can filter the refresh by
        // which screen it targets.
        EventBus.getDefault().post(RefreshMyRoomEvent(GameDetailActivity::class.java))
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
        (host as GameManager).handleGameAction(requestCode)
    }

}
