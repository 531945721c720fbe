/*
 * Passes the sign info reply, together with the request code given at construction, to
 * SignActivity.onSignInfoLoaded; for any other view the reply is dropped.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.SignActivity
import com.valvavia.sly.android.bean.SignInfoBean
import base.BaseView

class SignInfoCallback(baseView: BaseView?, private val requestCode: Int) :
    ApiCallback<ResponseItem<SignInfoBean?>?>(baseView, requestCode) {
    override fun onSuccess(item: ResponseItem<SignInfoBean?>?, baseView: BaseView?) {
        if (baseView is SignActivity) {
            baseView.onSignInfoLoaded(item, requestCode)
        }
    }
}
