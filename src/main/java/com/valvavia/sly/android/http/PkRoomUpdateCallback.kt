/*
 * Reports PK status results to PkRoomActivity on both paths: the response on success, null on
 * failure, each with the request code kept at construction.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PkRoomActivity
import okhttp3.ResponseBody
import retrofit2.Call

class PkRoomUpdateCallback(
    private val storedView: BaseView,
    private val requestCode: Int
) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(storedView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        if (view is PkRoomActivity) {
            view.onPkStatusResult(item, requestCode)
        }
    }

    /**
     * Uses storedView because this method gets no view argument; super runs before the null
     * report.
     */
    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        super.onFailure(call, throwable)
        (storedView as? PkRoomActivity)?.onPkStatusResult(null, requestCode)
    }
}
