/*
 * Reports the PK end check reply to PkRoomActivity with the request code. It extends
 * ResponseHandlerBase, and on failure it runs the base handling first and then sends null, so the
 * activity hears back in both cases.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.room.PkRoomActivity
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class PkRoomCallback(private val baseView: BaseView?, private val requestCode: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>?>(baseView, requestCode) {

    override fun onSuccess(item: ResponseItem<JsonObject>?, baseView: BaseView?) {
        if (baseView is PkRoomActivity) {
            baseView.handlePkEndCheck(item, requestCode)
        }
    }

    /**
     * The view is read from the stored constructor field, because onFailure receives no view
     * argument.
     */
    override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
        super.onFailure(call, t)
        if (baseView is PkRoomActivity) {
            baseView.handlePkEndCheck(null, requestCode)
        }
    }
}
