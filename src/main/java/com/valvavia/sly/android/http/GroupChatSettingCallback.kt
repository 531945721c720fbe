/*
 * Routes group chat settings responses to the group chat setting fragment, tagged with the request
 * id kept at construction. On failure the base handler runs first, and then the fragment gets
 * updateData with null, so it learns that this request ended without data.
 */
package com.valvavia.sly.android.http

import base.BaseView
import base.ResponseHandlerBase
import com.google.gson.JsonObject
import com.valvavia.splay.android.fragment.im.chat.GroupChatSettingFragment
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 群聊设置页接口回调的callback
 */
class GroupChatSettingCallback(private val targetView: BaseView, private val requestId: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(targetView, requestId) {

    override fun onSuccess(
        data: ResponseItem<JsonObject>?, view: BaseView?
    ) {
        if (view is GroupChatSettingFragment) {
            view.updateData(data, requestId)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)

        // onFailure is given no view, so the view stored at construction is used.
        val view = targetView
        if (view is GroupChatSettingFragment) {
            // The explicit type argument is needed because a bare null gives the generic call
            // nothing to infer from.
            view.updateData<Any>(null, requestId)
        }
    }
}
