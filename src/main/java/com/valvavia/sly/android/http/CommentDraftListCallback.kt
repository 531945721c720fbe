/*
 * Hands the response of a comment draft list request to the draft box activity when that is the
 * bound view; any other view gets nothing.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.community.CommentTestDraftBoxActivity
import com.valvavia.sly.android.bean.community.post.CmntDraftListBean

/**
 * 草稿列表的回调
 */
class CommentDraftListCallback(
    view: BaseView?,
    requestType: Int
) : ApiCallback<ResponseItem<CmntDraftListBean>>(view, requestType) {

    override fun onSuccess(
        data: ResponseItem<CmntDraftListBean>?,
        view: BaseView?
    ) {
        // 显示草稿list
        if (view is CommentTestDraftBoxActivity) {
            // The response item is passed as is, even when null, so showDrafts must cope with a
            // missing result.
            view.showDrafts(data)
        }
    }
}
