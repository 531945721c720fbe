/*
 * Binds the rows of one comment's reply list, where each ReplyItemBean is either a regular reply
 * or, when hasMore is set, a single expand row showing how many of dataParent's replies are still
 * unloaded. Regular rows fetch the author's avatar and nickname, and the nickname of any reply
 * target, asynchronously from AnonymityInfoDbHelper by anonymous id. They then show the author
 * mark, time, star and hug counts, and content with face spans. Every user action goes out through
 * the two nullable listeners, with dataParent passed along so the receiver knows which comment the
 * reply belongs to, and setItemVisibility collapses a row to zero size.
 */
package com.valvavia.splay.android.adapter.find

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.DebouncedClickListener
import callback.ReplyActionListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.gifview.GifTextView
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.bean.paperplane.PaperPlaneReplyListBean
import com.valvavia.splay.android.db.AnonymityInfoDbHelper

/**
 * dataParent is the comment whose replies this adapter shows, and its replies.total and
 * replies.data feed the expand row's count and visibility.
 */
class PaperPlaneReplyListAdapter(
    layoutResId: Int,
    data: MutableList<PaperPlaneReplyListBean.ReplyItemBean>?,
    private val dataParent: PaperPlaneReplyListBean.CommentBean
) : BaseQuickAdapter<PaperPlaneReplyListBean.ReplyItemBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * Receives expand, star, hug and row taps; while it is null those taps do nothing.
     */
    var onClickListener: ReplyActionListener? = null
    /**
     * Called on a long press of the row or its content with the reply id, the parent comment and
     * the result of AppUtil.isAnonymousTarget for the reply author's anonymous id.
     */
    var longPressListener: ((replyId: Long, parentComment: PaperPlaneReplyListBean.CommentBean, isMine: Boolean) -> Unit)? = null

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: PaperPlaneReplyListBean.ReplyItemBean) {
        val headerImg = baseViewHolder.getViewOrNull<ImageView>(R.id.header_img)
        val userInfoLayout = baseViewHolder.getViewOrNull<LinearLayout>(R.id.user_info_ll)
        val contentTv = baseViewHolder.getViewOrNull<GifTextView>(R.id.tv_content)
        val llCreateTime = baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_create_time)
        val tvMore = baseViewHolder.getViewOrNull<TextView>(R.id.tv_more)
        // Holders are recycled between both row kinds, so each branch sets the visibility of every
        // shared view instead of relying on layout defaults.
        if (dataBean.hasMore) {
            headerImg?.visibility = View.INVISIBLE
            userInfoLayout?.visibility = View.GONE
            contentTv?.visibility = View.GONE
            llCreateTime?.visibility = View.GONE
            tvMore?.visibility = View.VISIBLE
            // The count is total minus loaded replies, with nulls counted as 0: a total of 12 with
            // 5 loaded shows 7.
            tvMore?.text = "展开${(dataParent.replies?.total ?: 0) - (dataParent.replies?.data?.size ?: 0)}条回应"

            // The "expand" row is only shown while some replies are not loaded yet
            val shouldShow = dataParent.replies?.total!=dataParent.replies?.data?.size
            // When all replies are loaded, the row is collapsed to zero size rather than removed
            // from the data.
            setItemVisibility(shouldShow, baseViewHolder.itemView)
            // Clears a long-click listener left by a previous reply bound to this holder, so the
            // expand row has no long press.
            baseViewHolder.itemView.setOnLongClickListener(null)
            baseViewHolder.itemView.setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    onClickListener?.expandReplies(dataParent)
                }

            })
            return
        }
        headerImg?.visibility = View.VISIBLE
        userInfoLayout?.visibility = View.VISIBLE
        contentTv?.visibility = View.VISIBLE
        llCreateTime?.visibility = View.VISIBLE
        tvMore?.visibility = View.GONE
        // Undoes a collapse that a recycled expand row may have applied.
        setItemVisibility(true, baseViewHolder.itemView)
        // Avatar and nickname come from a lookup by anonymous id, and only a non-empty result
        // updates those views.
        AnonymityInfoDbHelper.requestDataByIdCodes(
            listOf(dataBean.user_anon_id.toString())
        ){
            if (!it.isNullOrEmpty()) {
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    it[0].anonAvatar,
                    baseViewHolder.getViewOrNull(R.id.header_img),
                    R.drawable.place_holder_avatar
                )
                baseViewHolder.getViewOrNull<TextView>(R.id.tv_nickname)?.text =
                    it[0]?.anonNickname
            }
        }
        // Only a positive reply_user_anon_id names a reply target; the label stays hidden until
        // the lookup returns a record, so an id with no stored record shows no label.
        if (dataBean.reply_user_anon_id>0) {
            baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_reply_to)?.visibility = View.GONE
            AnonymityInfoDbHelper.requestDataByIdCodes(
                listOf(dataBean.reply_user_anon_id.toString())
            ) {
                if (!it.isNullOrEmpty()) {
                    val dtReplyTo = baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_reply_to)
                    dtReplyTo?.visibility = View.VISIBLE
                    baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_reply_to)?.text = "${it[0]?.anonNickname}"
                }
            }
        }else{
            baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_reply_to)?.visibility = View.GONE
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_me)?.visibility = if (dataBean.author) View.VISIBLE else View.GONE
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_create_time)?.text = AppUtil.formatTime(dataBean.created_at)
        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_star_num)?.apply {
            isActivated = dataBean.stared
            text = "${dataBean.star_num}"
            // Star and hug taps pass the parent comment and the reply id; the counts and activated
            // state shown here change only on the next bind.
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    onClickListener?.starReply(dataParent, dataBean.id)
                }
            })
        }
        baseViewHolder.getViewOrNull<DrawableText>(R.id.dt_huge_num)?.apply {
            isActivated = dataBean.huged
            text = "${dataBean.hug_num}"
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    onClickListener?.hugReply(dataParent, dataBean.id)
                }
            })
        }
        contentTv?.apply {
            text = dataBean.content
            // Runs after the text is set, since it parses face codes in the view's current text
            // into spans at the small size.
            FaceSpanUtil.parseGifText(this, FaceSpanUtil.FACE_SIZE_SMALL_22)
            setOnClickListener(object : DebouncedClickListener(){
                override fun onDebouncedClick(v: View?) {
                    // Forwards a tap on the text to the row's own click listener, so it reports
                    // onReplyClick just like a tap elsewhere on the row.
                    baseViewHolder.itemView.callOnClick()
                }
            })
            setOnLongClickListener { _ ->
                longPressListener?.invoke(dataBean.id, dataParent, AppUtil.isAnonymousTarget(dataBean.user_anon_id))
                // Returning true marks the long press as handled.
                true
            }
        }


        baseViewHolder.itemView.setOnLongClickListener { _ ->
            longPressListener?.invoke(dataBean.id, dataParent, AppUtil.isAnonymousTarget(dataBean.user_anon_id))
            true
        }
        baseViewHolder.itemView.setOnClickListener(object : DebouncedClickListener(){
            override fun onDebouncedClick(v: View?) {
                onClickListener?.onReplyClick(dataBean.user_anon_id, dataBean.id)
            }

        })
    }

    /**
     * Builds fresh RecyclerView layout params on each call: visible rows get full width and
     * wrapped height, while hidden rows get 0 by 0 and GONE, so a hidden row takes no space in the
     * list.
     */
    fun setItemVisibility(visible: Boolean, itemView: View) {
        val param = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        if (visible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT
            param.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            param.height = 0
            param.width = 0
            itemView.visibility = View.GONE
        }
        itemView.layoutParams = param
    }
}
