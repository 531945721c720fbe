/*
 * Loads the soldier list for a PK room game and hands it to the PK room screen. The Bundle and
 * index supplied at construction come back unchanged on both success and failure.
 */
package com.valvavia.sly.android.http

import android.os.Bundle
import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPKGameSoldierBean
import base.ResponseHandlerBase
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class PkRoomSoldierCallback(
    private val hostView: BaseView?,
    private val index: Int,
    private val extras: Bundle
) :
    ResponseHandlerBase<ResponseItem<List<RoomPKGameSoldierBean>>>(hostView, index) {
    override fun onSuccess(item: ResponseItem<List<RoomPKGameSoldierBean>>?, view: BaseView?) {
        if (view is PkRoomActivity) {
            view.handleSoldierList(item, extras, index)
        }
    }

    /**
     * Failure still reaches handleSoldierList, with a null item, after the base handling runs;
     * hostView is used because this method has no view argument.
     */
    override fun onFailure(call: Call<ResponseBody>?, exception: Throwable?) {
        super.onFailure(call, exception)
        if (hostView is PkRoomActivity) {
            hostView.handleSoldierList(null, extras, index)
        }
    }
}
