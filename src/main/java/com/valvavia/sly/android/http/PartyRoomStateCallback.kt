/*
 * Dispatches a party room state response by target type. PartyRoomActivity handles it itself,
 * using the request code. SudRoomOwnerActivity and SharkGameActivity share
 * HttpResponseHelper.handleGameRelayResponse, which gets only the item. There is no failure
 * override, so failures go to ResponseHandlerBase.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import com.valvavia.sly.android.helper.HttpResponseHelper
import com.valvavia.sly.android.thirdgame.valvavia.SharkGameActivity
import com.valvavia.sly.android.thirdgame.sud.SudRoomOwnerActivity

class PartyRoomStateCallback(view: BaseView?, private val code: Int)
    : ResponseHandlerBase<ResponseItem<JsonObject>>(view, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        when (target) {
            is PartyRoomActivity -> {
                target.handleErrorCode(item, code)
            }
            is SudRoomOwnerActivity -> {
                HttpResponseHelper.handleGameRelayResponse(item)
            }
            is SharkGameActivity -> {
                HttpResponseHelper.handleGameRelayResponse(item)
            }
        }
    }
}
