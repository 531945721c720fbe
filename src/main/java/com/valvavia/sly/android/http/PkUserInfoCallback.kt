/*
 * Passes a PK user-info response and the constructor position to PkRoomActivity. After a failure,
 * once the base class has run its own handling, the activity is called again with null, so it can
 * treat null as the failed case.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.room.PkRoomActivity
import com.valvavia.sly.android.bean.room.RoomPkUserInfo
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class PkUserInfoCallback(private val baseView: BaseView?, private val position: Int) :
    ResponseHandlerBase<ResponseItem<RoomPkUserInfo?>?>(baseView, position) {
    override fun onSuccess(response: ResponseItem<RoomPkUserInfo?>?, baseView: BaseView?) {
        if (baseView is PkRoomActivity) {
            baseView.handlePkUserInfo(response, position)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        // onFailure receives no view, so this check uses the baseView property stored by the
        // constructor.
        if (baseView is PkRoomActivity) {
            baseView.handlePkUserInfo(null, position)
        }
    }
}
