/*
 * Passes a game status response to the game manager along with the request code and game id stored
 * at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

/**
 * 游戏状态
 */
class GameStatusCallback(
    view: BaseView?,
    private val requestCode: Int,
    private val gameId: Long
) : ResponseHandlerBase<ResponseItem<GameStatusBean>>(view, requestCode) {

    /**
     * The cast throws if the view is not a GameManager.
     */
    override fun onSuccess(
        response: ResponseItem<GameStatusBean>?,
        view: BaseView?
    ) {
        (view as GameManager).handleGameStatusResponse(response, requestCode, gameId)
    }

}
