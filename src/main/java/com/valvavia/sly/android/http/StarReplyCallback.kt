package com.valvavia.sly.android.http

import base.BaseView
import com.google.gson.JsonObject
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.splay.android.activity.TrendDetailActivity

/**
 * Result of HttpUtil.starReply: the screen that starred the comment or reply turns its star over. A null bean on
 * the reply list is its top comment.
 */
class StarReplyCallback(
    view: BaseView?,
    requestCode: Int,
    private val bean: GameCommentReplyListBean.CommentBean?,
    private val replyId: Long
) : ApiCallback<ResponseItem<JsonObject>>(view, requestCode) {
    override fun onSuccess(item: ResponseItem<JsonObject>?, view: BaseView?) {
        when (view) {
            is PostDetailActivity -> view.toggleReplyStar(bean)
            is TrendDetailActivity -> view.toggleCommentStar(bean, replyId)
            is CommentDetailActivity -> view.toggleReplyStar(bean)
            is ReplyListActivity -> view.toggleStar(bean, if (bean == null) 0 else 1)
        }
    }
}
