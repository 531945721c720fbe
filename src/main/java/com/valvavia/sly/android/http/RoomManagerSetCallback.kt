/*
 * Reports a room-manager change to the requesting view along with the binding info from
 * construction. This constructor passes no response code to the base class. RoomManagerChoosePopup
 * needs the binding info to be non-null.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.dialog.room.RoomManagerChoosePopup
import base.BaseView

class RoomManagerSetCallback(
    view: BaseView?,
    private val bindingInfo: String?
) : ApiCallback<ResponseItem<JsonObject>>(view) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is BaseStartGameActivity -> {
                view.onRoomOperationResult(response, bindingInfo)
            }
            is RoomManagerChoosePopup -> {
                view.onAddResult(response, bindingInfo!!)
            }
        }
    }
}
