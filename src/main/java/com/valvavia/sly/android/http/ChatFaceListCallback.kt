/*
 * Delivers a fetched list of chat faces to whichever of two face views made the request, and asks
 * the item view to retry when the request fails.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.ChatFaceBean
import com.valvavia.sly.android.view.ChatFaceHorizontalView
import com.valvavia.sly.android.view.ChatFaceItemView
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class ChatFaceListCallback(private val view : BaseView, requestType: Int) : ApiCallback<ResponseItem<List<ChatFaceBean>>>(view, requestType) {

    override fun onSuccess(response: ResponseItem<List<ChatFaceBean>>?, view: BaseView?) {
        // Nothing happens when the response or its data is null. The two branches are kept apart
        // because each smart cast resolves a different setFaces.
        response?.data?.also {
            when(view) {
                is ChatFaceItemView -> {
                    view.setFaces(it)
                }
                is ChatFaceHorizontalView -> {
                    view.setFaces(it)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        // Uses the constructor's view, since onFailure gets no view argument. Only
        // ChatFaceItemView is retried; other views see no reaction here.
        when(view) {
            is ChatFaceItemView -> {
                view.retryLoad()
            }
        }
    }

}
