/*
 * Binds a list of society posts into a RecyclerView through StBaseAdapter, plus a TITLE-type row
 * that holds a horizontal strip of relay rooms. convert is the single binding path. For post rows
 * it fills the avatar, nickname, member and level badges, counters, images, optional vote or vb
 * web pages and topic chips. It routes each user action to mOnPostClickListener with an index
 * corrected by headerLayoutCount. Adapter-wide state is read on every bind, so changing a flag
 * shows only after rows are rebound: relayRooms, memberLevels, the display flags, and the single
 * morePopup with its timestamps. playStarAnimation and refreshFollowWidget patch rows that are
 * already laid out by looking up their views.
 */
package com.valvavia.sly.android.adapter.society

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.community.PostListTopicAdapter
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.community.group.TopicSimple
import com.valvavia.sly.android.bean.society.SocietyMemberLevelBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.http.HttpUtil
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.WebJsBridge
import com.valvavia.sly.android.view.HorizontalRecyclerView
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.sly.android.view.widget.SocietyPersonLevel
import kotlin.math.roundToInt
import callback.ClickListener
import callback.GroupItemListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * layouts is passed straight to StBaseAdapter, and data may be null. RecyclerView positions are
 * data indices plus headerLayoutCount, and every callback here converts back by subtracting
 * headerLayoutCount.
 */
class SocietyPostAdapter(layouts: SparseIntArray, data: MutableList<Data>?) : StBaseAdapter<Data, BaseViewHolder>(layouts, data) {

    /**
     * Read only when a TITLE row is bound. Assigning it does not rebind anything, so the room
     * strip changes on the next bind of that row.
     */
    var relayRooms: List<RoomRelayListBean.Rows>? = null//商会语聊房
    /**
     * Keyed by user id and looked up for each post's author during binding. The setter rebinds
     * every row, so replacing the map refreshes all badges at once. An author with no entry gets
     * both the level badge and the medal hidden.
     */
    var memberLevels: Map<Long, SocietyMemberLevelBean>? = null//商会勋章等级
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each row action goes to one callback, and a null listener means actions are dropped. The
     * row, title, summary, reply count and single image call onItemShare. The star group calls
     * onItemMore and the avatar calls onItemReply. The honor level and game tag call onUserClick,
     * and the deleted-post button calls onItemReport.
     */
    var mOnPostClickListener: GroupItemListener? = null

    /**
     * Checked only by the avatar click listener. When it is true, avatar taps never reach
     * onItemReply.
     */
    var disableClick = false
    /**
     * The top icon appears only when this is true and item.top == 1.
     */
    var showTopMark = false //是否显示置顶标记
    /**
     * When true, rows with flag 2 or 3 show the elite icon: flag 2 gets the cream tag and flag 3
     * the high-quality tag. Any other flag hides it.
     */
    var showEliteMark = false

    /**
     * Holds the popup currently referenced by the adapter. dismissIdentityPopup dismisses it and
     * drops the reference.
     */
    private var morePopup: PopupWindow? = null
    /**
     * Set true right after showAtLocation and false on dismiss. The more-button handler reads it
     * to decide whether a tap closes the popup or opens a new one.
     */
    var popupShowing = false
    /**
     * Both timestamps are in milliseconds. A tap within 200 ms of the last dismissal flips
     * popupShowing before it is tested.
     */
    private var lastClickTime: Long = 0
    private var lastDismissTime: Long = 0

