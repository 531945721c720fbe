/*
 * Reports group chat join-request data to one of three chat or message views, each with its own
 * update method and the request code. Success and failure mirror each other: on failure the same
 * method is called with null, so each view must handle a null response.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatApplyListBean

import base.BaseView
import base.ResponseHandlerBase

class GroupChatApplyCallback(private val target: BaseView?, private val requestCode: Int) : ResponseHandlerBase<ResponseItem<com.valvavia.splay.android.bean.im.GroupChatApplyListBean>>(target, requestCode) {
    override fun onSuccess(response: ResponseItem<com.valvavia.splay.android.bean.im.GroupChatApplyListBean>?, target: BaseView?) {
        // The group list fragment's method takes a nullable data type, hence the cast; the other
        // two views take the response as received.
        when (target) {
            is com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment -> target.updateApplyCount(response as ResponseItem<GroupChatApplyListBean?>?, requestCode)
            is com.valvavia.splay.android.fragment.chat.ContactsFragment -> target.updateApplyBadge(response, requestCode)
            is com.valvavia.sly.android.fragment.MessageCenterNewFragment -> target.onGroupApplyLoaded(response, requestCode)
        }
    }

    override fun onFailure(call: retrofit2.Call<okhttp3.ResponseBody>?, t: Throwable?) {
        // The parent's failure handling runs before the views are told. onFailure has no view
        // argument, so it uses the target held by the constructor.
        super.onFailure(call, t)
        when (target) {
            is com.valvavia.splay.android.fragment.im.chat.GroupChatListFragment -> target.updateApplyCount(null, requestCode)
            is com.valvavia.splay.android.fragment.chat.ContactsFragment -> target.updateApplyBadge(null, requestCode)
            is com.valvavia.sly.android.fragment.MessageCenterNewFragment -> target.onGroupApplyLoaded(null, requestCode)
        }
    }
}
