/*
 * Feeds a group-chat list result to GroupChatPartyListFragment.updateData with the stored type
 * code: the response on success, null on failure.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatListBean
import com.valvavia.splay.android.fragment.home.GroupChatPartyListFragment
import base.ResponseHandlerBase
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 加载队伍列表数据
 */
class GroupChatListCallback(
    private val callerView: BaseView?,
    private val type: Int
) : ResponseHandlerBase<ResponseItem<GroupChatListBean>>(callerView, type) {

    override fun onSuccess(
        response: ResponseItem<GroupChatListBean>?,
        callerView: BaseView?
    ) {
        if (callerView is GroupChatPartyListFragment) {
            callerView.updateData(response, type)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        if (callerView is GroupChatPartyListFragment) {
            // This uses the constructor's callerView, since onFailure has no view parameter; null
            // gives updateData no type to infer, so Any is named.
            callerView.updateData<Any>(null, type)
        }
    }

}
