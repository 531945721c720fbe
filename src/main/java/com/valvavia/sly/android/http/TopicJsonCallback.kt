/*
 * Reports a topic follow request's success back to the topic screen that sent it.
 */
package com.valvavia.sly.android.http

import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.splay.android.activity.TopicSquareActivity
import base.BaseView

class TopicJsonCallback(view: BaseView, requestId: Int, private val topicId: Long) :
    ApiCallback<ResponseItem<JsonObject>>(view, requestId) {

    override fun onSuccess(
        response: ResponseItem<JsonObject>?, target: BaseView?
    ) {
        // TopicGroupActivity reads the response, while TopicSquareActivity is given only the
        // topicId captured at construction.
        when (target) {
            is TopicGroupActivity -> {
                target.onFollowResult(response)
            }

            is TopicSquareActivity -> {
                target.updateFollowed(topicId)
            }
        }
    }
}
