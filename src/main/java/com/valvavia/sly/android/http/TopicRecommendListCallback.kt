/*
 * Passes a recommended topic list result to the requester. PublishDiscussActivity gets it as a
 * topic list result, a CommunityPostBase uses it to enter a topic, and any other view drops it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.bean.community.post.TopicHotListBean

class TopicRecommendListCallback(activity: BaseView?, type: Int) : ApiCallback<ResponseItem<TopicHotListBean>>(activity, type) {

    override fun onSuccess(result: ResponseItem<TopicHotListBean>?, activity: BaseView?) {
        if (activity is PublishDiscussActivity) {
            activity.onTopicListResult(result)
        } else if (activity is CommunityPostBase) {
            activity.enterTopic(result)
        }
    }
}
