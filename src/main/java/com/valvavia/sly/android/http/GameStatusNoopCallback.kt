/*
 * Accepts a game-status response and does nothing on success; unlike most callbacks here, it
 * extends ResponseHandlerBase rather than ApiCallback.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameStatusBean
import base.BaseView
import base.ResponseHandlerBase

/**
 * 游戏状态响应回调 — 成功时不做处理。
 */
class GameStatusNoopCallback(
    view: BaseView?,
    requestCode: Int,
) : ResponseHandlerBase<ResponseItem<GameStatusBean>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<GameStatusBean>?, view: BaseView?) {
        // 不执行回调
    }
}
