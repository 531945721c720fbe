/*
 * Sends a submitted game-comment reply to the screen that sent it. CommentDetailActivity gets it
 * with the reply id from construction, and ReplyListActivity gets only the reply.
 * MessageCommentFragment shows a success toast without reading the response.
 */
package com.valvavia.sly.android.http

import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.fragment.community.MessageCommentFragment
import base.BaseView

class GameCommentReplySubmitCallback(
    view: BaseView?,
    responseCode: Int,
    private val replyId: Long
) : ApiCallback<ResponseItem<GameCommentReplyListBean.CommentBean>>(view, responseCode) {

    override fun onSuccess(response: ResponseItem<GameCommentReplyListBean.CommentBean>?, view: BaseView?) {
        // Other view types get no reaction on success.
        when (view) {
            is CommentDetailActivity -> {
                view.insertReply(response, replyId)
            }
            is ReplyListActivity -> {
                view.addReply(response)
            }
            is MessageCommentFragment -> {
                view.showReplySuccessToast()
            }
        }
    }
}
