/*
 * Passes a game status reply to the GameManager view and then requests a throttled float ball
 * refresh.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import base.BaseView

class RbConfirmCallback(view: BaseView, requestType: Int): ApiCallback<ResponseItem<GameStatusBean>>(view, requestType) {
    /**
     * The view must be a GameManager or the cast throws, and in that case the refresh is skipped
     * too.
     */
    override fun onSuccess(response: ResponseItem<GameStatusBean>?, view: BaseView?) {
        (view as GameManager).onGameStatusLoaded(response)
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

}
