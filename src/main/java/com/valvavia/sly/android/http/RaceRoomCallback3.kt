/*
 * Forwards a race room seat response, whose JSON body may be null, to
 * RaceRoomActivity.onSeatResponse along with its mode.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import okhttp3.ResponseBody
import retrofit2.Call

class RaceRoomCallback3(private val view: BaseView?, private val mode: Int)
    : ResponseHandlerBase<ResponseItem<JsonObject?>>(view, mode) {

    override fun onSuccess(item: ResponseItem<JsonObject?>?, target: BaseView?) {
        if (target is RaceRoomActivity) {
            target.onSeatResponse(item, mode)
        }
    }

    /**
     * On failure the same method receives a null item after the base handling, so one method
     * covers both outcomes.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is RaceRoomActivity) {
            view.onSeatResponse(null, mode)
        }
    }
}
