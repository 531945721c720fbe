package com.valvavia.sly.android.http

import com.valvavia.splay.android.bean.im.GroupChatApplyListBean
import com.valvavia.splay.android.fragment.im.chat.GroupChatApplyFragment
import base.BaseView
import base.FailureAwareCallback
import okhttp3.d0_2
import retrofit2.b_2

class GroupChatApplyCallback3(private val callerView: BaseView, private val requestCode: Int)
    : FailureAwareCallback<ResponseItem<GroupChatApplyListBean?>?>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<GroupChatApplyListBean?>?, view: BaseView?) {
        if (view is GroupChatApplyFragment) {
            view.updateData(item, requestCode)
        }
    }

    /**
     * On failure the fragment still gets updateData, with a null item and the same request code,
     * after the base handling.
     */
    override fun onFailure(call: b_2<d0_2?>?, error: Throwable?) {
        super.onFailure(call, error)
        // onFailure receives no view, so the view captured at construction is checked here.
        if (callerView is GroupChatApplyFragment) {
            callerView.updateData(null, requestCode)
        }
    }
}
