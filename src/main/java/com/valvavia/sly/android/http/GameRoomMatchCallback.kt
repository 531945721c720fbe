/*
 * Passes a room match result to a caller-supplied lambda; a failure only produces a toast, and
 * only for API errors.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameRoomMatchBean
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class GameRoomMatchCallback(view: BaseView, private val callback : ((GameRoomMatchBean) -> Unit)?) : ApiCallback<ResponseItem<GameRoomMatchBean>>(view, 0) {

    override fun onSuccess(response: ResponseItem<GameRoomMatchBean>?, view: BaseView?) {
        // With no view, or with a null response or null data, the lambda is never invoked.
        if (view != null) {
            response?.data?.let { callback?.invoke(it) }
        }
    }

    /**
     * The inherited failure handling is not called, so errors other than ApiException leave no
     * trace here.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }

}
