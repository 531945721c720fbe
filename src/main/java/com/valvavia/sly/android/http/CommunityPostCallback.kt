/*
 * Delivers a community group post list, together with the requestId, to CommunityPostBase or
 * FindTrendHelp, so one receiver can tell several post requests apart.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView

/**
 * 社群帖子列表回调。
 */
class CommunityPostCallback(
    view: BaseView?,
    private val requestId: Int
) : ApiCallback<ResponseItem<CommunityGroupPostListBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<CommunityGroupPostListBean>?, view: BaseView?) {
        // CommunityPostBase takes a response type with nullable data, hence the cast; views of
        // other types drop the result.
        when (view) {
            is CommunityPostBase -> view.onGroupPostsLoaded(response as ResponseItem<CommunityGroupPostListBean?>?, requestId)
            is FindTrendHelp -> view.handleGroupPosts(response, requestId)
        }
    }
}
