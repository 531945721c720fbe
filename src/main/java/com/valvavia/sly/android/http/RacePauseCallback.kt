/*
 * Reports the outcome of a race-room request to RaceRoomActivity.onActionResponse with the stored
 * type code: the response on success, null on failure.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import base.ResponseHandlerBase
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 竞技房间接口调用回调
 */
class RacePauseCallback(
    private val callerView: BaseView?,
    private val type: Int
) : ResponseHandlerBase<ResponseItem<JsonObject?>>(callerView, type) {

    override fun onSuccess(
        response: ResponseItem<JsonObject?>?,
        callerView: BaseView?
    ) {
        if (callerView is RaceRoomActivity) {
            callerView.onActionResponse(response, type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        if (callerView is RaceRoomActivity) {
            // Failure goes through the same method as success, so the activity has to read a null
            // response as the failed case for this type.
            callerView.onActionResponse(null, type)
        }
    }
}
