/*
 * Delivers the sign-plan task response to SignActivity or WebViewActivity by the view's runtime
 * type, each through its own method; other views ignore it.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.SignActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.SignPlanListBean

class SignTasksCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<SignPlanListBean.Tasks>>(view, requestCode) {

    override fun onSuccess(item: ResponseItem<SignPlanListBean.Tasks>?, view: BaseView?) {
        when (view) {
            is SignActivity -> view.onTaskReceived(item)
            is WebViewActivity -> view.updateSignPlanReceiveSuccess(item)
        }
    }
}
