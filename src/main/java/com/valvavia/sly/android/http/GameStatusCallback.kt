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
     * The answer goes to GameManager whichever view asked (GameHelp starts the game once it is up).
     * Note the argument order: requestCode comes before gameId.
     */
    override fun onSuccess(
        response: ResponseItem<GameStatusBean>?,
        view: BaseView?
    ) {
        GameManager.instance.handleGameStatusResponse(response, requestCode, gameId)
    }

}
