/*
 * On a live end count reply, posts a RefreshMyRoomEvent tagged with GameDetailActivity and asks
 * the float ball manager for a throttled update that includes the time. It then gives the reply
 * and the exitRoom flag to a BaseActivity.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.event.RefreshMyRoomEvent
import base.BaseView
import org.greenrobot.eventbus.EventBus

class LiveEndCountCallback(baseView: BaseView?, requestCode: Int, private val exitRoom: Boolean) :
    ApiCallback<ResponseItem<LiveEndCountBean?>>(baseView, requestCode) {
    /**
     * The event and the float ball update run for every successful reply, even when the view is
     * null or is not a BaseActivity.
     */
    override fun onSuccess(response: ResponseItem<LiveEndCountBean?>, baseView: BaseView?) {
        EventBus.getDefault().post(RefreshMyRoomEvent(GameDetailActivity::class.java))
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)

        // 判空
        if (baseView is BaseActivity) {
            baseView.updateExitRoom(response, exitRoom)
        }
    }
}
