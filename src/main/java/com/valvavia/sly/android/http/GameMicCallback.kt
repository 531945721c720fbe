/*
 * Dispatches a game-room mic seat response to the first matching of four view kinds. The
 * start-game activity gets customType and requestId, while the draw-guess, bubble and mic module
 * views get the extras Bundle captured at construction.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.thirdgame.view.basemic.MicModuleView
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleMicView
import com.valvavia.sly.android.thirdgame.view.drawguess.RoomGameMicView
import base.BaseView
import base.ResponseHandlerBase

/**
 * 游戏房麦位相关回调（开局页面 / drawGuess / bubble / mic 模块）。
 */
class GameMicCallback(
    view: BaseView?,
    private val requestId: Int,
    private val customType: Int,
    private val extras: Bundle
) : ResponseHandlerBase<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        // The if-else chain checks types in order, so a view matching several types takes only the
        // first; if none matches, nothing happens.
        if (view is BaseStartGameActivity) {
            view.onCustomResponse(response, customType, requestId)
        } else if (view is RoomGameMicView) {
            view.onForwardBundle(response, extras)
        } else if (view is RoomGameBubbleMicView) {
            view.handleJoinError(response, extras)
        } else if (view is MicModuleView<*>) {
            view.updateMikeUpOrDown(response, extras)
            // A seat taken or left reloads the seats, as MikeLockCallback does for the same view.
            view.onMicUpResult(response)
        }
    }
}
