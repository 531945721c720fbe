/*
 * Callbacks for a message-post list: text change, like and delete must be implemented, while post
 * click defaults to an empty body.
 */
package callback

import com.valvavia.sly.android.bean.MessagePostListBean

interface MessagePostListener {
    /**
     * 进行评论文字改变动作
     */
    fun onPostTextChange(string: String)

    /**
     * 帖子item点击
     */
    fun onPostClick(dataBean: MessagePostListBean.ListDataBean) {

    }

    fun onPostLike(dataBean: MessagePostListBean.ListDataBean)

    fun onPostDelete(dataBean: MessagePostListBean.ListDataBean)
}
