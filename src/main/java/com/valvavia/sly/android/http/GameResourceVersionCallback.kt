/*
 * Passes a fetched game resource version to a caller-supplied lambda and shows a toast for API
 * errors; the request type is fixed at 0.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.GameResourceVersion
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.util.GameToast
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class GameResourceVersionCallback(view: BaseView, private val callback: ((GameResourceVersion) -> Unit)?) : ApiCallback<ResponseItem<GameResourceVersion>>(view, 0) {

    override fun onSuccess(response: ResponseItem<GameResourceVersion>?, view: BaseView?) {
        // The lambda runs only when a view is present and the reply carries data; otherwise the
        // result is dropped silently.
        if (view != null) {
            response?.data?.let { callback?.invoke(it) }
        }
    }

    /**
     * The base failure handling tells the view of every error; an ApiException also shows a toast.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // Base handling runs before the toast, so the view hears of the error first.
        super.onFailure(call, e)
        if (e is ApiException) {
            GameToast.showUnusualToast(e.message)
        }
    }
}
