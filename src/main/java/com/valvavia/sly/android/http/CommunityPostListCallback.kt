/*
 * Hands a group post list to one of three post screens on success, and on failure sends a null
 * list to the society screen alone, through the view kept from construction.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.adapter.community.TopicPostBase
import com.valvavia.sly.android.adapter.society.SocietyPostBase
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import okhttp3.ResponseBody
import retrofit2.Call

class CommunityPostListCallback(
    private val storedView: BaseView,
    private val requestCode: Int
) : ApiCallback<ResponseItem<CommunityGroupPostListBean>>(storedView, requestCode) {

    override fun onSuccess(item: ResponseItem<CommunityGroupPostListBean>?, view: BaseView?) {
        // The casts to a nullable type argument are unchecked and change nothing at runtime
        // because of erasure; TopicPostBase alone gets no request code.
        when (view) {
            is CommunityPostBase -> view.onGroupPostsLoaded(item as ResponseItem<CommunityGroupPostListBean?>?, requestCode)
            is SocietyPostBase -> view.updateGroupPostList(item, requestCode)
            is TopicPostBase -> view.onLoadMoreGroupPosts(item as ResponseItem<CommunityGroupPostListBean?>?)
        }
    }

    /**
     * Runs the base failure handling first, then reports null; the community and topic screens get
     * no failure call from here.
     */
    override fun onFailure(call: Call<ResponseBody>?, throwable: Throwable?) {
        super.onFailure(call, throwable)
        (storedView as? SocietyPostBase)?.updateGroupPostList(null, requestCode)
    }
}
