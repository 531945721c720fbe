/*
 * Passes room party game info to a lambda rather than a view method; the request code is fixed at
 * 0.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.room.RoomPartyGameInfo
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.util.GameToast
import okhttp3.ResponseBody
import retrofit2.Call

class RoomPartyGameCallback(view: BaseView, private val callback: ((RoomPartyGameInfo) -> Unit)?) :
    ApiCallback<ResponseItem<RoomPartyGameInfo>>(view, 0) {

    /**
     * Returns early on a null view or item; null data or a null lambda also skip the call.
     */
    override fun onSuccess(item: ResponseItem<RoomPartyGameInfo>?, view: BaseView?) {
        view ?: return
        item ?: return
        item.data?.let { callback?.invoke(it) }
    }

    /**
     * super is not called, so base failure handling is replaced; throwables other than
     * ApiException show nothing.
     */
    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        if (throwable is ApiException) {
            GameToast.showUnusualToast(throwable.message)
        }
    }
}
