/*
 * Sends a game-status update response to GameManager.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

/**
 * 游戏状态更新回调 — 委托给 GameManager.handleGameStatus。
 */
class GameStatusUpdateCallback(
    view: BaseView?,
    private val requestCode: Int,
) : ResponseHandlerBase<ResponseItem<GameStatusBean>?>(view, requestCode) {

    /**
     * The cast requires a non-null GameManager view; if the body or its gameId is missing, 0 is
     * passed with the stored requestCode.
     */
    override fun onSuccess(response: ResponseItem<GameStatusBean>?, view: BaseView?) {
        (view as GameManager).handleGameStatusResponse(response, requestCode, response?.data?.gameId ?: 0L)
    }
}
