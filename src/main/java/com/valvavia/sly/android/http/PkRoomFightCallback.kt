/*
 * Gives the PK room activity its fight info. On failure it passes null with the request code, so
 * both outcomes arrive through updatePkFightInfo.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPkFightInfoBean
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class PkRoomFightCallback(val hostView: BaseView?, val code: Int) :
        ResponseHandlerBase<ResponseItem<RoomPkFightInfoBean>>(hostView, code) {

    override fun onSuccess(item: ResponseItem<RoomPkFightInfoBean>?, view: BaseView?) {
        if (view is PkRoomActivity) {
            view.updatePkFightInfo(item, code)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // Base failure handling runs first; hostView is used because the failure callback receives
        // no view.
        super.onFailure(call, e)
        if (hostView is PkRoomActivity){
            hostView.updatePkFightInfo(null, code)
        }
    }
}
