/*
 * Forwards a start-relay response, the relayId captured at construction and the requestId to
 * either BaseActivity or GameHelp, picked by the view's runtime type; other views get nothing.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.common.game.GameHelp
import base.BaseView

/**
 * 开启接力回调。
 */
class StartRelayCallback(
    view: BaseView?,
    private val requestId: Int,
    private val relayId: Long
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>, view: BaseView?) {
        when (view) {
            is BaseActivity -> view.updateStartRelay(response, relayId, requestId)
            is GameHelp -> view.onStartRelayResponse(response, relayId, requestId)
        }
    }
}
