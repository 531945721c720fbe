package callback

import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean.CommentBean

interface CommentActionListener {

    /**
     * postId defaults to 0 when the caller omits it.
     */
    fun onStar(dataBean: CommentBean, postId: Long = 0)

    fun onRemove(dataBean: CommentBean, postId: Long = 0)

    /**
     * The profile being replied to may be null.
     */
    fun onReply(dataBean: UserProfile?, postId: Long = 0)

    fun onReport(dataBean: CommentBean, postId: Long = 0)

    /**
     * 点击
     */
    fun onCommentClick(dataBean: CommentBean) {
    }

    /**
     * 长按
     *
     * @param dataBean
     */
    fun onCommentLongClick(dataBean: CommentBean) {
    }

    /**
     * Avatar tap on a comment; empty unless the screen handles it.
     */
    fun onAvatarClick(dataBean: CommentBean) {
    }

}
