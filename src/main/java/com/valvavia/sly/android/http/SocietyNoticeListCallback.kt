/*
 * Sends a loaded society notice list to SocietyNoticeListActivity.onNoticeListLoaded. Other
 * targets get nothing, and failures are left to ApiCallback.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.society.SocietyNoticeListActivity
import com.valvavia.sly.android.bean.society.SocietyNoticeListBean

class SocietyNoticeListCallback(view: BaseView?, code: Int)
    : ApiCallback<ResponseItem<SocietyNoticeListBean>>(view, code) {

    override fun onSuccess(response: ResponseItem<SocietyNoticeListBean>, target: BaseView?) {
        if (target is SocietyNoticeListActivity){
            target.onNoticeListLoaded(response)
        }
    }
}
