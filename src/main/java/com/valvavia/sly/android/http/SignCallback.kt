/*
 * Delivers a sign result to either the sign screen or the web view screen.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SignActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.bean.SignSuccessBean
import base.BaseView

class SignCallback(view: BaseView?, index: Int) :
    ApiCallback<ResponseItem<SignSuccessBean>>(view, index) {

    /**
     * Each screen gets the same item through its own method; other views ignore it.
     */
    override fun onSuccess(item: ResponseItem<SignSuccessBean>?, view: BaseView?) {
        when (view) {
            is SignActivity -> view.onSignSuccess(item)
            is WebViewActivity -> view.updateSignPlanRecord(item)
        }
    }
}
