/*
 * Reports every race-room operation result to RaceRoomActivity with requestCode, so one handler
 * can tell operations apart. On failure the base handling runs first and then the same handler
 * gets null.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class RaceRoomCallback(private val ownerView: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<JsonObject?>>(ownerView, requestCode) {

    override fun onSuccess(responseItem: ResponseItem<JsonObject?>?, view: BaseView?) {
        if (view is RaceRoomActivity) {
            view.onRoomOpResponse(responseItem, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        // onFailure has no view argument, so the ownerView stored at construction is used.
        if (ownerView is RaceRoomActivity) {
            ownerView.onRoomOpResponse(null, requestCode)
        }
    }
}
