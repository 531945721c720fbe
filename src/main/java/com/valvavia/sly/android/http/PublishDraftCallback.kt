/*
 * Forwards a draft item response and the type code from construction to
 * PublishDiscussActivity.onDraftResult; type is held as a property because onSuccess receives no
 * type of its own.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.bean.community.post.DraftItemBean
import base.BaseView

/**
 * 发表草稿回调
 */
class PublishDraftCallback(view: BaseView?, private val type: Int) :
    ApiCallback<ResponseItem<DraftItemBean>>(view, type) {

    override fun onSuccess(response: ResponseItem<DraftItemBean>?, view: BaseView?) {
        if (view is PublishDiscussActivity) {
            view.onDraftResult(response, type)
        }
    }

}
