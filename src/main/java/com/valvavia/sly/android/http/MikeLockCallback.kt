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
    override fun onSuccess(item: ResponseItem<JsonObject>?, view1: BaseView?) {
        when (view1) {
            is BaseStartGameActivity -> view1.onMikeStateChanged(mikeState)
            is RoomGameMicView -> view1.onReloadResult(item)
            is RoomGameBubbleMicView -> view1.onRefreshResult(item)
            is MicModuleView<*> -> view1.onMicUpResult(item)
            is BaseMicModuleView<*> -> view1.onMicUpResult(item)
        }
    }

}
