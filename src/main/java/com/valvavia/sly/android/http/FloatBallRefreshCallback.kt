/*
 * Reacts to a successful game-status response by asking the shared float-ball manager for a
 * throttled update.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameFloatBallManager
import base.BaseView

/**
 * 游戏状态响应回调 — 委托给 GameFloatBallManager.refreshFloatBall。
 */
class FloatBallRefreshCallback(
    view: BaseView?,
    requestCode: Int,
) : ApiCallback<ResponseItem<GameStatusBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<GameStatusBean>?, view: BaseView?) {
        // The response body and the view are ignored; only the fact of success matters here.
        GameFloatBallManager.getInstance().updateWithThrottle(updateTime = true)
    }
}
