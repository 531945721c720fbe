/*
 * Forwards a status response to the GameManager singleton's auth-check handler with the stored
 * requestCode and completion action.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.common.GameManager
import base.BaseView

/**
 * 游戏状态管理器回调 — 委托给 GameManager.handleAuthCheckResponse。
 */
class GameManagerStatusCallback(
    view: BaseView?,
    private val requestCode: Int,
    private val onDone: () -> Unit,
) : ApiCallback<ResponseItem<JsonObject?>?>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, view: BaseView?) {
        // The view argument is ignored; the singleton is used even when the view is null.
        GameManager.instance.handleAuthCheckResponse(response, requestCode, onDone)
    }
}
