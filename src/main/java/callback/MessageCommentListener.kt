/*
 * Callbacks for a message-comment list: text change, like and delete must be implemented, while
 * item click defaults to an empty body.
 */
package callback

import com.valvavia.sly.android.bean.MessageCommentListBean

interface MessageCommentListener {
    /**
     * 进行评论文字改变动作
     */
    fun onCommentTextChange(string: String)

    /**
     * 帖子item点击
     */
    fun onMessageCommentClick(dataBean: MessageCommentListBean.ListDataBean) {

    }

    fun onMessageCommentLike(dataBean: MessageCommentListBean.ListDataBean,type:Long)

    fun onMessageCommentDelete(dataBean: MessageCommentListBean.ListDataBean)
}
