/*
 * Binds a recommended community response to RecommendCommunityView. The type argument
 * CommunityGroupPushBean? allows the response to carry null data, and the item is passed on as is.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.bean.community.group.CommunityGroupPushBean
import com.valvavia.sly.android.view.RecommendCommunityView

/**
 * 推荐社群请求成功回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class RecommendCommunityCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<CommunityGroupPushBean?>>(target, requestId) {
    override fun onSuccess(
        pushBeanResponseItem: ResponseItem<CommunityGroupPushBean?>?,
        target: BaseView?
    ) {
        if (target is RecommendCommunityView) {
            target.bindData(pushBeanResponseItem)
        }
    }
}