    /**
     * Builds a fresh popup for one post from popup_gd_comment_more and shows it beside anchor. A
     * null anchor returns before anything is inflated. On own posts (data.self) the report action
     * is hidden; on others' posts edit and delete are hidden. Collected or invalid posts hide
     * collect, and the rest hide uncollect. Each action first dismisses the popup, then forwards
     * the post to mOnPostClickListener, some with the data index and clicked view.
     */
    private fun performMorePopupClick(anchor: View?, data: Data, position: Int) {
        if (anchor == null) return
        val popView = LayoutInflater.from(context).inflate(R.layout.popup_gd_comment_more, null)
        val tvCollect = popView.findViewById<TextView>(R.id.tv_collect)
        val tvUncollect = popView.findViewById<TextView>(R.id.tv_uncollect)
        val tvEdit = popView.findViewById<TextView>(R.id.tv_edit)
        val tvDelete = popView.findViewById<TextView>(R.id.tv_delete)
        val tvReport = popView.findViewById<TextView>(R.id.tv_report)
        if (data.self) {
            tvReport.visibility = View.GONE
            tvDelete.visibility = View.VISIBLE
        } else {//非自己的
            tvEdit.visibility = View.GONE
            tvDelete.visibility = View.GONE
        }
        // valid is nullable. Only an explicit false counts as invalid, and null behaves like true.
        if (data.collected || data.valid == false) {
            tvCollect.visibility = View.GONE
        } else {
            tvUncollect.visibility = View.GONE
        }

        // Collect and uncollect both call onItemReport with the same post and index. The clicked
        // view is the only argument that differs between the two calls.
        tvCollect.setOnClickListener {
            dismissIdentityPopup()
            mOnPostClickListener?.onItemReport(data, position, it)
        }

        tvUncollect.setOnClickListener {
            dismissIdentityPopup()
            mOnPostClickListener?.onItemReport(data, position, it)
        }

        // Edit forwards to onItemDelete, delete to onItemExpand and report to onItemLike, each
        // with the post as it is.
        tvEdit.setOnClickListener {
            dismissIdentityPopup()
            mOnPostClickListener?.onItemDelete(data)
        }

        tvDelete.setOnClickListener {
            dismissIdentityPopup()
            mOnPostClickListener?.onItemExpand(data)
        }

        tvReport.setOnClickListener {
            dismissIdentityPopup()
            mOnPostClickListener?.onItemLike(data, position, it)
        }


        // Screen coordinates of the anchor. loc[1] is its top edge in pixels and decides whether
        // the popup goes above or below.
        val loc = IntArray(2)
        anchor.getLocationOnScreen(loc)

        morePopup = PopupWindow(context)
        morePopup?.contentView = popView
        // The width depends only on collected and the height only on self; both are fixed dp
        // sizes, not measured from popView. For example, someone else's uncollected post gets 68 x
        // 96 dp.
        if (data.collected)
            morePopup?.width = SizeUtils.dp2px(96f)
        else
            morePopup?.width = SizeUtils.dp2px(68f)
        if (data.self) {
            morePopup?.height = SizeUtils.dp2px(138f)
        } else {
            morePopup?.height = SizeUtils.dp2px(96f)
        }
        // The popup is outside-touchable but not focusable, so a touch outside dismisses it and
        // also reaches the list underneath. That is why the more button can receive the very tap
        // that closed the popup.
        morePopup?.isFocusable = false
        morePopup?.isOutsideTouchable = true
        morePopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        LogUtils.d("<performMorePopupClick> yPos before:${loc[1]}")
        // If the popup's bottom, measured from the anchor's top, would pass ScreenUtils.getScreenHeight() minus
        // SizeUtils.dp2px(48f), the popup is placed above the anchor. Otherwise it opens below a point
        // three quarters down the anchor. For example, an anchor 40 high at y=500 gives yPos 530
        // when the popup fits.
        val yPos = if (loc[1] + (morePopup?.height ?: 0) > ScreenUtils.getScreenHeight() - SizeUtils.dp2px(48f)) {
            // In the above case the popup's bottom edge meets the anchor's top. For example, with
            // an anchor top of 1800 and a height of 138 dp at 3x density (414 px), yPos is 1386.
            morePopup?.animationStyle = R.style.bottom_right_animation
            loc[1] - (morePopup?.height ?: 0)
        } else {
            morePopup?.animationStyle = R.style.top_right_animation
            loc[1] + anchor.height * 3 / 4
        }

        LogUtils.d("<performMorePopupClick> yPos after:${yPos}")
        // Both outside touches and dismiss() end here. Recording the time lets the more-button
        // handler recognise a tap that arrives just after a dismissal.
        morePopup?.setOnDismissListener {
            lastDismissTime = System.currentTimeMillis()
            popupShowing = false
        }

        // With Gravity.RIGHT, x is an offset leftward from the screen's right edge. Passing the
        // anchor's width moves the popup's right edge that far in from the edge.
        morePopup?.showAtLocation(anchor, Gravity.RIGHT or Gravity.TOP, (1.0f * anchor.width).toInt(), yPos)
        // Set only after the popup is shown. The dismiss listener and dismissIdentityPopup clear
        // it.
        popupShowing = true
    }


    /**
     * Finds the first row whose id matches data.id. It writes data.star_num in the highlight
     * colour at once, plays the Lottie star through AppUtil.playLottieThenShowImage, and one
     * second later replaces the row's item with data via setData. A null data or no matching id
     * does nothing. Views come from getViewByPosition, so a row that is not laid out gets no text
     * change. The delayed setData is scheduled only when the Lottie view exists.
     */
    public fun playStarAnimation(data: Data?) {
        if (data == null) return
        for ((index, item) in this.data.withIndex()) {
            if (item.id == data.id) {
                Log.i(this@SocietyPostAdapter.getTag(), "playStarAnimation:${headerLayoutCount + index}")
                // The adapter position is headerLayoutCount plus the data index. For example, with
                // one header, the post at index 2 is looked up at position 3.
                val viewItem: LottieAnimationView? = getViewByPosition(headerLayoutCount + index, R.id.iv_anim_star) as LottieAnimationView?
                val starIcon: ImageView? = getViewByPosition(headerLayoutCount + index, R.id.iv_comment_star) as ImageView?
                val tvCommentStar: TextView? = getViewByPosition(headerLayoutCount + index, R.id.tv_comment_star) as TextView?
                tvCommentStar?.text = data.star_num.toString()
                tvCommentStar?.setTextColor(Color.parseColor("#F56F28"))
                if (viewItem != null) {
                    // setData is given the data index, not the adapter position.
                    viewItem.postDelayed({
                        setData(index, data)
                    }, 1000)
                }
                AppUtil.playLottieThenShowImage(viewItem, starIcon)
                // Only the first matching post is handled.
                break
            }
        }
    }

