/*
 * Passes a group chat apply list to GroupChatApplyFragment.updateData along with the request code.
 * On a network failure it passes null instead, so the fragment hears about either outcome.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import com.valvavia.splay.android.fragment.im.chat.GroupChatApplyFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

class GroupChatInviteListCallback(private val callerView: BaseView, private val requestCode: Int)
    : ResponseHandlerBase<ResponseItem<GroupChatApplyListBean?>?>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<GroupChatApplyListBean?>?, view: BaseView?) {
        if (view is GroupChatApplyFragment) {
            view.updateData(item, requestCode)
        }
    }

    override fun onFailure(call: Call<ResponseBody?>?, error: Throwable?) {
        // onFailure gets no view, so the constructor's callerView is checked here after the base
        // handling.
        super.onFailure(call, error)
        if (callerView is GroupChatApplyFragment) {
            // updateData is generic, and Any is given only because a bare null carries no type.
            callerView.updateData<Any>(null, requestCode)
        }
    }
}
