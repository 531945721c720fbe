/*
 * Tells a BaseRoomActivity that the room guide report succeeded. The reply body is never read, and
 * other views get no call.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.BaseRoomActivity
import base.BaseView

class RoomGuideReportCallback(requestView: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<JsonObject>>(requestView, requestCode) {
    override fun onSuccess(responseItem: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is BaseRoomActivity) {
            baseView.onRoomGuideReportSuccess()
        }
    }
}
