/*
 * Passes a red packet detail response, possibly null, to RedPacketsDetailActivity, and every other
 * target ignores it. No failure override is declared here, so failures get only ApiCallback's
 * handling.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.RedPacketsDetailActivity
import com.valvavia.sly.android.bean.ReceiveRedDetail

/**
 * 红包详情加载成功回调。
 *
 * @param target 目标页
 * @param requestId 请求 ID
 */
class RedPacketDetailCallback(target: BaseView, requestId: Int) :
    ApiCallback<ResponseItem<ReceiveRedDetail>>(target, requestId) {
    override fun onSuccess(item: ResponseItem<ReceiveRedDetail>?, target: BaseView?) {
        if (target is RedPacketsDetailActivity) {
            target.onRedDetailLoaded(item)
        }
    }
}
