/*
 * Sends a hot-post list to a HotPostView or a HotPostFragment, passing along the mode from
 * construction. That mode is also the response code handed to the base class.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.community.post.HotPostBean
import com.valvavia.sly.android.fragment.community.HotPostFragment
import com.valvavia.sly.android.view.homerecommend.HotPostView
import base.BaseView

class HotPostListCallback (
    view: BaseView?,
    private val mode: Int
) : ApiCallback<ResponseItem<List<HotPostBean>>>(view, mode) {

    override fun onSuccess(response: ResponseItem<List<HotPostBean>>?, view: BaseView?) {
        if (view is HotPostView) {
            view.bindHotPosts(response, mode)
        } else if (view is HotPostFragment) {
            view.updateData(response, mode)
        }
    }
}
