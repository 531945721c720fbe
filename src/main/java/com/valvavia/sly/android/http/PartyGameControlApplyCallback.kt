/*
 * Relays the answer to a party game control application to PartyRoomActivity, together with the
 * mode it was sent with.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PartyRoomActivity
import okhttp3.ResponseBody
import retrofit2.Call

class PartyGameControlApplyCallback(private val view: BaseView?, private val mode: Int)
    : ResponseHandlerBase<ResponseItem<JsonObject>>(view, mode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, target: BaseView?) {
        if (target is PartyRoomActivity){
            target.refreshOnSuccess(item, mode)
        }
    }

    /**
     * Failure also goes through refreshOnSuccess, with a null item, so the activity tells success
     * from failure by checking for null.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (view is PartyRoomActivity){
            view.refreshOnSuccess(null, mode)
        }
    }
}
