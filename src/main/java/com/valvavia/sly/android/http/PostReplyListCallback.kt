/*
 * Routes one reply-list response by view type, pairing it with values captured when the request
 * was built. onFailure is not overridden, so ApiCallback handles failures.
 */
package com.valvavia.sly.android.http

import base.BaseView
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.splay.android.activity.TrendDetailActivity

/**
 * Delivers a page of post replies to the screen that asked; the sort and reply id go along.
 */
class PostReplyListCallback(
    view: BaseView?,
    private val requestId: Int,
    private val sort: String,
    private val replyId: Long,
) : ApiCallback<ResponseItem<GameCommentReplyListBean>>(view, requestId) {

    override fun onSuccess(response: ResponseItem<GameCommentReplyListBean>?, view: BaseView?) {
        // Each screen gets a different extra: PostDetailActivity gets sort, ReplyListActivity gets
        // requestId, and TrendDetailActivity gets replyId and requestId. A null or unlisted view
        // gets nothing.
        when (view) {
            is PostDetailActivity -> view.bindReplyList(response, sort)
            is ReplyListActivity -> view.onRepliesLoaded(response, requestId)
            is TrendDetailActivity -> view.onCommentListLoaded(response, replyId, requestId)
        }
    }
}
