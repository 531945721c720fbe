/*
 * Binds each top-level comment row in a game's comment thread. The row shows the author's profile,
 * the time and region, a star count with a one-time animation, formatted text with mentions and
 * faces, an optional image, and a nested list of replies. Profile fields are filled later from a
 * callback, and everything else binds straight from the bean. Taps and popup choices go to
 * myClickListener, and each nested reply adapter gets that listener when its row binds.
 * updateComment, removeComment and removeCommentById change the backing list and notify the
 * adapter.
 */
package com.valvavia.splay.android.adapter.find

import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.popup.CommonBottomPopup
import com.valvavia.splay.android.view.UserGrowthLevel
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import callback.DebouncedClickListener
import callback.CommentActionListener

/**
 * Passes commentId to every nested reply adapter it creates, and uses activity as the host for the
 * bottom action popup.
 */
class GameDetailCommentReplyAdapterV2(
    layoutResId: Int,
    data: MutableList<GameCommentReplyListBean.CommentBean>?,
    private val commentId: Long,
    private val activity: BaseActivity,
) : BaseQuickAdapter<GameCommentReplyListBean.CommentBean, BaseViewHolder>(layoutResId, data),
    LoadMoreModule {

    /**
     * While this is null, star, avatar, row and popup actions do nothing.
     */
    var myClickListener: CommentActionListener? = null
    private var pendingId: Long = 0
    /**
     * Runs on every bind, including recycled holders, so each visibility branch sets both VISIBLE
     * and GONE to clear state left by the previous item.
     */
    override fun convert(holder: BaseViewHolder, dataBean: GameCommentReplyListBean.CommentBean) {
        // 加载用户资料后刷新头像、昵称、性别、等级和徽章
        UserProfileUtil.getInstance().loadProfile(
            dataBean.user?.id ?: 0L
        ) { profile ->
                GlideImageLoader.instance.displayPlaceholder(
                    context,
                    profile.avatar,
                    holder.getViewOrNull<ImageView>(R.id.header_img),
                    R.drawable.place_holder_avatar
                )
                val iv_gender = holder.getViewOrNull<ImageView>(R.id.iv_gender)
                val tv_username = holder.getViewOrNull<TextView>(R.id.tv_username)
                tv_username?.text = profile.displayName
                // 性别处理
                val gender = profile.gender
                // Gender 1 shows the man icon and 2 shows the woman icon; any other value, such as
                // 0, hides the icon.
                if (gender == 1 || gender == 2) {
                    iv_gender?.visibility = VISIBLE
                    iv_gender?.setImageResource(
                        if (profile.gender == 1) R.drawable.ic_man_dark else R.drawable.ic_women_dark
                    )
                } else {
                    iv_gender?.visibility = GONE
                }
                // 等级处理
                // The row has no level view of its own, so the search can reach a reply row's
                // level text inside the nested list; only a UserGrowthLevel is used.
                val level = holder.getViewOrNull<View>(R.id.level) as? UserGrowthLevel
                // A growthLevel of 0 or more shows the view, but the value drawn is
                // simpleGrowthLevel, not growthLevel.
                if (profile.growthLevel >= 0) {
                    level?.visibility = VISIBLE
                    level?.setImageLevel(profile.simpleGrowthLevel)
                } else {
                    level?.visibility = GONE
                }
                // 处理 badge
                val badge = holder.getViewOrNull<ImageView>(R.id.user_badge)
                // A null or empty badge hides the view, so Glide is only asked to load a non-empty
                // badge.
                if (TextUtils.isEmpty(profile.badge)) {
                    badge?.visibility = GONE
                } else {
                    badge?.visibility = VISIBLE
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        profile.badge,
                        badge
                    )
                }
            }

        if (dataBean.author) {
            holder.getViewOrNull<TextView>(R.id.author_tv)?.visibility = VISIBLE
        } else {
            holder.getViewOrNull<TextView>(R.id.author_tv)?.visibility = GONE
        }

        // This uses getView rather than getViewOrNull, so every layout given to this adapter must
        // contain R.id.auther.
        val auther = holder.getView<ImageView>(R.id.auther)
        // Only a first_reply value of exactly 1 shows the marker.
        auther.visibility = if (dataBean.first_reply == 1) VISIBLE else GONE

        val tv_time = holder.getViewOrNull<TextView>(R.id.tv_time)
        // The formatted date and region are joined directly, with no separator added here.
        tv_time?.text = AppUtil.formatDate(dataBean.updated_at) + AppUtil.formatRegion(dataBean.region)
        val dz = holder.getViewOrNull<TextView>(R.id.tv_dz)
        if (null != dz) {
            // The animation plays only when the bean is starred and was changed locally; any other
            // bind just shows the static state.
            if (dataBean.stared && dataBean.localStarChanged) { // 点赞状态在本地变更时播放动画
                val animDZ = holder.getViewOrNull<GifImageView>(R.id.anim_dz)
                if (null != animDZ) {
                    animDZ.visibility = VISIBLE
                    animDZ.setImageResource(R.raw.an_trend_star)
                    val gifDrawable = animDZ.drawable as? GifDrawable
                    if (null != gifDrawable) {
                        gifDrawable.start()
                        gifDrawable.addAnimationListener {
                            animDZ.visibility = GONE
                            // Clearing the flag when the animation ends stops later rebinds of
                            // this bean from playing it again.
                            dataBean.localStarChanged = false
                        }
                    }
                }
            }
            // The selected state follows stared, and the count is formatted from star_num.
            dz.isSelected = dataBean.stared
            dz.text = AppUtil.formatCount(dataBean.star_num)
            // The handler only reports the tap; it does not change stared or star_num itself.
            dz.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    if(myClickListener !=null){
                        myClickListener!!.onStar(dataBean, dataBean.id)
                    }

                }

            })
        }


        holder.getViewOrNull<ImageView>(R.id.header_img)?.setOnClickListener(
            object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    if(myClickListener !=null){
                        myClickListener!!.onAvatarClick(dataBean)
                    }
                }
            })

        val replies = dataBean.replies
        val recyclerView = holder.getViewOrNull<RecyclerView>(R.id.recycler_view_reply)
        // A null replies object or a total of 0 hides the nested list.
        if (replies != null && replies.total > 0) {
            if (recyclerView != null) {
                recyclerView.visibility = VISIBLE
                recyclerView.setHasFixedSize(true)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // 创建一个列表，用于存储回复数据
                val list = mutableListOf<GameCommentReplyListBean.ReplyItemBean>()
                // 如果 replies.total 大于 3
                if (dataBean.replies!!.total > 3) {
                    // The check uses the server total, not the size of data. For example, with
                    // total 5 and three loaded replies the nested list gets four rows, the last
                    // being the hasMore marker.
                    list.addAll(dataBean.replies!!.data!!) // 添加
                    // 创建一个 ReplyItemBean 对象，用于更多评论按钮
                    val showMoreBean = GameCommentReplyListBean.ReplyItemBean().apply {
                        hasMore = true
                    }
                    list.add(showMoreBean) // 添加一个 ReplyItemBean 对象
                } else {
                    // 添加原有的数据
                    list.addAll(dataBean.replies!!.data!!)
                }

                // A new nested adapter is built on each bind. It gets the parent bean and the
                // parent author's id, or 0 when user is null.
                val adapter = GameDetailReplyListAdapterV2(
                    R.layout.item_td_hf_view,
                    list,
                    commentId,
                    dataBean,
                    dataBean.user?.id ?: 0L
                )
                adapter.setOnClickListener(myClickListener)
                // A long press on a nested reply opens the same popup as this row, with the
                // reply's id and self flag, so delete or report targets that reply.
                adapter.setOnLongClickListener { replyId, dataBean, self ->
                    LogUtils.iTag(
                        "GameDetailCommentReplyAdapterV2",
                        "replyId=$replyId, self=$self, dataBean=${dataBean.id}, ${dataBean.self}"
                    )
                    showReplyPopup(dataBean, replyId, self)
                }


                recyclerView.adapter = adapter
            }
        } else {
            recyclerView?.visibility = GONE
        }

        // The text is set first, and then the mention and face parsers run on the TextView. The
        // parsers read the text that is already in the view, so this order must stay.
        holder.getViewOrNull<TextView>(R.id.content_tv)?.apply {
            val processedContent =
                ContentFormatter.format(dataBean.content)
            this.text = processedContent
            // 处理@用户和表情
            AitSpanUtils.parseAitText(this)
            FaceSpanUtil.parseGifText(this, FaceSpanUtil.FACE_SIZE_SMALL_22)
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    // A tap on the text is passed to the row, so it opens a reply the same way a
                    // tap on the row does.
                    holder.itemView.callOnClick()
                }
            })
            // Returning true consumes the long press, so the row's own long-click handler does not
            // also open a popup.
            setOnLongClickListener {
                showReplyPopup(dataBean, dataBean.id, dataBean.self)
                true
            }
        }

        if (TextUtils.isEmpty(dataBean.image)) {
            holder.getViewOrNull<ImageView>(R.id.riv_img)?.visibility = GONE
        } else {
            holder.getViewOrNull<ImageView>(R.id.riv_img)?.apply {
                visibility = VISIBLE
                AppUtil.loadImage(this@GameDetailCommentReplyAdapterV2.context, dataBean.image!!, this)
                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        // The viewer opens on the current top activity, not on the adapter's
                        // activity, and does nothing when there is none.
                        val activity = ActivityUtils.getTopActivity() ?: return
                        // The viewer gets a one-item list that starts at index 0.
                        AppUtil.showImageViewer(activity as FragmentActivity, view as ImageView, 0, mutableListOf(dataBean.image!!))
                    }
                })
            }
        }

        // A row tap replies to this comment's author, addressed by the comment's own id.
        holder.itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                if(myClickListener !=null){
                    myClickListener!!.onReply(dataBean.user, dataBean.id)
                }

            }
        })
        holder.itemView.setOnLongClickListener(View.OnLongClickListener {
            showReplyPopup(dataBean, dataBean.id, dataBean.self)
            true
        })
    }
    /**
     * Every entry whose id matches is removed, so duplicates go too. Each removal goes through
     * remove(), which notifies the adapter.
     */
    fun removeCommentById(commentId: Long) {
        // 遍历副本，避免删除时修改正在遍历的列表
        data.toList().forEach {
            if (it.id == commentId) {
                remove(it)
            }
        }
    }

    /**
     * The popup has two actions: reply, then delete when self is true or report when it is not.
     * Choices are matched by label text, so the labels here and the when branches must stay
     * identical. Reply always uses dataBean.id, while delete and report use replyId, which
     * defaults to 0.
     */
    fun showReplyPopup(dataBean: GameCommentReplyListBean.CommentBean, replyId: Long = 0, self: Boolean){
        val actions = listOf("回复",
            if (self) "删除" else "举报")
        val popup = CommonBottomPopup(activity, actions)
        popup.mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
            override fun onItemClick(position: Int, action: String) {
                when(action){
                    "回复"->{
                        myClickListener?.onReply(dataBean.user, dataBean.id)
                    }
                    "删除"->{
                        myClickListener?.onRemove(dataBean, replyId)
                    }
                    "举报"->{
                        myClickListener?.onReport(dataBean, replyId)
                    }
                }
            }
        }
        popup.showPopup()
    }
    /**
     * 更新单条评论
     */
    fun updateComment(dataBean: GameCommentReplyListBean.CommentBean) {
        // Only the first entry with the same id is replaced and redrawn; when no entry matches,
        // nothing changes.
        var index = data.indexOfFirst { it.id == dataBean.id }
        if (index >= 0) {
            data[index] = dataBean
            notifyItemChanged(index)
        }
    }
    fun removeComment(dataBean: GameCommentReplyListBean.CommentBean) {
        // This removes by list lookup of the bean itself, not by id; use removeCommentById when
        // only the id is known.
        remove(dataBean)
    }
    /**
     * This has the same effect as assigning myClickListener. Nested adapters that are already
     * bound keep the old listener until their row binds again.
     */
    fun setOnMyClickListener(onClickListener: CommentActionListener) {
        myClickListener = onClickListener
    }
}
