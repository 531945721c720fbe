/*
 * Resets the countdown on BaseRoomActivity with the successful response; the safe cast makes any
 * other or null view a no-op.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import base.BaseView

/**
 * 房间页面相关回调。
 */
class ControlInviteRefuseCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        val roomView = view as? BaseRoomActivity
        roomView?.resetCountDown(response)
    }
}
