package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.fragment.community.MessageCommentFragment
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.manager.FindTrendHelp
import base.BaseView

/**
 * Routes a submitted reply to the requesting screen. replyId is passed only to the three
 * onReplySubmitted receivers.
 */
class PostReplySubmitCallback(
    view: BaseView?,
    responseCode: Int,
    private val replyId: Long
) : ApiCallback<ResponseItem<GameCommentReplyListBean.CommentBean>>(view, responseCode) {

    override fun onSuccess(
        response: ResponseItem<GameCommentReplyListBean.CommentBean>?,
        view: BaseView?
    ) {
        // Only the first matching type runs; a view of any other type, or null, ignores the
        // result.
        when (view) {
            is PostDetailActivity -> {
                view.onReplySubmitted(response, replyId)
            }
            is ReplyListActivity -> {
                view.addReply(response)
            }
            is MessageCommentFragment -> {
                view.showReplySuccessToast()
            }
            is TrendDetailActivity -> {
                view.onReplySubmitted(response, replyId)
            }
            is FindTrendHelp -> {
                view.handleReplyResult(response, replyId)
            }
        }
    }
}
