/*
 * Callbacks for actions on a GameCommentListBean.CommentBean. Praise and avatar-click default to
 * empty bodies, while delete, reply, report, expand, share and tag-click must be implemented.
 */
package callback

import com.valvavia.sly.android.bean.comment.GameCommentListBean.CommentBean

interface GameCommentListener {
    fun onCommentPraise(dataBean: CommentBean) {
    }

    fun onCommentDelete(dataBean: CommentBean)

    fun onCommentReply(dataBean: CommentBean)

    fun onCommentReport(dataBean: CommentBean)

    fun onCommentExpand(dataBean: CommentBean)

    fun onCommentShare(dataBean: CommentBean)

    fun onCommentAvatarClick(dataBean: CommentBean) {
    }

    fun onCommentTagClick(dataBean: CommentBean)
}
