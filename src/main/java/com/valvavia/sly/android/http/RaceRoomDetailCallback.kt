/*
 * Forwards race room detail to the race room activity with its request code, and sends null
 * instead when the request fails.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase

class RaceRoomDetailCallback(private val target: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<com.valvavia.sly.android.bean.room.RoomRaceDetailBean>>(target, requestCode) {
    /**
     * The safe cast turns any other target, or null, into a no-op rather than an error.
     */
    override fun onSuccess(response: ResponseItem<com.valvavia.sly.android.bean.room.RoomRaceDetailBean>?, target: BaseView?) {
        (target as? com.valvavia.sly.android.activity.room.RaceRoomActivity)
            ?.onRaceDetailResponse(response, requestCode)
    }

    override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, t: Throwable?) {
        // Runs the base failure handling before giving the activity its null result.
        super.onFailure(call, t)
        (target as? com.valvavia.sly.android.activity.room.RaceRoomActivity)
            ?.onRaceDetailResponse(null, requestCode)
    }
}
