package com.valvavia.sly.android.http

import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView
import okhttp3.d0_2
import retrofit2.b_2

class TopicPostCallback(private val callerView: BaseView, requestCode: Int) : BaseResponseCallback<ResponseItem<CommunityGroupPostListBean>>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<CommunityGroupPostListBean>?, view: BaseView?) {
        // TopicPostBase is checked first, so a view that is both gets only showPostList.
        if (view is TopicPostBase) {
            view.showPostList(item)
        } else if (view is FindTrendHelp) {
            view.showTrendList(item)
        }
    }

    /**
     * Failure resets only TopicPostBase with a null list after base handling; FindTrendHelp gets
     * no call.
     */
    override fun onFailure(call: b_2<d0_2?>?, error: Throwable?) {
        super.onFailure(call, error)
        if (callerView is TopicPostBase) {
            callerView.showPostList(null)
        }
    }
}
