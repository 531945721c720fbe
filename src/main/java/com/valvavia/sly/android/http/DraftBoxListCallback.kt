/*
 * Delivers a draft-list response to PostDraftBoxActivity.showDraftList; the constructor's require
 * value is forwarded to ApiCallback as its type argument, and other views are ignored.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.community.PostDraftBoxActivity
import com.valvavia.sly.android.bean.community.post.DraftListBean
import base.BaseView

/**
 * 加载草稿箱列表回调
 */
class DraftBoxListCallback(view: BaseView?, require: Int) :
    ApiCallback<ResponseItem<DraftListBean>>(view, require) {

    override fun onSuccess(
        response: ResponseItem<DraftListBean>?,
        view: BaseView?
    ) {
        if (view is PostDraftBoxActivity) {
            view.showDraftList(response)
        }
    }
}
