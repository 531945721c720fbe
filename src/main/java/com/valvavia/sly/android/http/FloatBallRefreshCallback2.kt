/*
 * Turns any successful game status reply into a throttled float ball refresh; the status data
 * itself is never read.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameFloatBallManager
import base.BaseView

class FloatBallRefreshCallback2(view: BaseView, requestType: Int) : ApiCallback<ResponseItem<GameStatusBean>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<GameStatusBean>?, view: BaseView?) {
        // Runs on every success, even when the response or its data is null.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }

}
