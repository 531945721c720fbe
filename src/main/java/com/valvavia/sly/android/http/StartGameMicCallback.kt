/*
 * Routes the result of a mic request in a game room by the view's runtime type. The start game
 * activity gets only the mic index kept from the request, while the mic views get the response.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.basemic.MicModuleView
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleMicView
import com.valvavia.sly.android.thirdgame.view.drawguess.RoomGameMicView
import base.BaseView

class StartGameMicCallback(
    view: BaseView?,
    type: Int,
    private val micIndex: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is BaseStartGameActivity -> view.onMikeQueueChanged(micIndex)
            is RoomGameMicView -> view.onReloadResult(item)
            is RoomGameBubbleMicView -> view.onRefreshResult(item)
            is MicModuleView<*> -> view.onMicUpResult(item)
            is BaseMicModuleView<*> -> view.onMicUpResult(item)
        }
    }
}
