/*
 * Reports the outcome of a seat operation to RaceRoomActivity, passing back the mode from
 * construction on both paths. The activity gets the response on success and null after the base
 * failure handling, so one method covers both outcomes.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class RaceRoomCallback4(
    private val requester: BaseView?,
    private val mode: Int
) : ResponseHandlerBase<ResponseItem<JsonObject?>>(requester, mode) {

    override fun onSuccess(response: ResponseItem<JsonObject?>?, view: BaseView?) {
        if (view is RaceRoomActivity) {
            view.onSeatOpResponse(response, mode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        when (requester) {
            is RaceRoomActivity -> {
                requester.onSeatOpResponse(null, mode)
            }
        }
    }
}