    /**
     * When followed is true, every row is rebound. Otherwise each laid-out row's follow view is
     * reset in place by setupFollowButton, with no full rebind. Both paths read followedUser from
     * the current items, so that flag has to be updated before calling this.
     */
    public fun refreshFollowWidget(followed: Boolean = false) {
        Log.i(this@SocietyPostAdapter.getTag(), "refreshFollowWidget followed = $followed")
        if (followed) {
            notifyDataSetChanged()
        } else {
            for ((index, itemData) in data.withIndex()) {
                // getViewByPosition gives null for rows that are not laid out, and
                // setupFollowButton returns early on null.
                val group = getViewByPosition(headerLayoutCount + index, R.id.group_person_follow)
                setupFollowButton(group as? TextView, itemData, index)
            }
        }
    }

    // type: 0 宽图，1 长图，其他为方图
    private fun adjustImageSize(imageView: ImageView, type: Int = 0) {
        // Sets the single-image view's size from the screen width before the picture is shown.
        // Take a 1080 px screen at 3x density. Type 0 gives 1080 - 78 = 1002 wide and 1002 *
        // imageRatio = 501 high. Type 1 gives 56% of the width, 605, and a 4:3 height, 807. Any
        // other type gives a square with side 1080 * squareRatio, which is 662.
        val width = ScreenUtils.getScreenWidth()
        val lp = imageView.layoutParams
        when (type) {
            0 -> {
                lp.width = width - SizeUtils.dp2px(13f) * 2
                lp.height = (lp.width * imageRatio).roundToInt()
            }
            1 -> {
                lp.width = (width * 0.56f).roundToInt()
                lp.height = (lp.width * 4f / 3f).roundToInt()
            }
            else -> {
                lp.height = (width * squareRatio).roundToInt()
                lp.width = lp.height
            }
        }
        // Reassigning layoutParams is what requests a new layout; changing lp's fields alone would
        // not.
        imageView.layoutParams = lp
    }

    /**
     * Shared by convert and refreshFollowWidget. The view is set GONE here every time, yet its
     * text, selected state and click listener are still kept in step with followedUser, where only
     * true counts as followed. The listener is a UserAvatarClickListener bound to this post and
     * its data index.
     */
    private fun setupFollowButton(tvFollow: TextView?, data: Data, position: Int) {
        if (tvFollow == null) return
        tvFollow.visibility = View.GONE
        tvFollow.text = if (data.followedUser == true) "已关注" else "+ 关注"
        tvFollow.isSelected = data.followedUser == true
        tvFollow.setOnClickListener(UserAvatarClickListener(data, this, position))
    }

    /**
     * With no popup present it only resets the fields. dismiss() also runs the dismiss listener,
     * which stamps lastDismissTime.
     */
    public fun dismissIdentityPopup() {
        morePopup?.dismiss()
        morePopup = null
        popupShowing = false
    }

