/*
 * Reports the leave-game result to the party room activity whether the request succeeds or fails.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class PartyRoomCallback(val hostView: BaseView?, val code: Int) : ResponseHandlerBase<ResponseItem<JsonObject>>(hostView, code) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PartyRoomActivity) {
            view.onLeaveGameResult(item, code)
        }
    }

    /**
     * The failure path has no view argument, so it uses the stored hostView and passes null as the
     * result after the base handling.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (hostView is PartyRoomActivity){
            hostView.onLeaveGameResult(null, code)
        }
    }
}
