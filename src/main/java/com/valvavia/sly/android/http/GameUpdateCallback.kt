/*
 * Sends a game or room update response to one of four kinds of view. The `type` value serves both
 * as the base request code and as the code handed to the start-game and fragment receivers.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

class GameUpdateCallback(target: BaseView?, private val type: Int) : ApiCallback<ResponseItem<JsonObject>>(target, type) {
    override fun onSuccess(response: ResponseItem<JsonObject>?, target: BaseView?) {
        // The web view and game helper receivers get 0 as their extra argument rather than the
        // type.
        when (target) {
            // the third argument keeps its default value
            is com.valvavia.sly.android.activity.BaseStartGameActivity -> target.updateRoomOrGameLink(response, 0, requestCode = type)
            is com.valvavia.sly.android.fragment.VbBaseFragment<*> -> target.updateData(response, type)
            is com.valvavia.sly.android.activity.WebViewActivity -> target.shareGameWithResponse(response, 0)
            is com.valvavia.sly.android.common.game.GameHelp -> target.onShareResponse(response, 0)
        }
    }
}