    /**
     * Binds one row. TITLE rows get only the relay-room strip, and every other item type is bound
     * as a post. A post with valid == false shows the deleted overlay and its button, and the else
     * branch binds everything else. The paired visible/gone settings exist because holders are
     * recycled and would otherwise keep a previous post's state.
     */
    override fun convert(holder: BaseViewHolder, item: Data) {
        if (item.itemType == StBaseAdapter.Type.TITLE.ordinal) {
            val iconRoomAll = holder.getViewOrNull<View>(R.id.society_room_all)
            // The click listeners for "all rooms" and for each room are created anew on every bind
            // of this row.
            iconRoomAll?.setOnClickListener(GroupLiveMoreClickListener())
            val rvRelayRooms = holder.getViewOrNull<RecyclerView>(R.id.society_rooms)
            rvRelayRooms?.let {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                // A new room adapter is built on each bind from a copy of relayRooms, so the strip
                // shows whatever list was set when this row was last bound.
                val roomRelayListAdapter = RoomRelayListAdapter(R.layout.item_view_society_room_relay, relayRooms?.toMutableList())
                // The empty view comes from whichever activity is on top. If that activity is not
                // a BaseActivity, no empty view is set.
                val activity = ActivityUtils.getTopActivity() as? BaseActivity
                activity?.getEmptyView(R.mipmap.search_empty_icon, "暂时没有内容，稍后再来看看吧~")?.let { emptyView ->
                    roomRelayListAdapter.setEmptyView(emptyView)
                }
                roomRelayListAdapter.setOnItemClickListener(RelayRoomClickListener(roomRelayListAdapter))
                it.adapter = roomRelayListAdapter
            }
        } else {
            // An author with status 1 counts as official. Official authors hide the honor level,
            // medal and member icon, and their nickname colour is requested with 4 instead of 1.
            val isOffical = item.user != null && item.user?.status == 1
            holder.getViewOrNull<View>(R.id.authIdentifyIcon)?.visibility = if(isOffical) View.VISIBLE else View.GONE
            val memberLevel = memberLevels?.get(item.user?.id)
            holder.getViewOrNull<SocietyPersonLevel>(R.id.society_honor_level)?.apply {
                visibility = if(memberLevel != null && !isOffical) View.VISIBLE else View.GONE
                // setLevel still runs when the badge is hidden, with level 0 and an empty name.
                setLevel(memberLevel?.level ?: 0, memberLevel?.levelName ?: "")
                setOnClickListener { item.user?.let { user -> mOnPostClickListener?.onUserClick(user.id) } }
            }
            holder.getViewOrNull<ImageView>(R.id.society_interact_mark)?.apply {
                if (memberLevel?.medalIcon.isNullOrEmpty() || isOffical) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    GlideImageLoader.instance.displayWithCache(context, memberLevel?.medalIcon, this, cacheStrategy = DiskCacheStrategy.RESOURCE)
                }
            }

            // Only an explicit false marks the post as deleted. The row then hides the read line
            // and shows the delete overlay, whose button reports through onItemReport.
            if (item.valid == false) {
                holder.getViewOrNull<View>(R.id.readLine)?.visibility = View.GONE
                holder.getViewOrNull<View>(R.id.iv_delete_view)?.visibility = View.VISIBLE
                holder.getViewOrNull<TextView>(R.id.iv_delete_view_delete)?.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(object : callback.DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            // bindingAdapterPosition is read at click time, so the index follows
                            // inserts and removals above this row since it was bound.
                            mOnPostClickListener?.onItemReport(item, holder.bindingAdapterPosition - headerLayoutCount, v)
                        }
                    })
                }
            } else {

                // Debounced listeners wrap the clicks that open the post. The reply count and the
                // more button use plain listeners.
                holder.itemView.setOnClickListener(object : callback.DebouncedClickListener() {
                    override fun onDebouncedClick(v: View?) {
                        mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, v)
                    } })

                holder.getViewOrNull<TextView>(R.id.iv_delete_view_delete)?.visibility = View.GONE
                holder.getViewOrNull<View>(R.id.readLine)?.visibility = View.VISIBLE
                holder.getViewOrNull<View>(R.id.iv_delete_view)?.visibility = View.GONE

                if (showEliteMark && (item.flag == 2 || item.flag == 3)) {
                    holder.getViewOrNull<View>(R.id.iv_elite)?.visibility = View.VISIBLE


                    // A flag that reaches this point and is not 2 must be 3.
                    if (item.flag != 2) {
                        holder.getViewOrNull<ImageView>(R.id.iv_elite)?.setImageResource(R.mipmap.iv_comment_high_quality_tag)
                    } else {
                        holder.getViewOrNull<ImageView>(R.id.iv_elite)?.setImageResource(R.mipmap.iv_comment_cream_tag)
                    }
                } else {
                    holder.getViewOrNull<View>(R.id.iv_elite)?.visibility = View.GONE
                }
                //置顶
                holder.getViewOrNull<ImageView>(R.id.iv_top)?.apply {
                    visibility = if (showTopMark && item.top == 1) View.VISIBLE else View.GONE
                }
                //头像
                holder.getViewOrNull<Avatar>(R.id.userAvatar)?.apply {
                    (getChildView(256) as ImageView?)?.let {
                        // The old picture is cleared before loading, so a recycled holder does not
                        // keep showing the previous author while Glide loads.
                        it.setImageDrawable(null)
                        GlideImageLoader.instance.displayWithCache(this@SocietyPostAdapter.context, item.user?.avatar, it, R.drawable.place_holder_avatar)
                    }
                    setAvatarFrame(item.user?.avatarFrame, item.user?.status)
                }
                //用户名称
                item.user?.nickname?.let {
                    // A locally saved remark for this user replaces the nickname. If
                    // RemarkDBManager has no instance or returns null, the server nickname is
                    // used. An author without a nickname leaves tvNickname as it was last bound.
                    val nickname = RemarkDBManager.getInstance()?.getDisplayName(item.user?.id, it) ?: it
                    SpanUtils.with(holder.getViewOrNull<TextView>(R.id.tvNickname))
                            .append(nickname)
                            .setForegroundColor(AppUtil.getMemberTextColor(context, item.user?.memberUsing, if (isOffical) 4 else 1, R.color.color_333333)).create()
                }

                holder.getViewOrNull<ImageView>(R.id.user_member)?.apply {
                    setImageLevel(AppUtil.getMemberIconLevel(item.user?.memberUsing))
                    // The icon level is set in every case, but the icon is visible only for a
                    // non-empty memberUsing and a non-official author.
                    visibility = if (!item.user?.memberUsing.isNullOrEmpty() && !isOffical) View.VISIBLE else View.GONE
                }

                // The icon needs both the adapter-wide showDeleteIcon and a post owned by the
                // current user.
                holder.getViewOrNull<ImageView>(R.id.delete_move)?.visibility = if (showDeleteIcon && item.self) View.VISIBLE else View.GONE

                holder.getViewOrNull<TextView>(R.id.tv_time)?.text = AppUtil.formatTime(item.updated_at)

                holder.getViewOrNull<TextView>(R.id.group_person_follow)?.apply {
                    setupFollowButton(this, item, holder.bindingAdapterPosition - headerLayoutCount)
                }

                //浏览量
                holder.getViewOrNull<TextView>(R.id.tv_view)?.let {
                    it.text = AppUtil.formatCount(item.view_num)
                }
                //评论数量
                holder.getViewOrNull<TextView>(R.id.tv_comment_reply_num)?.apply {
                    text = AppUtil.formatCount(item.reply_num)
                    // Tapping the reply count calls onItemShare, the same callback as tapping the
                    // row.
                    setOnClickListener {
                        mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, it)
                    }
                }
                //点赞
                holder.getViewOrNull<LinearLayout>(R.id.group_star)?.let { vgStarLayout ->
                    vgStarLayout.setOnClickListener(object : callback.DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            mOnPostClickListener?.onItemMore(item, holder.bindingAdapterPosition - headerLayoutCount, v)
                        }
                    })
                }

                //点赞量
                holder.getViewOrNull<TextView>(R.id.tv_comment_star)?.let {
                    it.text = AppUtil.formatCount(item.star_num)
                }
                // 是否 点赞过
                if (item.stared) {
                    //已点赞
                    holder.getViewOrNull<TextView>(R.id.tv_comment_star)?.setTextColor(Color.parseColor("#F56F28"))
                    holder.getViewOrNull<ImageView>(R.id.iv_comment_star)?.setImageResource(R.mipmap.gd_comment_stared_tag)
                } else {
                    //未点赞
                    holder.getViewOrNull<TextView>(R.id.tv_comment_star)?.setTextColor(Color.parseColor("#959AA5"))
                    holder.getViewOrNull<ImageView>(R.id.iv_comment_star)?.setImageResource(R.mipmap.gd_comment_star_tag_gray)
                }
                //更多按钮
                holder.getViewOrNull<ImageView>(R.id.iv_comment_more)?.let {
                    // A tap within 200 ms of the last dismissal flips popupShowing first. Suppose
                    // an outside touch on this button dismissed the popup at t=1000 and the tap
                    // lands at t=1080. Since 80 < 200, popupShowing flips from false to true, and
                    // the tap only calls dismissIdentityPopup instead of reopening. A tap at
                    // t=1500 leaves it false and opens a new popup.
                    it.setOnClickListener {
                        // 弹窗刚因点击外部关闭时，再次点击不重新弹出
                        lastClickTime = System.currentTimeMillis()
                        if (lastClickTime - lastDismissTime < 200) {
                            popupShowing = !popupShowing
                        }
                        if (popupShowing) {
                            dismissIdentityPopup()
                        } else {
                            // The anchor is looked up again from the holder instead of using the
                            // clicked view, and both resolve to iv_comment_more.
                            performMorePopupClick(holder.getViewOrNull(R.id.iv_comment_more), item, holder.bindingAdapterPosition - headerLayoutCount)
                        }
                    }
                }

                //点击头像的点击事件
                holder.getViewOrNull<Avatar>(R.id.userAvatar)?.let {
                    // Besides disableClick, the author's valid flag must be exactly true.
                    it.setOnClickListener { view ->
                        if (!disableClick && item.user?.valid == true) {
                            mOnPostClickListener?.onItemReply(item)
                        }
                    }
                }
                //游戏名称
                if (item.target?.name != null && showGameTag) {
                    // When the tag is not shown, the view becomes INVISIBLE rather than GONE, so
                    // it still takes up its space in the row.
                    holder.getViewOrNull<LinearLayout>(R.id.tv_bottom_game_view)?.visibility = View.VISIBLE
                    holder.getViewOrNull<TextView>(R.id.tv_bottom_game_name)?.apply {
                        val gamename = "《" + item.target?.name + "》"
                        text = gamename
                        contentDescription = gamename
                        // contentDescription gets the full name before any truncation runs.
                        // TextTruncateRunnable runs once, just before the first draw, when the
                        // TextView already has its laid-out width.
                        OneShotPreDrawListener.add(this, TextTruncateRunnable(this, this, gamename, this@SocietyPostAdapter))
                        setOnClickListener(object : callback.DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                // target's id is passed to onUserClick, and 0 is passed when
                                // target is null.
                                mOnPostClickListener?.onUserClick(item.target?.id ?: 0)
                            }
                        })
                    }
                } else {
                    holder.getViewOrNull<LinearLayout>(R.id.tv_bottom_game_view)?.visibility = View.INVISIBLE
                }

                //标题
                holder.getViewOrNull<TextView>(R.id.tv_title)?.let {
                    // A null title becomes empty text and hides the view.
                    it.text = StringUtil.formatText(item.title ?: "")
                    it.visibility = if (TextUtils.isEmpty(item.title)) View.GONE else View.VISIBLE
                    it.setOnClickListener(object : callback.DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, v)
                        }
                    })
                }

                //summary 摘要
                holder.getViewOrNull<TextView>(R.id.tv_summary)?.let {
                    // A null summ becomes empty text. Unlike the title, the summary view is never
                    // hidden here.
                    AppUtil.setContentText(it, StringUtil.formatText(item.summ ?: "") as String)
                    AitSpanUtils.parseAitText(it)
                    FaceSpanUtil.parseGifText(it, FaceSpanUtil.FACE_SIZE_SMALL_22, EllipsizeTextAction(it))
                    it.setOnClickListener(object : callback.DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, v)
                        }
                    })
                }


                // One image uses the single view sized by loadSingleImage, and two use the double
                // row. Three or more use the three-view grid, with item_sum showing the total only
                // above three; for example, five images show the first three and the count 5. A
                // null images list leaves the image area as last bound, and an empty one hides it.
                item.images?.let { images ->
                    if (images.isNotEmpty()) {
                        holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.visibility = View.VISIBLE
                        if (images.size == 1) {
                            holder.getViewOrNull<View>(R.id.iv_single_one)?.visibility = View.VISIBLE
                            holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.visibility = View.GONE
                            holder.getViewOrNull<View>(R.id.ll_three)?.visibility = View.GONE

                            holder.getViewOrNull<View>(R.id.iv_single_one)?.let {
                                it.visibility = View.VISIBLE
                                it.setOnClickListener(object : callback.DebouncedClickListener() {
                                    override fun onDebouncedClick(v: View?) {
                                        mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, v)
                                    } })
                            }
                            holder.getViewOrNull<ImageView>(R.id.iv_single_one)?.let {
                                // A null first entry skips loading and leaves the view as last
                                // bound.
                                images[0]?.let { image -> loadSingleImage(context, image, it) }
                                it.setOnClickListener(PostImagePreviewFirstListener(images))
                            }
                        } else if (images.size == 2) {
                            holder.getViewOrNull<View>(R.id.iv_single_one)?.visibility = View.GONE
                            holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.visibility = View.VISIBLE
                            holder.getViewOrNull<View>(R.id.ll_three)?.visibility = View.GONE
                            holder.getViewOrNull<ImageView>(R.id.iv_double_left)?.let {
                                // Setting the default resource first clears the previous post's
                                // picture at once, before displayPlaceholder loads the new one.
                                it.setImageResource(R.drawable.ic_community_default_v2)
                                GlideImageLoader.instance.displayPlaceholder(context, images[0], it, R.drawable.ic_community_default_v2)
                                it.setOnClickListener(PostImagePreviewFirstListener(images))
                            }
                            holder.getViewOrNull<ImageView>(R.id.iv_double_right)?.let {
                                it.setImageResource(R.drawable.ic_community_default_v2)
                                GlideImageLoader.instance.displayPlaceholder(context, images[1], it, R.drawable.ic_community_default_v2)
                                it.setOnClickListener(PostImagePreviewSecondListener(images))
                            }

                        } else {
                            holder.getViewOrNull<View>(R.id.iv_single_one)?.visibility = View.GONE
                            holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.visibility = View.GONE
                            holder.getViewOrNull<View>(R.id.ll_three)?.visibility = View.VISIBLE
                            holder.getViewOrNull<ImageView>(R.id.iv_three_left)?.let {
                                // Loading waits until the view is about to draw, so it already has
                                // its laid-out size when the runnable runs. Each runnable gets its
                                // own copy of the list.
                                OneShotPreDrawListener.add(it, PostFirstImageLoadRunnable(it, images.toMutableList()))
                                it.setOnClickListener(PostImagePreviewFirstListener(images))
                            }
                            holder.getViewOrNull<ImageView>(R.id.iv_three_top)?.let {
                                OneShotPreDrawListener.add(it, PostSecondImageLoadRunnable(it, images.toMutableList()))
                                it.setOnClickListener(PostImagePreviewSecondListener(images))
                            }
                            holder.getViewOrNull<ImageView>(R.id.iv_three_down)?.let {
                                OneShotPreDrawListener.add(it, PostThirdImageLoadRunnable(it, images.toMutableList()))
                                it.setOnClickListener(PostImagePreviewThirdListener(images))
                            }
                            if (images.size > 3) {
                                holder.getViewOrNull<TextView>(R.id.item_sum)?.apply {

                                    text = images.size.toString()
                                    visibility = View.VISIBLE
                                }
                            } else {
                                holder.getViewOrNull<TextView>(R.id.item_sum)?.visibility = View.GONE
                            }
                        }
                    } else {
                        holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.visibility = View.GONE
                    }
                }

                //投票
                val voteArea = holder.getViewOrNull<FrameLayout>(R.id.fl_vote_area)
                val ivVoteAnim = holder.getViewOrNull<ImageView>(R.id.iv_vote_area)
                // A non-null vote_id shows the area and its placeholder image, then loads the vote
                // page into a RichEditor that stays GONE until the page reports it has loaded.
                // context is cast to SlyActivity here, so the adapter has to be built with one.
                if (item.vote_id != null) {
                    LogUtils.d("${this@SocietyPostAdapter.getTag()} -> item.vote_id != null,voteID:${item.vote_id}")
                    voteArea?.visibility = View.VISIBLE
                    ivVoteAnim?.visibility = View.VISIBLE
                    val richEditor = holder.getViewOrNull<RichEditor>(R.id.rich_editor)
                    richEditor?.let {
                        it.visibility = View.GONE
                        it.removeJavascriptInterface("android")
                        // The bridge exposes JsBridge to page scripts under the name "android". It
                        // is removed and added again so each bind's bridge holds this row's editor
                        // and placeholder. It forwards page messages to mOnPostClickListener.
                        it.addJavascriptInterface(JsBridge(context as SlyActivity, it, ivVoteAnim), "android")
                    }
                    LogUtils.d("${this@SocietyPostAdapter.getTag()} -> setLoadURL")
                    // For example, vote_id 7 and post id 42 give articleVoteUrl followed by
                    // 7?postId=42.
                    richEditor?.setLoadURL(HttpUtil.articleVoteUrl + "${item.vote_id}" + "?postId=" + "${item.id}")
                } else {
                    voteArea?.visibility = View.GONE
                }

                val vbArea = holder.getViewOrNull<FrameLayout>(R.id.fl_vb_area)
                val ivVbAnim = holder.getViewOrNull<ImageView>(R.id.iv_vb_area)
                // The same flow as the vote area, with its own area, placeholder and editor.
                if (item.vb_id != null) {
                    LogUtils.d("${this@SocietyPostAdapter.getTag()} -> item.vb_id != null,vbId:${item.vb_id}")
                    vbArea?.visibility = View.VISIBLE
                    ivVbAnim?.visibility = View.VISIBLE
                    val richEditor = holder.getViewOrNull<RichEditor>(R.id.rich_editor_vb)
                    richEditor?.let {
                        it.visibility = View.GONE
                        it.removeJavascriptInterface("android")
                        it.addJavascriptInterface(JsBridge(context as SlyActivity, it, ivVbAnim), "android")
                    }
                    LogUtils.d("${this@SocietyPostAdapter.getTag()} -> setLoadURL")
                    // For example, vb_id 3, post id 42 and target_id 9 give the site URL for
                    // /commonh5/article/vb/3?postId=42&zoneId=9.
                    richEditor?.setLoadURL(HttpUtil.buildSiteUrl("/commonh5/article/vb/") + "${item.vb_id}" + "?postId=" + "${item.id}" + "&zoneId=${item.target_id}")
                } else {
                    vbArea?.visibility = View.GONE
                }

                //兴趣/主题
                if (!item.topics.isNullOrEmpty()) {
                    // A new chip adapter is built on each bind. Tapping a chip with a non-null id
                    // opens TopicGroupActivity, which needs the list's context to be a
                    // BaseActivity.
                    holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.visibility = View.VISIBLE
                    holder.getViewOrNull<HorizontalRecyclerView>(R.id.rv_topics)?.let {
                        it.visibility = View.VISIBLE
                        // With this false, the chip list does not save or restore its own instance
                        // state.
                        it.isSaveEnabled = false
                        it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL, false)
                        val adapter = PostListTopicAdapter(R.layout.topic_tag_v2, item.topics!!)
                        adapter.setOnItemClickListener { adapter1, view, position ->
                            ((adapter1.data[position]) as TopicSimple).id?.let { id ->
                                TopicGroupActivity.start(it.context as BaseActivity, id)
                            }
                        }
                        it.adapter = adapter
                    }
                } else {
                    holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.visibility = View.GONE
                }
            }
        }
    }

    /*
     * WebView 版本 JsBridge
     */
    inner class JsBridge(val hostActivity: SlyActivity, private val richEditor: RichEditor?, val voteArea: View?)
        : WebJsBridge(hostActivity, richEditor) {

        fun getWebView(): RichEditor? {
            return richEditor
        }

        /**
         * JavascriptInterface methods are called on a WebView background thread. This one only
         * forwards the raw JSON to onTagClick.
         */
        @JavascriptInterface
        fun getVirtualKey(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "getVirtualKey json=$json")
            mOnPostClickListener?.onTagClick(json)
        }

        /**
         * The parsing and the viewer launch are posted to the UI thread. The top activity is cast
         * to FragmentActivity.
         */
        @JavascriptInterface
        fun showBigImagePreview(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "showBigImagePreview json=$json")
            // Returns without previewing when ActivityUtils.getTopActivity() gives null. Only the "url" entry of the JSON
            // object is used, and it is shown as a single-image preview.
            val context = ActivityUtils.getTopActivity() ?: return
            context.runOnUiThread {
                GsonUtils.fromJson(json, MutableMap::class.java)?.let { map ->
                    (map["url"] as String?)?.let {
                        AppUtil.showImageViewer(context as FragmentActivity, images = listOf(it))
                    }
                }
            }
        }

        /**
         * Forwards the raw JSON unchanged to onLinkClick.
         */
        @JavascriptInterface
        fun useVirtualKey(json: String) {
            LogUtils.iTag("CommunityGroupPostAdapter", "useVirtualKey json=$json")
            mOnPostClickListener?.onLinkClick(json)
        }

        //webView监听简单实现。
        @JavascriptInterface
        fun onPageLoadFinish() {
            (this@SocietyPostAdapter.context as Activity).runOnUiThread {
                LogUtils.d("${this@SocietyPostAdapter.getTag()} -> onPageLoadFinish")
                // The editor is shown only while it is still GONE, so it is revealed once per
                // bind. The placeholder passed as voteArea is hidden 50 ms later on the main
                // looper. The adapter's context has to be an Activity for the runOnUiThread call.
                if (getWebView()?.visibility == View.GONE) {
                    getWebView()?.visibility = View.VISIBLE
                    Handler(Looper.getMainLooper()).postDelayed({
                        voteArea?.visibility = View.GONE
                    }, 50)
                }
            }
        }
    }

    /**
     * The LogUtils calls inside JsBridge write this same text as a literal.
     */
    companion object {
        const val TAG = "CommunityGroupPostAdapter"
    }

    /**
     * imageRatio makes wide images half as tall as they are wide. squareRatio sizes square images
     * against the width from ScreenUtils.getScreenWidth().
     */
    val imageRatio = 0.5f
    val squareRatio = 0.61333333f

    /**
     * Reapplies the avatar frame, with an extra argument of 8, each time a row attaches, using the
     * item at the holder's current position. getOrNull gives null for an out-of-range index, and
     * setAvatarFrame then receives a null frame and status.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getViewOrNull<Avatar>(R.id.userAvatar)?.apply {
            data.getOrNull(holder.bindingAdapterPosition - headerLayoutCount).let {
                setAvatarFrame(it?.user?.avatarFrame, it?.user?.status, 8)
            }
        }
    }

    /**
     * Both flags are read during binding, so a change affects only rows bound afterwards.
     */
    var showGameTag = true
    var showDeleteIcon = true

    /**
     * A two-step load. Glide first decodes the bitmap only to learn its orientation and resize the
     * view through adjustImageSize; then GlideImageLoader displays the same path into the resized
     * view. The path is stored as a view tag and checked in both steps, so a view rebound to
     * another post ignores the stale result. It returns at once for a finishing or destroyed
     * activity, since Glide.with rejects a destroyed one.
     */
    public fun loadSingleImage(context: Context, path: String, imageView: ImageView) {
        if (context is Activity && (context.isFinishing || context.isDestroyed)) {
            return
        }
        imageView.setImageResource(R.drawable.ic_community_default_v2)
        imageView.setTag(R.id.iv_single_one, path)
        com.bumptech.glide.Glide.with(context).asBitmap().load(path).diskCacheStrategy(DiskCacheStrategy.DATA).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                if (imageView.getTag(R.id.iv_single_one) != path) return
                // For example, 800x600 gives type 0, 600x800 gives type 1, and 500x500 gives 2,
                // the square case.
                when {
                    resource.width > resource.height -> {
                        adjustImageSize(imageView, 0)
                    }
                    resource.width < resource.height -> {
                        adjustImageSize(imageView, 1)
                    }
                    else -> {
                        adjustImageSize(imageView, 2)
                    }
                }
                // The display is posted so it runs after the new layout params are applied. The
                // tag is checked again because the view may have been rebound in between.
                imageView.post {
                    if (imageView.getTag(R.id.iv_single_one) == path) {
                        GlideImageLoader.instance.displayPlaceholder(context, path, imageView, R.drawable.ic_community_default_v2)
                    }
                }
            }

            // The bitmap is read only for its size inside onResourceReady and is never stored, so
            // nothing is released here.
            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
    }

}
