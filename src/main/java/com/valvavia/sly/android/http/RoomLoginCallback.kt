/*
 * Passes room login info to a BaseActivity host. On failure, after base handling, it also calls
 * the constructor's view with null, so the activity learns the outcome either way.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.room.RoomLoginInfo
import okhttp3.ResponseBody
import retrofit2.Call

class RoomLoginCallback(private val hostView: BaseView?, requestCode: Int) :
    ResponseHandlerBase<ResponseItem<RoomLoginInfo>>(hostView, requestCode) {

    override fun onSuccess(item: ResponseItem<RoomLoginInfo>?, host: BaseView?) {
        if (host is BaseActivity) {
            host.updateRoomLogin(item)
        }
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        // Base failure handling runs before the activity is told. hostView is used because
        // onFailure has no host parameter.
        super.onFailure(call, error)
        (hostView as? BaseActivity)?.updateRoomLogin(null)
    }

}
