/*
 * Hands a game status reply, together with its request type and game id, to the GameManager view.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

class GameConfirmConnectCallback(view: BaseView, private val requestType: Int) : ResponseHandlerBase<ResponseItem<GameStatusBean>>(view, requestType) {

    /**
     * The view must be a GameManager or the cast throws; gameId becomes 0 when the response or its
     * data is null.
     */
    override fun onSuccess(response: ResponseItem<GameStatusBean>?, view: BaseView?) {
        (view as GameManager).handleGameStatusResponse(response, requestType, response?.data?.gameId ?: 0L)
    }
}
