/*
 * Passes a hot-topic reply, which may be null, to the topic list screen unchanged; no request code
 * or id goes with it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.community.TopicAllListActivity
import com.valvavia.sly.android.bean.community.post.TopicHotListBean

/**
 * Delivers the hot topic list to TopicAllListActivity; other views ignore it.
 */
class HotTopicListCallback(
    view: BaseView?,
    requestCode: Int,
    private val ids: String?,
) : ApiCallback<ResponseItem<TopicHotListBean>>(view, requestCode) {

    override fun onSuccess(response: ResponseItem<TopicHotListBean>?, view: BaseView?) {
        if (view is TopicAllListActivity) {
            // A null response still reaches showTopicList, so the screen handles the empty case.
            view.showTopicList(response)
        }
    }
}
