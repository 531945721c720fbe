/*
 * Delivers a JsonObject response and its list position to either of two chat selector fragments.
 * On failure, after the base handling, only GroupChatSelectorFragment is updated, with a null
 * response and the same position.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.splay.android.fragment.im.chat.FamilyChatSelectorFragment
import com.valvavia.splay.android.fragment.im.chat.GroupChatSelectorFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class GroupChatSelectorCallback(view: BaseView, private val position: Int) :
    ResponseHandlerBase<ResponseItem<JsonObject>>(view, position) {

    /**
     * Copy of the constructor view, needed in onFailure, which has no view parameter.
     */
    private val hostView = view

    override fun onSuccess(response: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is GroupChatSelectorFragment -> view.updateData(response, position)
            is FamilyChatSelectorFragment -> view.updateData(response, position)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, t: Throwable?) {
        super.onFailure(call, t)
        val view = hostView
        when (view) {
            is GroupChatSelectorFragment -> view.updateData<Any>(null, position)
        }
    }
}
