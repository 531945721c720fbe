/*
 * Binds each game comment to a list row: author avatar, name, member badge, play time, score,
 * reply count and praise state, with taps forwarded to a GameCommentListener set through
 * setOnMyClickListener. Only one "more" PopupWindow is held at a time, in morePopup.
 * morePopupShowing, lastClickTime and lastDismissTime decide whether a tap on the row's more
 * button opens or closes it, since an outside touch can dismiss the popup before the button's own
 * click runs. updateStarCount finds a shown row by comment id, updates its praise count and
 * animation, then replaces the item a second later so convert rebinds it.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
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
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.ContentFormatter
import com.valvavia.sly.android.view.widget.Avatar

class GameDetailCommentCenterAdapter constructor(
    layoutResId: Int,
    data: MutableList<GameCommentListBean.CommentBean>?
) :
    BaseQuickAdapter<GameCommentListBean.CommentBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    private var clickListener: GameCommentListener? = null
    private var timestamp: Long = 0L

    override fun convert(helper: BaseViewHolder, dataBean: GameCommentListBean.CommentBean) {
        // Computed once and reused for status_info visibility, the name colour argument (4 versus
        // 1) and hiding the member badge.
        val status = dataBean.user?.status == 1
        helper.getViewOrNull<View>(R.id.status_info)?.visibility = if (status) View.VISIBLE else View.GONE
        val avatar = helper.getViewOrNull<Avatar>(R.id.user_avatar)
        // The avatar view may be absent, so a null child is passed straight to the loader.
        GlideImageLoader.instance
            .displayPlaceholder(context, dataBean.user?.avatar, avatar?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
        avatar?.setAvatarFrame(dataBean.user?.avatar_frame, dataBean.user?.status)
        dataBean.user?.nickname?.let {
            // A remark stored in RemarkDBManager replaces the nickname; with no remark, or no
            // manager instance, the nickname is shown.
            val name = RemarkDBManager.getInstance()?.getDisplayName(dataBean.user?.id, it) ?: it
            SpanUtils.with(helper.getView(R.id.user_name))
                .append(name)
                .setForegroundColor(
                    AppUtil.getMemberTextColor(context, dataBean.user?.member_using,
                        if (status) 4 else 1, R.color.white
                    )
                )
                .create()
        }
        val member = helper.getViewOrNull<ImageView>(R.id.user_member)
        // The badge is hidden when member_using is null or empty, and also whenever status is
        // true.
        if (dataBean.user?.member_using.isNullOrEmpty()) {
            member?.visibility = View.GONE
        } else {
            member?.visibility = if (status) View.GONE else View.VISIBLE
            // Matching ignores case, so "VVIP" counts as "vvip": hvip, vvip and tyvip pick
            // drawable level 2, while vip and tyschvip pick level 1.
            if (dataBean.user?.member_using.equals("hvip", true) || dataBean.user?.member_using.equals(
                    "vvip",
                    true
                )
            ) {
                member?.setImageLevel(2)
            } else if (dataBean.user?.member_using.equals("vip", true)) {
                member?.setImageLevel(1)
            } else if (dataBean.user?.member_using.equals("tyvip", true)) {
                member?.setImageLevel(2)
            } else if (dataBean.user?.member_using.equals("tyschvip", true)) {
                member?.setImageLevel(1)
            }
        }
        if (dataBean.self) {
            helper.getView<ImageView>(R.id.tag).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.tag).visibility = View.GONE
        }
        helper.getView<TextView>(R.id.play_time).text = AppUtil.formatPlayTime(dataBean.play_time)
        helper.getView<TextView>(R.id.tv_timestamp).text = AppUtil.formatTime(dataBean.updated_at)
        helper.getView<TextView>(R.id.tv_comment_content).text = ContentFormatter.format(dataBean.content)
        // RatingBar takes a Float, so the score is converted first.
        helper.getView<RatingBar>(R.id.rating).rating = dataBean.score.toFloat()
        helper.getView<TextView>(R.id.tv_comment_reply_num).text = AppUtil.formatCount(dataBean.reply_num)

        // Taps go through onDebouncedClick, which hands the bound bean to onCommentPraise.
        helper.getViewOrNull<LinearLayout>(R.id.game_comment_praise)?.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                clickListener?.onCommentPraise(dataBean)
            }
        })

        val startNum = helper.getViewOrNull<TextView>(R.id.not_praised)
        startNum?.text = AppUtil.formatCount(dataBean.star_num)
        // Both branches set colour and icon so that a recycled row never keeps the praise state of
        // the comment it showed before.
        if (dataBean.stared) {
            helper.getViewOrNull<TextView>(R.id.not_praised)?.setTextColor(Color.parseColor("#F56F28"))
            helper.getViewOrNull<ImageView>(R.id.is_praise)
                ?.setImageResource(R.mipmap.gd_comment_stared_tag)
        } else {
            helper.getViewOrNull<TextView>(R.id.not_praised)?.setTextColor(Color.parseColor("#959AA5"))
            helper.getViewOrNull<ImageView>(R.id.is_praise)
                ?.setImageResource(R.mipmap.gd_comment_star_tag_gray)
        }

        // Example: the popup is open and the user taps this button. The outside touch dismisses it
        // at t=1000, and the listener sets morePopupShowing to false. The click arrives at t=1050,
        // less than 200 ms later, so the flag flips back to true and dismissMorePopup runs,
        // leaving the popup closed instead of reopening it.
        helper.getView<ImageView>(R.id.game_more).setOnClickListener {
            val item = dataBean
            lastClickTime = System.currentTimeMillis()
            // the touch on this button has just dismissed the popup as an outside touch: keep it closed
            if (lastClickTime - lastDismissTime < CLICK_INTERVAL) {
                morePopupShowing = !morePopupShowing
            }
            if (morePopupShowing) {
                dismissMorePopup()
            } else {
                showMorePopup(helper.getView(R.id.game_more), item)
            }
        }

        helper.getView<Avatar>(R.id.user_avatar).setOnClickListener {
            clickListener?.onCommentShare(dataBean)
        }
        // Tapping either the content or the reply count calls onCommentExpand with the same bean.
        helper.getView<TextView>(R.id.tv_comment_content).setOnClickListener {
            clickListener?.onCommentExpand(dataBean)
        }
        helper.getView<TextView>(R.id.tv_comment_reply_num)
            .setOnClickListener {
                clickListener?.onCommentExpand(dataBean)
            }

    }

    /**
     * Each call to showMorePopup overwrites this with a new window, and dismissMorePopup clears
     * it.
     */
    private var morePopup: PopupWindow? = null
    var morePopupShowing = false
    var lastClickTime = 0L
    /**
     * Window in milliseconds within which a button tap counts as the touch that just dismissed the
     * popup.
     */
    private val CLICK_INTERVAL = 200L
    private var lastDismissTime = 0L

    /**
     * Inflates a fresh popup view for every show, so option visibility is set anew from the item
     * each time.
     */
    private fun showMorePopup(anchorView: View, item: GameCommentListBean.CommentBean) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.popup_gd_comment_more, null)
        val collect = popupView.findViewById<TextView>(R.id.tv_collect)
        val uncollect = popupView.findViewById<TextView>(R.id.tv_uncollect)
        val edit = popupView.findViewById<TextView>(R.id.tv_edit)
        val delete = popupView.findViewById<TextView>(R.id.tv_delete)
        val report = popupView.findViewById<TextView>(R.id.tv_report)

        // Own comments never offer report and offer edit only when the game status is 1; other
        // users' comments offer neither edit nor delete.
        if (item.self) {
            report.visibility = View.GONE
            if (item.game?.status != 1) {
                edit.visibility = View.GONE
            }
        } else {
            edit.visibility = View.GONE
            delete.visibility = View.GONE
        }

        // Exactly one of collect and uncollect is shown, chosen by the item's collected flag.
        if (item.collected) {
            collect.visibility = View.GONE
        } else {
            uncollect.visibility = View.GONE
        }

        collect.setOnClickListener {
            dismissMorePopup()
            clickListener?.onCommentReport(item)

        }

        uncollect.setOnClickListener {
            dismissMorePopup()
            clickListener?.onCommentReport(item)
        }

        edit.setOnClickListener {
            dismissMorePopup()
            clickListener?.onCommentReply(item)
        }
        delete.setOnClickListener {
            dismissMorePopup()
            clickListener?.onCommentTagClick(item)
        }
        report.setOnClickListener {
            dismissMorePopup()
            clickListener?.onCommentDelete(item)
        }

        // Receives the anchor's screen x and y; only y is used below.
        val bg = intArrayOf(0, 0)
        anchorView.getLocationOnScreen(bg)
        morePopup = PopupWindow(context)
        morePopup!!.contentView = popupView
        if (item.collected) {
            morePopup!!.width = SizeUtils.dp2px(96f)
        } else {
            morePopup!!.width = SizeUtils.dp2px(68f)
        }
        // Height follows the visible options: an own comment whose game status is 1 also shows
        // edit, giving 138dp, and every other case gets 96dp.
        if (item.self) {
            if (item.game?.status != 1)
                morePopup!!.height = SizeUtils.dp2px(96f)
            else
                morePopup!!.height = SizeUtils.dp2px(138f)
        } else {
            morePopup!!.height = SizeUtils.dp2px(96f)
        }
        // An outside-touchable popup with a background drawable is dismissed by touches outside
        // it, which fires the dismiss listener that the toggle in convert depends on.
        morePopup!!.isFocusable = false
        morePopup!!.isOutsideTouchable = true
        morePopup!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        LogUtils.d("<performMorePopupClick> yPos before:" + bg[1])
        // If the popup's bottom would pass the limit ScreenUtils.getScreenHeight() minus SizeUtils.dp2px(48F), it opens above
        // the anchor. For example, with y=1800, height 300 and a limit of 1900, 2100 > 1900 gives
        // y=1500. Otherwise its top sits three quarters down the anchor: for a 40px anchor, y is
        // the anchor top plus 30.
        val yPos = if (bg[1] + morePopup!!.height > ScreenUtils.getScreenHeight() - SizeUtils.dp2px(48F)) {
            morePopup!!.animationStyle = R.style.bottom_right_animation
            bg[1] - morePopup!!.height
        } else {
            morePopup!!.animationStyle = R.style.top_right_animation
            bg[1] + 3 * anchorView.height / 4
        }
        LogUtils.d("<performMorePopupClick> yPos after:$yPos")
        // Records when the popup closed, for any reason, so the more button can tell an
        // outside-touch dismissal from a fresh tap.
        morePopup!!.setOnDismissListener {
            lastDismissTime = System.currentTimeMillis()
            morePopupShowing = false
        }
        // With Gravity.RIGHT the x offset is measured from the screen's right edge, here by the
        // anchor's width.
        morePopup!!.showAtLocation(anchorView, Gravity.TOP or Gravity.RIGHT, (anchorView.width * 1F).toInt(), yPos)
        morePopupShowing = true
    }

    fun dismissMorePopup() {
        // Dismissing runs the dismiss listener, which also updates lastDismissTime.
        morePopup?.dismiss()
        morePopup = null
        morePopupShowing = false
    }

    /**
     * Every callback is invoked null-safely, so taps before this is called do nothing.
     */
    fun setOnMyClickListener(onClickListener: GameCommentListener) {
        clickListener = onClickListener
    }

    /**
     * Matches items by id and stops at the first match. getViewByPosition needs the adapter
     * position, so headerLayoutCount is added to the data index. The views are null when the row
     * is not on screen.
     */
    fun updateStarCount(dataBean: GameCommentListBean.CommentBean) {
        data.forEachIndexed { index, item ->
            if (item.id == dataBean.id) {
                val lottie = getViewByPosition(headerLayoutCount + index, R.id.lottie_praise) as LottieAnimationView?
                val imageView = getViewByPosition(headerLayoutCount + index, R.id.is_praise) as ImageView?
                val notPraised = getViewByPosition(headerLayoutCount + index, R.id.not_praised) as TextView?
                notPraised?.text = dataBean.star_num.toString()
                notPraised?.setTextColor(Color.parseColor("#F56F28"))
                // The delayed replacement is only scheduled when the row's lottie view exists.
                lottie?.postDelayed({
                    setData(index, dataBean)
                }, 1000)
                AppUtil.playLottieThenShowImage(lottie, imageView)
                return
            }
        }
    }
}
