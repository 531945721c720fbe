package com.valvavia.sly.android.http

import com.valvavia.common.util.Share
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.community.group.CommunityGroup
import com.valvavia.splay.android.activity.PublishDynamicActivity

import okhttp3.ResponseBody
import retrofit2.Call

/**
 * 话题信息
 */
class CommunityGroupInfoCallback(private val target: base.BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<CommunityGroup>>(target, requestCode) {
    override fun onSuccess(content: ResponseItem<CommunityGroup>?, target: base.BaseView?) {
        if (target is TopicGroupActivity) {
            target.bindGroup(content)
        } else if (target is PublishDynamicActivity) {
            target.onTopicGroupLoaded(content)
        } else if (target is Share) {
            // Share targets are told only for request codes 110 and 111; any other code is
            // dropped.
            when (requestCode) {
                110 ->
                    target.onTopicShareResponse(content, requestCode)
                111 ->
                    target.onCommunityGroupShareResponse(content, requestCode)
            }
        }
    }

    /**
     * On failure TopicGroupActivity and Share get null content, but PublishDynamicActivity gets no
     * call.
     */
    override fun onFailure(call: Call<ResponseBody>?, e: Throwable?) {
        super.onFailure(call, e)
        if (target is TopicGroupActivity) {
            target.bindGroup(null)
        } else if (target is Share) {
            when (requestCode) {
                // Same code mapping as in onSuccess; the two must change together.
                110 ->
                    target.onTopicShareResponse(null, requestCode)
                111 ->
                    target.onCommunityGroupShareResponse(null, requestCode)
            }
        }
    }
}
