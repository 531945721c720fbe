/*
 * On a world-channel success, requests a throttled float-ball update when the request came from
 * the float-ball manager.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.WorldChannelBean
import com.valvavia.sly.android.common.GameFloatBallManager
import base.BaseView

/**
 * 世界频道回调 — 委托给 GameFloatBallManager.refreshFloatBall。
 */
class WorldChannelCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<List<WorldChannelBean>>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<List<WorldChannelBean>>?, view: BaseView?) {
        // The update goes through the getInstance singleton rather than the matched view, and the
        // channel list is never read.
        if (view is GameFloatBallManager) GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }
}
