/*
 * Passes the list of sign plans from a successful request to SignActivity.onPlanListLoaded; any
 * other or null view ignores the response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SignActivity
import com.valvavia.sly.android.bean.SignPlanListBean
import base.BaseView

/**
 * 签到计划列表回调。
 */
class SignPlanCallback(
    view: BaseView?,
    requestId: Int
) : ApiCallback<ResponseItem<List<SignPlanListBean>>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<List<SignPlanListBean>>?, view: BaseView?) {
        if (view is SignActivity) {
            view.onPlanListLoaded(response)
        }
    }
}
