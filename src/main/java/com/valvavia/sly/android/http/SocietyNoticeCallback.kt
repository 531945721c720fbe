/*
 * Binds a successful notice detail response to SocietyNoticeDetailActivity; every other view type
 * falls through the single-branch when without effect.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.society.SocietyNoticeDetailActivity
import com.valvavia.sly.android.bean.society.NoticeBean
import base.BaseView

class SocietyNoticeCallback(view: BaseView, requestCode: Int) :
    ApiCallback<ResponseItem<NoticeBean>>(view, requestCode) {
    /**
     * The response parameter is declared non-null for this handler.
     */
    override fun onSuccess(response: ResponseItem<NoticeBean>, view: BaseView?) {
        when (view) {
            is SocietyNoticeDetailActivity -> {
                view.bindNoticeDetail(response)
            }
        }
    }

}
