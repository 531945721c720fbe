/*
 * Handles a ready or start request in a party game room. On success, the room activity gets the
 * response and request type, while each game's ready view gets the status kept from the request
 * instead of anything in the response. On failure, only the room activity is notified, with null
 * in place of a response.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.thirdgame.view.billiards.RoomGameBilliardsReadyView
import com.valvavia.sly.android.thirdgame.view.bubblebobble.RoomGameBubbleReadyView
import com.valvavia.sly.android.thirdgame.view.gobang.RoomGameGoBangReadyView
import com.valvavia.sly.android.thirdgame.view.drawguess.RoomReadyView
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class PartyReadyCallback(
    private val view: BaseView?,
    private val type: Int,
    private val status: Int
) : ResponseHandlerBase<ResponseItem<JsonObject?>>(view, type) {
    override fun onSuccess(item: ResponseItem<JsonObject?>?, view: BaseView?) {
        when (view) {
            is PartyRoomActivity -> view.onGameStartResult(item, type)
            is RoomReadyView -> view.onReadyStatusChanged(status)
            is RoomGameBubbleReadyView -> view.updateReadyState(status)
            is RoomGameBilliardsReadyView -> view.applyReadyState(status)
            is RoomGameGoBangReadyView -> view.onReadyStateChanged(status)
        }
    }

    /**
     * Base failure handling runs first; the stored view is checked because onFailure receives
     * none.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is PartyRoomActivity) {
            view.onGameStartResult(null, type)
        }
    }
}
