/*
 * Binds each reply under one game comment into a RecyclerView row, with a second row mode for
 * items flagged hasMore that offers to expand the replies not yet loaded. convert picks one of two
 * branches per item: the expand row shows how many replies remain, while a normal reply row loads
 * the author's profile asynchronously, renders time, star count and content, and wires clicks.
 * Both branches set the visibility of every view, because a recycled holder may last have shown
 * the other kind of row. Callers register a CommentActionListener and a long-click lambda through
 * the setters, and the constructor's dataParent is passed back to them with events.
 */
package com.valvavia.splay.android.adapter.find

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import callback.CommentActionListener
import callback.DebouncedClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean.CommentBean
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean.ReplyItemBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.gifview.GifTextView
import com.valvavia.sly.android.view.widget.DrawableText
import com.valvavia.splay.android.view.UserGrowthLevel
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * 游戏详情，评论回复列表适配器
 */
class GameDetailReplyListAdapterV2(
    layoutResId: Int,
    data: MutableList<GameCommentReplyListBean.ReplyItemBean>?,
    val commentID: Long,
    private val dataParent: GameCommentReplyListBean.CommentBean,
    val authID: Long,
) : BaseQuickAdapter<ReplyItemBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Receives comment-open, star and reply events; it is read-only from outside and assigned
     * through setOnClickListener.
     */
    var clickListener: CommentActionListener? = null
        private set

    /**
     * Invoked on a long press of a normal reply row or its content, with the reply id, the parent
     * comment and the reply's self flag.
     */
    var longClickListener: ((Long, CommentBean, Boolean) -> Unit)? = null
        private set

    fun setOnLongClickListener(listener: ((Long, CommentBean, Boolean) -> Unit)?){
        this.longClickListener=listener
    }

    fun setOnClickListener(listener: CommentActionListener?) {
        clickListener = listener
    }


    /**
     * Chooses the expand-row or reply-row layout from item.hasMore. Views are looked up nullably,
     * so a layout that lacks one simply skips that step.
     */
    override fun convert(helper: BaseViewHolder, item: ReplyItemBean) {
        val headerImv = helper.getViewOrNull<ImageView>(R.id.header_img)
        val userInfoLayout = helper.getViewOrNull<LinearLayout>(R.id.user_info_ll)
        val contentTv = helper.getViewOrNull<GifTextView>(R.id.tv_content)
        val timeTv = helper.getViewOrNull<TextView>(R.id.tv_time)
        val replayTv = helper.getViewOrNull<TextView>(R.id.reply_tv)
        val dzTv = helper.getViewOrNull<DrawableText>(R.id.tv_dz)

        val moreTv = helper.getViewOrNull<TextView>(R.id.tv_more)

        if (item.hasMore) {

            // INVISIBLE rather than GONE keeps the header's space reserved while the other reply
            // views are removed.
            headerImv?.visibility = View.INVISIBLE
            userInfoLayout?.visibility = View.GONE
            contentTv?.visibility = View.GONE
            timeTv?.visibility = View.GONE
            replayTv?.visibility = View.GONE
            dzTv?.visibility = View.GONE
            moreTv?.visibility = View.VISIBLE
            // The remaining count is the total minus the loaded replies. For example, total 12
            // with 5 loaded shows 7; a missing replies object counts as 0.
            moreTv?.text =
                "展开" + ((dataParent.replies?.total ?: 0) - (dataParent.replies?.data?.size
                    ?: 0)) + "条回复"

            // When everything is loaded, the row collapses to zero size. If replies is null, both
            // sides are null and compare equal, so the row is hidden as well.
            val isMoreNeeded = dataParent.replies?.total != dataParent.replies?.data?.size
            applyItemVisibility(isMoreNeeded, helper.itemView)
            // Cleared because a recycled holder may still carry the long-click handler from a
            // reply row.
            helper.itemView.setOnLongClickListener(null)

            helper.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {

                    // Opens the whole parent comment rather than acting on this placeholder item.
                    clickListener?.onCommentClick(dataParent)
                }
            })

        } else {

            // Restored explicitly, since this holder may last have been bound as an expand row.
            headerImv?.visibility = View.VISIBLE
            userInfoLayout?.visibility = View.VISIBLE
            contentTv?.visibility = View.VISIBLE
            timeTv?.visibility = View.VISIBLE
            replayTv?.visibility = View.VISIBLE
            dzTv?.visibility = View.VISIBLE
            moreTv?.visibility = View.GONE


            applyItemVisibility(true, helper.itemView)
            // The profile is fetched by user id, using 0 when user is null. Avatar, name, gender,
            // level and badge are filled in the callback, not at bind time.
            UserProfileUtil.getInstance().loadProfile(item.user?.id?:0) { t ->
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    t.avatar,
                    helper.getViewOrNull(R.id.header_img),
                    R.drawable.place_holder_avatar
                )

                val userGenderIv = helper.getViewOrNull<ImageView>(R.id.iv_gender)
                helper.getViewOrNull<TextView>(R.id.tv_user_name)?.apply {
                    text = t.displayName
                }
                val sex = t.gender
                // Gender 1 shows the male icon and 2 the female icon; any other value hides the
                // icon.
                if (sex == 1 || sex == 2) {
                    userGenderIv?.visibility = View.VISIBLE
                    userGenderIv?.setImageResource(if (sex == 1) R.drawable.ic_man_dark else R.drawable.ic_women_dark)
                } else {
                    userGenderIv?.visibility = View.GONE
                }
                val growLevel = helper.getViewOrNull<UserGrowthLevel>(R.id.iv_h)
                // A negative growthLevel hides the level view, while the image shown comes from
                // simpleGrowthLevel.
                if (t.growthLevel >= 0) {
                    growLevel?.apply {
                        setVisibility(View.VISIBLE)
                        setImageLevel(t.simpleGrowthLevel)
                    }
                } else {
                    growLevel?.visibility = View.GONE
                }

                val badge = helper.getViewOrNull<ImageView>(R.id.user_badge)
                // An empty or null badge URL hides the view instead of loading an image.
                if (TextUtils.isEmpty(t.badge)) {
                    badge?.visibility = View.GONE
                } else {
                    badge?.visibility = View.VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(context, t.badge ,badge)
                }
            }


            helper.getViewOrNull<TextView>(R.id.tv_master)?.visibility =
                if (item.author) View.VISIBLE else View.GONE

            helper.getViewOrNull<TextView>(R.id.tv_time)?.apply {
                this.text =
                    AppUtil.formatTime(item.updated_at) + AppUtil
                        .formatRegion(item.region)
            }

            helper.getViewOrNull<TextView>(R.id.tv_dz)?.apply {
                //播放点赞动画
                if (item.stared && item.localStarChanged) {
                    // The animation plays only when the user has just starred this reply locally.
                    // The listener hides the view and clears localStarChanged when it finishes, so
                    // a later rebind does not replay it.
                    val dzAnimIv = helper.getViewOrNull<GifImageView>(R.id.anim_dz)
                    dzAnimIv?.also {
                        it.visibility = View.VISIBLE
                        it.setImageResource(R.raw.an_trend_star)
                        val gifDrawable = it.drawable as? GifDrawable
                        gifDrawable?.apply {
                            start()
                            addAnimationListener { i ->
                                it.visibility = View.GONE
                                item.localStarChanged = false
                            }
                        }
                    }
                }

                // The selected state reflects whether the reply is starred, and the text shows the
                // formatted star count.
                isSelected = item.stared
                text = AppUtil.formatCount(item.star_num)

                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        // Reports the parent comment together with this reply's id.
                        clickListener?.onStar(dataParent, item.id)
                    }

                })
            }

            helper.getViewOrNull<TextView>(R.id.tv_content)?.apply {
                // A reply aimed directly at the top comment shows plain content. A reply to
                // another reply gets a "回复 name：" prefix, which needs the replied user's profile
                // and is therefore set in the async callback.
                if (item.replyId == commentID) {
                    text = ContentFormatter.format(item.content)
                    // Mention and face spans are parsed after the text is assigned because they
                    // work on the view's current text; the other branch repeats this inside its
                    // callback.
                    AitSpanUtils.parseAitText(this)
                    FaceSpanUtil
                        .parseGifText(this, FaceSpanUtil.FACE_SIZE_SMALL_22)
                } else {
                    UserProfileUtil.getInstance().loadProfile(item.replied_user?.id ?: 0) {
                        text =
                            "回复 ${it.displayName}" + "：" + ContentFormatter.format(item.content)

                        AitSpanUtils.parseAitText(this)
                        FaceSpanUtil.parseGifText(
                            this,
                            FaceSpanUtil.FACE_SIZE_SMALL_22
                        )

                    }
                }
                // Taps on the content are forwarded to the row's own click handler, so they
                // trigger onReply like the rest of the row.
                setOnClickListener(ItemClickDelegate(helper))
                // Returning true consumes the long press, so it is not followed by a click.
                setOnLongClickListener {
                    longClickListener?.invoke(item.id,dataParent,item.self)
                    return@setOnLongClickListener true
                }
            }

            helper.itemView.setOnLongClickListener {
                longClickListener?.invoke(item.id,dataParent,item.self)
                return@setOnLongClickListener true
            }

            // Tapping a reply row starts a reply to that reply's author and passes the reply id.
            helper.itemView.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    clickListener?.onReply(item.user, item.id)
                }
            })
        }
    }

    /**
     * Collapses a row by giving it a 0 by 0 size and GONE, or restores it with full width and
     * WRAP_CONTENT height. A fresh LayoutParams is built on every call, so margins from the item
     * view's previous params are dropped.
     */
    fun applyItemVisibility(visible: Boolean, itemView: View) {
        val lp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT,
        )

        if (visible) {
            lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
            lp.width = RecyclerView.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            lp.height = 0
            lp.width = 0
            itemView.visibility = View.GONE
        }
        itemView.layoutParams = lp
    }
}
