/*
 * Forwards an available-time response to a GameHelp view. It echoes back requestType, which is
 * also the base handler's request code, so one GameHelp can tell its requests apart.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.common.game.GameHelp

class GameHelpResponseCallback(baseView: BaseView?, private val requestType: Int) : ApiCallback<ResponseItem<JsonObject>>(baseView, requestType) {

    override fun onSuccess(response: ResponseItem<JsonObject>, baseView: BaseView?) {
        if (baseView is GameHelp) {
            baseView.onAvailableTimeResponse(response, requestType)
        }
    }
}
