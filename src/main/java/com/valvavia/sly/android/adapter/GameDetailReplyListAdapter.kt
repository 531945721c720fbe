/*
 * Binds one row of the reply preview under a game comment: a row is either a "see all N replies"
 * link or a single styled reply line, never both. The reply line is built in the TextView with
 * SpanUtils as a coloured display name followed by coloured content, and then mention and emoji
 * spans are parsed into that same view. Both tap targets go to one listener, which is given the
 * parent comment's id and bean and not the tapped reply.
 */
package com.valvavia.sly.android.adapter

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.view.gifview.FaceSpanUtil

class GameDetailReplyListAdapter(
    layoutResId: Int,
    data: MutableList<GameCommentReplyListBean.ReplyItemBean>?,
    commentID:Long,
    dataParent:GameCommentReplyListBean.CommentBean,
    authID:Long
) : BaseQuickAdapter<GameCommentReplyListBean.ReplyItemBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    val commentId = commentID
    val comment = dataParent
    val authorId = authID
    /**
     * Called by both onReplyClick and onMoreClick with commentId and the parent comment; while it
     * is null, taps on either view do nothing.
     */
    var replyClickListener: ((Long, GameCommentReplyListBean.CommentBean) -> Unit)? =
        null

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: GameCommentReplyListBean.ReplyItemBean) {
        // A hasMore item is a placeholder row, so its count comes from the parent comment's
        // replies.total, and `!!` throws if replies is null.
        if(dataBean.hasMore){
            baseViewHolder.getView<TextView>(R.id.tv_more).visibility = View.VISIBLE
            baseViewHolder.getView<TextView>(R.id.tv_reply).visibility = View.GONE
            //更多回复
            baseViewHolder.getView<TextView>(R.id.tv_more).text = "查看全部"+ comment.replies!!.total +"条回复"
        }else {
            baseViewHolder.getView<TextView>(R.id.tv_more).visibility = View.GONE
            baseViewHolder.getView<TextView>(R.id.tv_reply).visibility = View.VISIBLE

            val userName = RemarkDBManager.getInstance()?.getDisplayName(dataBean.user?.id, dataBean.user?.nickname)

            val builderReplay = SpanUtils.with(baseViewHolder.getView<TextView>(R.id.tv_reply))
                .append("$userName：")
                .setForegroundColor(context.resources.getColor(R.color.comment_user))

            // Content is appended only when replied_user is set, so a reply with no replied_user
            // shows just the name and the colon.
            if(dataBean.replied_user != null){
                val repliedUser = dataBean.replied_user
                // When the replied-to user is the author the bare content is shown; otherwise, for
                // a nickname Tom and content "hi", the text becomes "回复 Tom：hi".
                val content = if(authorId == repliedUser?.id){
                    //作者回复
                    dataBean.content!!
                }else{
                    "回复 ${repliedUser?.nickname}：${dataBean.content!!}"
                }
                builderReplay.append(content).setForegroundColor(context.resources.getColor(R.color.comment_reply_content))
            }
            // create() writes the built text into tv_reply, and the two parse calls take only the
            // view, so they run after it.
            builderReplay.create()
            AitSpanUtils.parseAitText(baseViewHolder.getView<TextView>(R.id.tv_reply))
            FaceSpanUtil.parseGifText(
                baseViewHolder.getView<TextView>(R.id.tv_reply),
                FaceSpanUtil.FACE_SIZE_SMALL_22
            )
        }
        //点击回复
        baseViewHolder.getView<View>(R.id.tv_reply).setOnClickListener(this::onReplyClick)
        //更多
        baseViewHolder.getView<View>(R.id.tv_more).setOnClickListener(this::onMoreClick)
    }

    /**
     * onReplyClick and onMoreClick do the same thing; the view argument is unused and is there
     * only to fit the listener reference.
     */
    fun onReplyClick(view: View) {
        replyClickListener?.invoke(commentId,comment)
    }

    fun onMoreClick(view: View){
        replyClickListener?.invoke(commentId,comment)
    }


}
