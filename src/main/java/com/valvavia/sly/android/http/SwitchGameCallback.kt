/*
 * Tells SwitchGameActivity the outcome of a game switch by passing it the successful response; any
 * other or null view leaves it unused.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.SwitchGameActivity
import base.BaseView

/**
 * 换游戏相关的回调。
 */
class SwitchGameCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is SwitchGameActivity) {
            view.onSwitchResult(response)
        }
    }
}
