/*
 * Reports a room recommendation reply to a caller-supplied lambda, using request type 0.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.home.RoomRecommendationBean
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class RoomRecommendationCallback(view: BaseView, private val callback: ((ResponseItem<RoomRecommendationBean>?) -> Unit)?) : ResponseHandlerBase<ResponseItem<RoomRecommendationBean>>(view, 0) {

    override fun onSuccess(response: ResponseItem<RoomRecommendationBean>?, view: BaseView?) {
        // The view argument is ignored, so the lambda runs even when there is no view.
        callback?.invoke(response)
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // A failure also invokes the lambda, with null. A success with a null response looks the
        // same to the lambda.
        callback?.invoke(null)
    }

}
