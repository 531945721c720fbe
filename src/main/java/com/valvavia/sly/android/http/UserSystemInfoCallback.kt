/*
 * Unwraps a user system-info response into a plain lambda. Success passes the list from the item's
 * data, and failure passes null after the base failure handling.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.valvavia.splay.android.bean.UserSystemInfo
import okhttp3.ResponseBody
import retrofit2.Call

class UserSystemInfoCallback(
    baseView: BaseView?, requestCode: Int,
    private val callback: (MutableList<UserSystemInfo>?) -> Unit
) :
    ResponseHandlerBase<ResponseItem<MutableList<UserSystemInfo>>>(baseView, requestCode) {

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        callback.invoke(null)
    }

    override fun onSuccess(
        item: ResponseItem<MutableList<UserSystemInfo>>?,
        baseView: BaseView?
    ) {
        // A null item or null data also yields null, so the callback cannot tell those cases apart
        // from a failure.
        callback.invoke(item?.data)
    }

}
