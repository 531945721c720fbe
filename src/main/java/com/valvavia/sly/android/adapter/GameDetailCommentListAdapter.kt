/*
 * Binds game comment rows in a paged list and keeps them in step with changes made elsewhere, each
 * found by comment id with its list index offset by the header count. The bind step picks between
 * a collapsed placeholder for invalid collected comments and a full row with avatar, name, member
 * badge, rating, counts and tags. Row taps are forwarded to the registered GameCommentListener,
 * which must be set through setOnMyClickListener before any tap reaches it. A per-row "more" popup
 * is built on demand. The adapter-wide fields morePopup, isPopupShowing and lastDismissTime tie
 * its open, toggle and dismiss steps together, so at most one popup is referenced at a time.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RatingBar
import android.widget.TextView
import callback.DebouncedClickListener
import callback.GameCommentListener
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.comment.GameCommentItemBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.widget.Avatar

class GameDetailCommentListAdapter(
    layoutResId: Int,
    data: MutableList<GameCommentListBean.CommentBean>?,
    private val isPersonMain: Boolean = false,
    private val isShowGame: Boolean = false,
    private val isCollection: Boolean = false
) : BaseQuickAdapter<GameCommentListBean.CommentBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    /**
     * Receives every forwarded row action; while it is null, taps are silently ignored.
     */
    private var clickListener: GameCommentListener? = null
    /**
     * Only the most recently shown popup is kept here; dismissMorePopup nulls it after dismissing.
     */
    private var morePopup: PopupWindow? = null
    /**
     * Set true right after the popup is shown, and false by the dismiss listener or
     * dismissMorePopup; the "more" button reads it to choose between showing and dismissing.
     */
    var isPopupShowing = false
    /**
     * Time of the latest "more" button tap, compared against lastDismissTime.
     */
    var lastTouchTime: Long = 0
    /**
     * Written by the popup's dismiss listener, including when an outside touch closes the popup.
     */
    private var lastDismissTime: Long = 0
    /**
     * Shared by the invalid-item delete button and the game label on every row, so a tap on either
     * within 1000 ms of the last accepted tap on any row is dropped.
     */
    private var lastClickTime: Long = 0

    /**
     * 更新评论数据，包括点赞、评论等
     */
    fun updateCommentState(commentItemBean: GameCommentItemBean, commentId: Long) {
        // Linear search by id; if the id is missing, nothing changes and no refresh happens.
        var index = -1
        for (i in data.indices) {
            if (data[i].id == commentId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            // The !! calls throw if the incoming bean has a null collected, stared or star_num, so
            // callers must pass a fully filled item.
            data[index].collected = commentItemBean.collected!!
            data[index].stared = commentItemBean.stared!!
            data[index].star_num = commentItemBean.star_num!!
            data[index].reply_num = commentItemBean.reply_num
            // Adapter positions count header views before the data, so data index 2 with one
            // header refreshes position 3.
            notifyItemChanged(index+ headerLayoutCount)
        }
    }

    /**
     * 根据评论ID移除数据
     */
    fun removeCommentById(commentId: Long) {
        var index = -1
        for (i in data.indices) {
            if (data[i].id == commentId) {
                index = i
                break
            }
        }
        if (index >= 0) {
            LogUtils.d("GameDetailCommentListAdapter --> removeDataByCommentID,index:$index")
            data.removeAt(index)
            // A full refresh rebinds every row, not just the ones after the removed index.
            notifyDataSetChanged()
        }
    }

    /**
     * Only refreshes the matching row so convert re-reads the bean already in the list; the passed
     * object's fields are not copied in.
     */
    fun notifyCommentChanged(comment: GameCommentListBean.CommentBean) {
        var index = -1
        for (i in data.indices) {
            if (data[i].id == comment.id) {
                index = i
                break
            }
        }
        if (index >= 0) {
            LogUtils.d("GameDetailCommentListAdapter --> notifyData,index:$index")
            notifyItemChanged(index+ headerLayoutCount)
        }
    }

    fun removeCommentItem(dataBean: GameCommentListBean.CommentBean) {
        // Relies on the base adapter's remove, which matches the bean by equality rather than by
        // id.
        remove(dataBean)
    }

    //点赞后刷新状态，有动画
    fun updateStarCount(dataBean: GameCommentListBean.CommentBean) {
        // Stops at the first row with the same id because of the return below.
        data.forEachIndexed { index, commentBean ->
            if (commentBean.id == dataBean.id) {
                // getViewByPosition returns null for rows that are not currently attached, so all
                // view work below is null-safe and simply does nothing off screen.
                val lottieView = getViewByPosition(headerLayoutCount + index, R.id.lottie_star_icon) as LottieAnimationView?
                val starView = getViewByPosition(headerLayoutCount + index, R.id.iv_star_icon) as ImageView?
                val starCount = getViewByPosition(headerLayoutCount + index,R.id.tv_star_num) as TextView?
                starCount?.text = dataBean.star_num.toString()
                // Shows the raw number and the active color at once, before the animation
                // finishes; the formatted count appears only after the delayed rebind.
                starCount?.setTextColor(Color.parseColor("#F56F28"))
                // After 1000 ms the bean replaces the item at this index and the row is rebound
                // through convert, so the icon, color and formatted count match the bean's stared
                // and star_num; posting on lottieView means nothing is scheduled when that view is
                // null.
                lottieView?.postDelayed({ setData(index, dataBean) }, 1000)
                AppUtil.playLottieThenShowImage(lottieView, starView)
                return
            }
        }
    }

    /**
     * Each branch sets every view's visibility and listeners explicitly, because recycled holders
     * keep whatever the previous row left behind.
     */
    override fun convert(helper: BaseViewHolder, dataBean: GameCommentListBean.CommentBean) {
        val user = dataBean.user
        // A status of exactly 1 counts as OK; a null user or any other status takes the other path
        // in the visibility, color and badge choices below.
        val isUserOk = user?.status == 1
        helper.getViewOrNull<View>(R.id.layout_list_anim)?.let {
            it.visibility = if (isUserOk) View.VISIBLE else View.GONE
        }
        // Only collection lists collapse invalid comments; elsewhere an invalid comment is bound
        // like any other.
        if (isCollection && !dataBean.valid) {  //无效评论
            helper.getView<View>(R.id.fl_content_view).visibility = View.GONE
            helper.getView<View>(R.id.iv_delete_view).visibility = View.VISIBLE
            helper.getView<View>(R.id.iv_delete_view_delete)
                .setOnClickListener {
                    val time = System.currentTimeMillis()
                    // Example: an accepted tap at t=5000 blocks taps until t=6000; a tap at t=5600
                    // returns early without updating lastClickTime.
                    if (time - lastClickTime < 1000) {
                        return@setOnClickListener
                    } else {
                        lastClickTime = time
                    }
                    clickListener?.onCommentReport(dataBean)
                }
        } else {
            helper.getView<View>(R.id.fl_content_view).visibility = View.VISIBLE
            helper.getView<View>(R.id.iv_delete_view).visibility = View.GONE
            val photo = helper.getViewOrNull<Avatar>(R.id.sdv_photo)
            // The avatar image comes from the Avatar widget's child view; if the widget is absent,
            // a null target is passed to the loader.
            GlideImageLoader.instance.displayPlaceholder(
                context,
                user?.avatar,
                photo?.getChildView(256) as ImageView?,
                R.drawable.place_holder_avatar
            )

            photo?.let {
                it.setAvatarFrame(user?.avatar_frame, user?.status)
            }

            val appUtil = AppUtil
            var title = user?.nickname
            // The name is only rendered when a nickname exists, so a row with a null nickname
            // keeps the previous row's text.
            title?.let {
                val remarkDBManager = RemarkDBManager.getInstance()
                if (null != remarkDBManager) {
                    // A non-null remark from the local store replaces the nickname; when the
                    // manager instance is null, the nickname is used as is.
                    remarkDBManager.getDisplayName(user?.id, it)?.let { remark -> title = remark }
                }
                SpanUtils.with(helper.getView(R.id.tv_nick_name))
                    .append(title ?: "")
                    .setForegroundColor(
                        appUtil.getMemberTextColor(
                            context,
                            user?.member_using,
                            if (isUserOk) 4 else 1,
                            R.color.color_333333
                        )
                    )
                    .create();
            }
            val memberDrawable = helper.getViewOrNull<ImageView>(R.id.user_member)
            val memberUsing = user?.member_using
            // The isEmpty check makes an empty string behave like null: the badge is hidden.
            if (memberUsing != null && !TextUtils.isEmpty(memberUsing)) {
                memberDrawable?.let {
                    it.visibility = if (isUserOk)  View.GONE else View.VISIBLE
                }
                // Comparisons ignore case. hvip, vvip and tyvip select level 2; vip and tyschvip
                // select level 1. Any other non-empty value leaves the level a recycled view
                // already had.
                if (memberUsing.equals("hvip", ignoreCase = true) || memberUsing
                        .equals("vvip", ignoreCase = true)
                ) {
                    memberDrawable?.let {
                        it.setImageLevel(2)
                    }
                } else if (memberUsing.equals("vip", ignoreCase = true)) {
                    memberDrawable?.let {
                        it.setImageLevel(1)
                    }
                } else if (memberUsing.equals("tyvip", ignoreCase = true)) {
                    memberDrawable?.let {
                        it.setImageLevel(2)
                    }
                } else if (memberUsing.equals("tyschvip", ignoreCase = true)) {
                    memberDrawable?.let {
                        it.setImageLevel(1)
                    }
                }
            } else {
                memberDrawable?.visibility = View.GONE
            }

            // The edit icon shows only on the user's own comments, and never on the personal main
            // page.
            if (isPersonMain) {
                helper.getView<View>(R.id.iv_edit).visibility = View.GONE
            } else if (dataBean.self) { //自己的评论
                helper.getView<View>(R.id.iv_edit).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.iv_edit).visibility = View.GONE
            }

            val tvPlayTime = helper.getView<TextView>(R.id.tv_play_time)
            // The play time, date and reply count are formatted through AppUtil, and the content
            // through ContentFormatter, rather than bound raw.
            tvPlayTime.text = appUtil.formatPlayTime(dataBean.play_time)
            helper.getView<TextView>(R.id.tv_comment_date).text = appUtil.formatTime(dataBean.updated_at)
            val content = dataBean.content
            helper.getView<TextView>(R.id.tv_comment_content).text = ContentFormatter.format(content)
            helper.getView<RatingBar>(R.id.rating_bar).rating = dataBean.score.toFloat()
            helper.getView<TextView>(R.id.tv_comment_reply_num).text = appUtil.formatCount(dataBean.reply_num)
            if (dataBean.flag == 2) { //2是精华评论
                helper.getView<View>(R.id.iv_essence_tag).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.iv_essence_tag).visibility = View.GONE
            }
            if (dataBean.top == 1) { //1是置顶
                helper.getView<View>(R.id.iv_top_tag).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.iv_top_tag).visibility = View.GONE
            }

            // The debounce lives in DebouncedClickListener; the praise result is expected to come
            // back through updateStarCount.
            helper.getViewOrNull<LinearLayout>(R.id.layout_item_star)?.setOnClickListener(object :
                DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    clickListener?.onCommentPraise(dataBean)
                }
            })

            helper.getViewOrNull<TextView>(R.id.tv_star_num)?.text = appUtil.formatCount(dataBean.star_num)
            // Both branches set the color and the icon, so a row reused from a starred comment is
            // reset.
            if (dataBean.stared) {
                helper.getViewOrNull<TextView>(R.id.tv_star_num)?.setTextColor(Color.parseColor("#F56F28"))
                helper.getViewOrNull<ImageView>(R.id.iv_star_icon)
                    ?.setImageResource(R.mipmap.gd_comment_stared_tag)
            } else {
                helper.getViewOrNull<TextView>(R.id.tv_star_num)?.setTextColor(Color.parseColor("#959AA5"))
                helper.getViewOrNull<ImageView>(R.id.iv_star_icon)
                    ?.setImageResource(R.mipmap.gd_comment_star_tag_gray)
            }
            //游戏信息
            if (dataBean.game?.name != null && isShowGame) {
                helper.getView<View>(R.id.tv_bottom_game_view).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tv_bottom_game_name).text =
                    "《" + dataBean.game?.name + "》"
                helper.getView<View>(R.id.tv_bottom_game_view)
                    .setOnClickListener {
                        val time = System.currentTimeMillis()
                        if (time - lastClickTime < 1000) {
                            return@setOnClickListener
                        } else {
                            lastClickTime = time
                        }
                        clickListener?.onCommentAvatarClick(dataBean)
                    }
            } else {
                // INVISIBLE keeps the label's space, so rows with and without a game keep the same
                // height.
                helper.getView<View>(R.id.tv_bottom_game_view).visibility = View.INVISIBLE
            }

            // 更多按钮点击事件
            helper.getView<View>(R.id.iv_more).setOnClickListener {
                lastTouchTime = System.currentTimeMillis()
                // 弹框刚因点击外部关闭时，不再重新打开
                if (lastTouchTime - lastDismissTime < 200) {
                    // An outside tap on the button first closes the popup through the dismiss
                    // listener (isPopupShowing false), then this click arrives. Example: dismissed
                    // at t=1000 and clicked at t=1120, 120 < 200 flips the flag to true, so the
                    // branch below dismisses instead of reopening. A click at t=1300 leaves it
                    // false and opens a new popup.
                    isPopupShowing = !isPopupShowing
                }
                if (isPopupShowing) {
                    dismissMorePopup()
                } else {
                    // The bean is captured from this bind, so a rebind with new data also replaces
                    // the popup's target.
                    showMorePopup(helper.getView(R.id.iv_more), dataBean)
                }
            }

            // 头像点击事件
            helper.getView<View>(R.id.sdv_photo).setOnClickListener {
                    clickListener?.onCommentShare(dataBean)
            }
            // 评内容点击事件
            helper.getView<View>(R.id.tv_comment_content)
                .setOnClickListener {
                    clickListener?.onCommentExpand(dataBean)
                }

            //回复点击事件
            helper.getView<View>(R.id.tv_comment_reply_num).setOnClickListener {
                clickListener?.onCommentExpand(dataBean)
            }
        }
    }

    /**
     * Inflates a fresh layout on every call, hides the entries that do not apply, sizes the window
     * to the entries that remain, then places it above or below the anchor.
     */
    fun showMorePopup(view: View, bean: GameCommentListBean.CommentBean) {

        val morePopupView =
            LayoutInflater.from(context).inflate(R.layout.popup_gd_comment_more, null)
        // - 删除、编辑、收藏
        val collectTv = morePopupView.findViewById<TextView>(R.id.tv_collect)
        val uncollectTv = morePopupView.findViewById<TextView>(R.id.tv_uncollect)
        val editTv = morePopupView.findViewById<TextView>(R.id.tv_edit)
        val deleteTv = morePopupView.findViewById<TextView>(R.id.tv_delete)
        val reportTv = morePopupView.findViewById<TextView>(R.id.tv_report)
        // The edit entry is hidden for the user's own comment when games are shown and the game's
        // status is not 1; the same condition decides the height below.
        if (bean.self) {
            // 自己的评论，不可举报
            reportTv.visibility = View.GONE
            if (isShowGame && bean.game?.status != 1) {
                editTv.visibility = View.GONE
            }
        } else {
            // 别人的评论，不可编辑，不可删除
            editTv.visibility = View.GONE
            deleteTv.visibility = View.GONE
        }
        // Exactly one of the collect and uncollect entries stays visible.
        if (bean.collected) {
            // 已收藏，隐藏收藏
            collectTv.visibility = View.GONE
        } else {
            // 未收藏，隐藏取消收藏
            uncollectTv.visibility = View.GONE
        }

        // Every entry dismisses the popup before calling the listener, so the listener never sees
        // a still-open popup.
        collectTv.setOnClickListener { v: View? ->
            dismissMorePopup()
            clickListener?.onCommentReport(bean)
        }
        uncollectTv.setOnClickListener { v: View? ->
            dismissMorePopup()
            clickListener?.onCommentReport(bean)
        }
        editTv.setOnClickListener { v: View? ->
            dismissMorePopup()
            clickListener?.onCommentReply(bean)
        }
        deleteTv.setOnClickListener { v: View? ->
            dismissMorePopup()
            clickListener?.onCommentTagClick(bean)
        }
        reportTv.setOnClickListener { v: View? ->
            dismissMorePopup()
            clickListener?.onCommentDelete(bean)
        }
        // 显示在更多按钮上方或下方，靠右对齐
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        morePopup = PopupWindow(context)
        morePopup!!.contentView = morePopupView
        // The width follows only the collected flag: 96 dp when collected, 68 dp otherwise.
        if (bean.collected) {
            morePopup!!.width = SizeUtils.dp2px(96f)
        } else {
            morePopup!!.width = SizeUtils.dp2px(68f)
        }
        // The height is 138 dp only for the user's own comment with the edit entry visible; every
        // other case uses 96 dp.
        if (bean.self) {
            // 自己的评论
            val isEditHidden = (isShowGame && bean.game?.status != 1)
            if (isEditHidden) {
                // 不显示编辑，少一项
                morePopup!!.height = SizeUtils.dp2px(96f)
            } else {
                morePopup!!.height = SizeUtils.dp2px(138f)
            }
        } else {
            morePopup!!.height = SizeUtils.dp2px(96f)
        }
        // A non-focusable, outside-touchable window closes on outside taps while touches still
        // pass through, which creates the dismiss-then-click sequence handled at the "more"
        // button.
        morePopup!!.isFocusable = false
        morePopup!!.isOutsideTouchable = true
        // A background drawable is set; without one, older platform versions do not dismiss the
        // window on outside touches.
        morePopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        LogUtils.d("<performMorePopupClick> yPos before:${location[1]}")
        var yPos = location[1]
        // Example: a screen 2000 px tall, 48 dp = 144 px and a 414 px popup with the anchor at
        // y=1700: 2114 > 1856, so the popup opens upward at y=1286. With the anchor at y=400, it
        // opens below at 400 plus three quarters of the anchor height.
        if (yPos + morePopup!!.height > ScreenUtils.getScreenHeight() - SizeUtils.dp2px(48f)) {
            morePopup!!.animationStyle = R.style.bottom_right_animation
            yPos = location[1] - morePopup!!.height
        } else {
            morePopup!!.animationStyle = R.style.top_right_animation
            yPos = location[1] + view.height * 3 / 4
        }
        LogUtils.d("<performMorePopupClick> yPos after:$yPos")
        morePopup!!.setOnDismissListener {
            lastDismissTime = System.currentTimeMillis()
            isPopupShowing = false
        }
        // With RIGHT gravity the x offset is measured from the right edge, so the popup's right
        // side sits one anchor width in from the screen's right edge.
        morePopup!!.showAtLocation(view, Gravity.TOP or Gravity.RIGHT,  (view.width * 1.0f).toInt(), yPos)
        isPopupShowing = true
    }

    /**
     * Safe to call when no popup exists; it still clears isPopupShowing.
     */
    fun dismissMorePopup() {
        if (morePopup != null) {
            morePopup!!.dismiss()
            morePopup = null
        }
        isPopupShowing = false
    }

    /**
     * Replaces any previously set listener; rows bound earlier read the field at tap time, so they
     * use the new one too.
     */
    fun setOnMyClickListener(clickListener: GameCommentListener) {
        this.clickListener = clickListener
    }

}
