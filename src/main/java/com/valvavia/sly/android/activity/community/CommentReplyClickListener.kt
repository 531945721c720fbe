/*
 * Handles the confirm click in the comment reply dialog. A click on tv_sa sends the reply through
 * HttpUtil.starPostReply with the owning activity, comment id and reply bean, passing true. A null
 * view or any other id does nothing.
 */
package com.valvavia.sly.android.activity.community

import android.view.View
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.http.HttpUtil
import callback.ClickListener

/**
 * 评论回复弹窗确认按钮的点击处理
 */
class CommentReplyClickListener(
    private val activity: PostDetailActivity,
    private val commentId: Long,
    private val bean: GameCommentReplyListBean.CommentBean
) : ClickListener {
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_sa -> {
                    HttpUtil.starPostReply(activity, commentId, bean, true)
                }
            }
        }
    }
}
