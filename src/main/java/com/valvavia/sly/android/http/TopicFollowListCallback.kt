/*
 * Delivers a topic list either to the community recommend fragment as hot topics or to the topic
 * follow list screen to build its list; other targets are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import base.BaseView

class TopicFollowListCallback(view: BaseView?, requestCode: Int) : ApiCallback<ResponseItem<TopicHotListBean>>(view, requestCode) {
    override fun onSuccess(response: ResponseItem<TopicHotListBean>?, target: BaseView?) {
        when (target) {
            is com.valvavia.sly.android.fragment.community.CommunityRecommendFragment -> target.onHotTopicsLoaded(response)
            is com.valvavia.sly.android.activity.community.TopicFollowListActivity -> target.setupList(response)
        }
    }
}
