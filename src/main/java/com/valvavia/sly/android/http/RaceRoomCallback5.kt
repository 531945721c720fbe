package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * `enabled` is the requested state, sent back with the result so the activity knows what it asked
 * for.
 */
class RaceRoomCallback5: ResponseHandlerBase<ResponseItem<JsonObject?>?> {

    private var baseView: BaseView? = null
    private var requestCode = 0
    private var enabled  = false

    constructor(baseView: BaseView, requestCode: Int, enabled: Boolean) : super(
        baseView,
        requestCode
    ) {
        this.baseView = baseView
        this.requestCode = requestCode
        this.enabled = enabled
    }

    /**
     * Failure gives the activity a null item with the same flag and code, so it can handle both
     * outcomes in one place.
     */
    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        if (baseView is RaceRoomActivity) {
            (baseView as RaceRoomActivity).onMicResponse(null, enabled, requestCode)
        }
    }

    override fun onSuccess(item: ResponseItem<JsonObject?>?, baseView: BaseView?) {
        if (baseView is RaceRoomActivity) {
            baseView.onMicResponse(item, enabled, requestCode)
        }
    }
}
