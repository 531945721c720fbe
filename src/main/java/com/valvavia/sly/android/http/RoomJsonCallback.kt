/*
 * Passes a JSON response to a room activity's guide replay handler; targets that are not room
 * activities are ignored.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import base.BaseView

class RoomJsonCallback(target: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<JsonObject>, target: BaseView?) {
        (target as? com.valvavia.sly.android.activity.room.BaseRoomActivity)?.onGuideReplayResponse(response)
    }
}
