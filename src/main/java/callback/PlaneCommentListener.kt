package callback

import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean

/**
 * Actions on a paper plane's comments: the reply actions, plus a tap on the comment's avatar,
 * report and delete of a comment or reply.
 */
interface PlaneCommentListener : ReplyActionListener {
    fun onCommentClick(dataBean: PaperPlaneReplyListBean.CommentBean)

    fun onReport(dataBean: PaperPlaneReplyListBean.CommentBean, replyId: Long)

    fun onDelete(dataBean: PaperPlaneReplyListBean.CommentBean, replyId: Long)
}
