package callback

import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean

/**
 * Actions on the replies under one comment: show more replies, star or hug a reply, reply to its
 * author.
 */
interface ReplyActionListener {
    fun expandReplies(parent: PaperPlaneReplyListBean.CommentBean)

    fun starReply(parent: PaperPlaneReplyListBean.CommentBean, replyId: Long)

    fun hugReply(parent: PaperPlaneReplyListBean.CommentBean, replyId: Long)

    fun onReplyClick(anonId: Long, replyId: Long)
}
