/*
 * Gives the recent post images response to a ViewItemRecentDynamic host so it can update its
 * posts.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.community.group.PostImageListBean
import com.valvavia.sly.android.view.personalpage.ViewItemRecentDynamic

class RecentDynamicCallback(view: BaseView?, requestCode: Int)
    : ApiCallback<ResponseItem<PostImageListBean>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<PostImageListBean>?, host: BaseView?) {
        if (host is ViewItemRecentDynamic)
            host.updatePosts(item)
    }

}
