/*
 * Hands a JsonObject result back to its caller together with a message string captured when the
 * request was built, so the receiver can act on text it supplied earlier.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.fragment.room.pk.DTPortraitSubFragment
import base.BaseView

class JsonObjectStringCallback(
    view: BaseView,
    private val requestId: Int,
    private val message: String
) :
    ApiCallback<ResponseItem<JsonObject?>>(view, requestId) {
    override fun onSuccess(
        response: ResponseItem<JsonObject?>?,
        target: BaseView?
    ) {
        when (target) {
            is BaseStartGameActivity -> {
                target.onControlApplyResult(response, message)
            }

            is DTPortraitSubFragment -> {
                // Only this branch receives the request id, and its receiver needs the non-null
                // element type, hence the cast.
                target.onRoomMessageResult(response as ResponseItem<JsonObject>?, message, requestId)
            }
        }
    }

}
