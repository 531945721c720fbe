/*
 * Delivers a page of group-chat applications to GroupChatApplyFragment, using pageIndex both as
 * the base request code and as the page reported back.
 */
package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import com.valvavia.splay.android.fragment.im.chat.GroupChatApplyFragment
import base.BaseView
import base.ResponseHandlerBase
import okhttp3.ResponseBody
import retrofit2.Call

/** 群聊申请列表结果，成功或失败均回调 GroupChatApplyFragment。 */
class GroupChatInviteHandleCallback(private val ownerView: BaseView?, private val pageIndex: Int) : ResponseHandlerBase<ResponseItem<GroupChatApplyListBean>>(ownerView, pageIndex) {

    override fun onSuccess(responseItem: ResponseItem<GroupChatApplyListBean>?, view: BaseView?) {
        if (view is GroupChatApplyFragment) {
            view.updateData(responseItem, pageIndex)
        }
    }

    /**
     * ownerView and pageIndex are kept as fields because onFailure receives no view. The base
     * failure handling runs first; then the fragment gets a null result for the same pageIndex, so
     * it learns which page failed.
     */
    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        super.onFailure(call, error)
        if (ownerView is GroupChatApplyFragment) {
            ownerView.updateData<Any>(null, pageIndex)
        }
    }
}
