/*
 * Routes a reply-list response to one of two screens by the view's runtime type:
 * CommentDetailActivity renders it, while ReplyListActivity also receives the type code given at
 * construction.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import base.BaseView

/**
 * 评论回复列表回调
 */
class CommentReplyListCallback(view: BaseView?, private val type: Int) :
    ApiCallback<ResponseItem<GameCommentReplyListBean>>(view, type) {
    override fun onSuccess(response: ResponseItem<GameCommentReplyListBean>?, view: BaseView?) {
        if (view is CommentDetailActivity) {
            view.renderReplies(response)
        } else if (view is ReplyListActivity) {
            // type is kept as a private property only so this branch can pass it on.
            view.onRepliesLoaded(response, type)
        }
    }
}
