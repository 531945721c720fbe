/*
 * Forwards a game start tip reply to the GameManager view, along with the game id and request type
 * captured at construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStartTipBean
import com.valvavia.sly.android.common.GameManager
import base.BaseView
import base.ResponseHandlerBase

/**
 * 游戏开始提示
 */
class GameStartTipCallback(view: BaseView, private val requestType : Int, private val gameId : Long) : ResponseHandlerBase<ResponseItem<GameStartTipBean>>(view, requestType) {

    /**
     * The view must be a GameManager; any other view, or null, makes the cast throw.
     */
    override fun onSuccess(response: ResponseItem<GameStartTipBean>?, view: BaseView?) {
        (view as GameManager).onGameStartResponse(response, gameId, requestType)
    }

}
