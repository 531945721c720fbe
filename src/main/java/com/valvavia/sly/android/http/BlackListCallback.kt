/*
 * Hands a blacklist response to BlackListActivity, casting the received view to that activity
 * without first checking its type.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.BlackListActivity
import com.valvavia.sly.android.bean.BlackListBean

class BlackListCallback(baseView: BaseView?, position: Int): ApiCallback<ResponseItem<BlackListBean>>(baseView, position) {
    override fun onSuccess(item: ResponseItem<BlackListBean>?, baseView: BaseView?) {
        (baseView as BlackListActivity).onBlackListLoaded(item)
    }
}
