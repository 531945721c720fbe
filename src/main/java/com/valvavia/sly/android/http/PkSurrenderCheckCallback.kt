/*
 * Answers a PK surrender check by calling showSurrenderDialog on a PkRoomActivity target in both
 * outcomes: with the RoomPkSurrenderCheckBean response on success, and with null on failure. Both
 * calls pass the stored request code.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPkSurrenderCheckBean

import okhttp3.ResponseBody
import retrofit2.Call

class PkSurrenderCheckCallback(private val target: base.BaseView?, private val requestCode: Int) :
    base.ResponseHandlerBase<ResponseItem<RoomPkSurrenderCheckBean>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<RoomPkSurrenderCheckBean>?, target: base.BaseView?) {
        if (target is PkRoomActivity) {
            target.showSurrenderDialog(content, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // The base handler runs first. Then the dialog call receives null content, so the activity
        // must treat null as the failed case.
        super.onFailure(call, e)
        if (target is PkRoomActivity) {
            target.showSurrenderDialog(null, requestCode)
        }
    }
}
