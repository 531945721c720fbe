/*
 * Delivers a page of group posts to either a TopicPostBase or a FindTrendHelp view. On a network
 * failure only a TopicPostBase is told, through updateGroupPostList(null).
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView
import okhttp3.ResponseBody
import retrofit2.Call

class TopicPostCallback(private val callerView: BaseView, requestCode: Int) : ApiCallback<ResponseItem<CommunityGroupPostListBean>>(callerView, requestCode) {

    override fun onSuccess(item: ResponseItem<CommunityGroupPostListBean>?, view: BaseView?) {
        if (view is TopicPostBase) {
            // The cast only widens the type argument to nullable for onLoadMoreGroupPosts; no
            // runtime check happens.
            view.onLoadMoreGroupPosts(item as ResponseItem<CommunityGroupPostListBean?>?)
        } else if (view is FindTrendHelp) {
            view.handleGroupPosts(item)
        }
    }

    override fun onFailure(call: Call<ResponseBody>?, error: Throwable?) {
        // The base failure handling runs first, and a FindTrendHelp view gets no failure notice.
        super.onFailure(call, error)
        if (callerView is TopicPostBase) {
            callerView.updateGroupPostList(null)
        }
    }
}
