/*
 * Shows a loaded comment in CommentDetailActivity and passes back the position, which also serves
 * as the request code.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentItemBean
import base.BaseView

class CommentDetailCallback(view: BaseView, val position: Int) : ApiCallback<ResponseItem<GameCommentItemBean>>(view, position) {

    /**
     * The cast is unchecked, so the caller must be a CommentDetailActivity.
     */
    override fun onSuccess(item: ResponseItem<GameCommentItemBean>?, view: BaseView?) {
        (view as CommentDetailActivity).showCommentItem(item, position)
    }
}
