/*
 * Passes the outcome of a mic lock request to the game activity or mic view that issued it. The
 * handler is chosen by the view's runtime type.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.thirdgame.view.basemic.BaseMicModuleView
import com.valvavia.sly.android.thirdgame.view.basemic.MicModuleView
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleMicView
import com.valvavia.sly.android.thirdgame.view.drawguess.RoomGameMicView

class MikeLockCallback constructor(
    view: BaseView?,
    index: Int,
    private val mikeState: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, index) {

    /**
     * The activity gets the requested mikeState rather than anything read from the response.
     * The mic views get the raw item.
     */
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        // The first matching branch wins, so a view that is both a MicModuleView and a
        // BaseMicModuleView reaches only the MicModuleView branch. mikeState is the value captured
        // at construction.
        when (view) {
            is BaseStartGameActivity -> view.onMikeStateChanged(mikeState)
            is RoomGameMicView -> view.onReloadResult(item)
            is RoomGameBubbleMicView -> view.onRefreshResult(item)
            is MicModuleView<*> -> view.onMicUpResult(item)
            is BaseMicModuleView<*> -> view.onMicUpResult(item)
        }
    }

}
