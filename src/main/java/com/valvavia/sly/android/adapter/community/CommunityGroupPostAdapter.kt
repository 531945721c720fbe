/*
 * Binds community group post rows for a RecyclerView list: the author block, counts, follow and
 * more-menu buttons, game tag, title, body text, up to three images, vote and vb web blocks, topic
 * tags, a hot-topic carousel and a randomly chosen recommendation card. Image loads are not
 * started during binding. Each image slot gets a Runnable stored as its tag, and a Handler later
 * walks the visible rows and runs the pending Runnables. Binding posts a 50 ms load message and
 * scrolling posts a 200 ms one, each replacing an earlier queued message of the same kind, so
 * bursts of binds or scroll events collapse into one pass. User actions go to the
 * GroupItemListener in mOnPostClickListener, and the more-menu popup keeps shared state in
 * popupWindow, popupShowing and two click timestamps.
 */
package com.valvavia.sly.android.adapter.community

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.TopicAllListActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.adapter.HotTopicRecommendAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.bean.community.group.Target
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.http.HttpUtil
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.BaseJsInterface
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.HorizontalRecyclerView
import com.valvavia.sly.android.view.RichEditor
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

import kotlin.math.ceil
import kotlin.math.roundToInt

import callback.DebouncedClickListener
import callback.GroupItemListener

import com.bumptech.glide.request.target.CustomTarget

import com.bumptech.glide.request.transition.Transition

/**
 * Row adapter for Data items on StBaseAdapter, with LoadMoreModule mixed in. Positions handed to
 * listeners are bindingAdapterPosition minus headerLayoutCount, so they index data rather than
 * adapter positions.
 */
class CommunityGroupPostAdapter constructor(
    layoutResId: Int,
    data: MutableList<Data>?
) : StBaseAdapter<Data, BaseViewHolder>(layoutResId, data), LoadMoreModule {
    companion object {
        const val TAG = "CommunityGroupPostAdapter"
    }

    /**
     * When true, the follow button is hidden on bind and avatar taps are ignored; a change only
     * reaches rows when they are bound again.
     */
    var selectionMode = false

    /**
     * Enables the pin icon; a row shows it only when this is true and item.top equals 1.
     */
    var showTop = false

    /**
     *  更多弹窗
     */
    private var popupWindow: PopupWindow? = null

    /**
     * 更多弹窗显示
     */
    var popupShowing: Boolean = false

    /**
     * Time of the last more-button click, compared with lastDismissTime to detect a tap that also
     * dismissed the popup.
     */
    private var lastClickTime: Long = 0

    /**
     * Written by the popup's dismiss listener on every close, including closes caused by a touch
     * outside the popup.
     */
    private var lastDismissTime: Long = 0

    /**
     * Receives every row action; all calls use safe calls, so with a null listener taps do
     * nothing.
     */
    var mOnPostClickListener: GroupItemListener? = null

    /**
     * Message code posted at the end of each convert call, so the load pass runs 50 ms after the
     * last bind.
     */
    private val msgImageLoad = 0x1

    /**
     * Message code posted from scrolling; a pass that runs a pending load removes any queued
     * message with this code.
     */
    private val msgImageLoadHead = 0x2

    /**
     * When false, the game line is made INVISIBLE even if the post has a target name.
     */
    var showGame: Boolean = true

    /**
     * Gates the elite badge; the item's flag must also be 2 or 3.
     */
    var showEliteTag: Boolean = true

    /**
     * Gates the owner badge, which also needs item.self.
     */
    var showOwnerTag: Boolean = true

    /**
     * Band that two- and three-image slots must overlap vertically before their deferred load
     * runs; isTargetVisible compares only its top and bottom with each view's hit rect.
     */
    var visibleRect: Rect = Rect(
        0, 0,
        ViewUtils.minEdge,
        ViewUtils.maxEdge
    )
    /**
     * Height-to-width factor for landscape images in setImageSize type 0.
     */
    val ratioWide = 0.5f
    /**
     * Share of the min edge used as the side of a square image in setImageSize type 2.
     */
    val ratioTall = 0.61333334f

    /**
     * Starts at Int.MIN_VALUE so the first onScrolled call always differs and schedules a pass.
     */
    private var lastScrollY = Int.MIN_VALUE

    /**
     * Compares dy, the delta of one scroll event, not a scroll position. Each change of delta
     * reposts the 200 ms message and drops the earlier one, so the pass runs about 200 ms after
     * the delta stops changing. Events with an unchanged delta do not reschedule it.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (lastScrollY != dy) {
                sendDelayedMessage(msgImageLoadHead, 200L)
                lastScrollY = dy
            }
        }
    }
    /**
     * The six image slot ids that runPendingImageLoads looks up in each visible row; an id missing
     * from a row's layout is skipped.
     */
    val imageIds: Array<Int> by lazy {
        arrayOf(
            R.id.iv_single_one,
            R.id.iv_double_left,
            R.id.iv_double_right,
            R.id.iv_three_left,
            R.id.iv_three_top,
            R.id.iv_three_down
        )
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. Both message codes lead to the same pass; the code only picks the label
     * given as the second argument.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == msgImageLoad || msg.what == msgImageLoadHead) {
                Log.i("CGPostAdapter___", "MSG_IMAGE_LOAD " + msg.what)
                // The pass does nothing unless the list uses a LinearLayoutManager, since it needs
                // the first and last visible positions.
                val llm = recyclerView.layoutManager
                if (llm !is LinearLayoutManager) return
                //get visible positions
                val firstVisiblePosition =
                    llm.findFirstVisibleItemPosition()
                // With an empty list both positions are RecyclerView.NO_POSITION (-1), so the loop
                // sees one position whose view lookup returns null, and it ends.
                val lastVisiblePosition = llm.findLastVisibleItemPosition()

                //iterate through all positions and load images if any load image call was delayed
                for (i in firstVisiblePosition..lastVisiblePosition) {
                    // Rows that are visible but have no view yet give null and are skipped until a
                    // later pass.
                    val viewRow = llm.findViewByPosition(i)
                    if (viewRow != null) {
                        runPendingImageLoads(
                            viewRow, when (msg.what) {
                                msgImageLoad -> "MSG_IMAGE_LOAD"
                                msgImageLoadHead -> "MSG_IMAGE_LOAD_HEAD"
                                else -> ""
                            }
                        )
                    }
                    if (i == lastVisiblePosition) {
                        return
                    }
                }
            }
        }
    }

    /**
     * Binds one row. The hot-topic and recommendation blocks are bound first for every item. After
     * that, rows whose valid is not false get the full post layout, while valid == false rows only
     * show the deleted view. Because holders are recycled, each part sets visibility both ways
     * rather than relying on layout defaults. The call ends by scheduling the image-load pass.
     */
    override fun convert(holder: BaseViewHolder, item: Data) {
        //热门话题
        this.bindHotTopics(holder, item)

        //乐乐推荐
        this.bindLeleRecommend(holder, item)
        // A user status of 1 sets noAvatar: the no-avatar mark is shown, the growth level and
        // member icons are hidden, and the name color uses variant 4 instead of 1.
        val noAvatar =
            item.user?.status == 1
        holder.getViewOrNull<View>(R.id.iv_no_avatar)?.visibility =
            if (noAvatar) View.VISIBLE else View.GONE
        // A null valid counts as valid; only an explicit false takes the deleted branch.
        if (item.valid != false) {
            // Tapping the post body forwards to onItemShare; the title and body text views
            // register the same call.
            holder.getViewOrNull<View>(R.id.fl_post_area)?.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, view)
                }
            })

            // Undoes the deleted-row state that a recycled holder may still carry.
            holder.getViewOrNull<TextView>(R.id.iv_delete_view_delete)?.visibility =
                View.GONE
            holder.getViewOrNull<View>(R.id.fl_post_area)?.visibility = View.VISIBLE
            holder.getViewOrNull<View>(R.id.iv_delete_view)?.visibility = View.GONE

            //精华贴
            val flag = item.flag
            // Example: flag 2 shows the cream badge and flag 3 the high-quality badge. Any other
            // flag, or showEliteTag off, hides the badge.
            if (showEliteTag && (flag == 2 || flag == 3)) {
                holder.getViewOrNull<View>(R.id.iv_elite)?.visibility =
                    View.VISIBLE
                if (flag != 2) {
                    holder.getViewOrNull<ImageView>(R.id.iv_elite)
                        ?.setImageResource(R.mipmap.iv_comment_high_quality_tag)
                } else {
                    holder.getViewOrNull<ImageView>(R.id.iv_elite)?.setImageResource(R.mipmap.iv_comment_cream_tag)
                }
            } else {
                holder.getViewOrNull<View>(R.id.iv_elite)?.visibility =
                    View.GONE
            }

            val top = item.top
            holder.getViewOrNull<ImageView>(R.id.iv_top)?.apply {
                this.visibility =
                    if (showTop && top == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            holder.getViewOrNull<Avatar>(R.id.iv_avatar)?.apply {
                // Clears the previous drawable before requesting the new avatar, so a recycled row
                // does not show another user's picture while loading. A null child view skips the
                // load.
                val imageView = getChildView(256) as ImageView?
                imageView?.apply {
                    setImageDrawable(null)
                    GlideImageLoader
                        .instance
                        .displayPlaceholder(
                            this@CommunityGroupPostAdapter.context,
                            item.user?.avatar,
                            this,
                            R.drawable.place_holder_avatar
                        )
                }
                setAvatarFrame(item.user?.avatarFrame, item.user?.status, 8)
            }

            var nickname: String? = item.user?.nickname
            if (nickname != null) {
                // A non-empty remark stored for the user's id replaces the nickname; a missing id
                // is looked up as 0.
                val remarkDBInfo = RemarkDBManager.getInstance()?.findByUserId(
                    item.user?.id ?: 0L
                )
                nickname =
                    if (remarkDBInfo?.remark?.isNotEmpty() == true) remarkDBInfo.remark!! else nickname
                // Builds the name as a single colored span. The color comes from
                // AppUtil.getMemberTextColor with the member level, and R.color.color_333333 is
                // passed as its default color argument.
                SpanUtils
                    .with(holder.getViewOrNull<TextView>(R.id.tv_user_name))
                    .append(nickname)
                    .setForegroundColor(
                        AppUtil.getMemberTextColor(
                            context,
                            item.user?.memberUsing,
                            if (noAvatar) 4 else 1,
                            R.color.color_333333
                        )
                    )
                    .create()
            }

            val userGrowthLevel =
                holder.getViewOrNull<UserGrowthLevel>(R.id.ivGrowthLevel)
            // A missing level becomes -1, which the check below turns into a hidden badge; the
            // badge also needs a non-empty nameplate.
            val growthLevel = item.user?.simpleGrowthLevel ?: -1
            if (growthLevel >= 0 && !TextUtils.isEmpty(item.user?.nameplate) && !noAvatar) {
                userGrowthLevel?.apply {
                    visibility = View.VISIBLE
                    setImageLevel(growthLevel)
                }
            } else {
                userGrowthLevel?.visibility = View.GONE
            }

            // The level index is set even when the icon ends up hidden.
            holder.getViewOrNull<ImageView>(R.id.user_member)?.apply {
                setImageLevel(AppUtil.getMemberLevel(item.user?.memberUsing))
                visibility =
                    if (!TextUtils.isEmpty(
                            item.user?.memberUsing
                        ) && !noAvatar
                    ) View.VISIBLE else View.GONE
            }

            holder.getViewOrNull<ImageView>(R.id.iv_is_owner)?.visibility =
                if (showOwnerTag && item.self) View.VISIBLE else View.GONE

            // Shows updated_at, formatted by AppUtil.formatTime.
            holder.getViewOrNull<TextView>(R.id.tv_create_time)?.text =
                AppUtil.formatTime(item.updated_at)

            // The position passed is the data index, the same form that refreshFollowWidget uses
            // when it rebinds these buttons.
            holder.getViewOrNull<TextView>(R.id.group_person_follow)?.apply {
                bindFollowButton(
                    this,
                    item,
                    holder.bindingAdapterPosition - headerLayoutCount
                )
            }
            holder.getViewOrNull<TextView>(R.id.tv_view)?.text =
                AppUtil.formatLargeCount(item.view_num)

            // Reply count; tapping it also forwards onItemShare with the tapped view.
            holder.getViewOrNull<TextView>(R.id.tv_comment_reply_num)?.apply {
                text = AppUtil.formatLargeCount(item.reply_num)
                setOnClickListener { view ->
                    mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, view)
                }
            }

            // The whole like area forwards to onItemMore; playStarAnimation later updates this
            // row's count and icon.
            holder.getViewOrNull<LinearLayout>(R.id.like_layout)
                ?.setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        mOnPostClickListener?.onItemMore(item, holder.bindingAdapterPosition - headerLayoutCount, view)
                    }
                })

            // 点赞数
            holder.getViewOrNull<TextView>(R.id.like_text)?.text =
                AppUtil.formatLargeCount(item.star_num)
            // The liked and unliked states differ in text color and icon, and each branch sets
            // both, so a recycled row cannot keep the other state.
            if (item.stared) {
                holder.getViewOrNull<TextView>(R.id.like_text)?.setTextColor(
                    Color.parseColor(
                        "#F56F28"
                    )
                )
                holder.getViewOrNull<ImageView>(R.id.like_icon)?.setImageResource(R.mipmap.gd_comment_stared_tag)
            } else {
                holder.getViewOrNull<TextView>(R.id.like_text)?.setTextColor(
                    Color.parseColor(
                        "#959AA5"
                    )
                )
                holder.getViewOrNull<ImageView>(R.id.like_icon)?.setImageResource(R.mipmap.gd_comment_star_tag_gray)
            }

            //more button
            holder.getViewOrNull<ImageView>(R.id.iv_more_button)?.setOnClickListener {
                // Trace: with the popup open, a tap on this button first closes it as an outside
                // touch, which clears popupShowing and sets lastDismissTime. The click then
                // arrives within 200 ms, flips popupShowing back to true and takes the dismiss
                // branch, so the same tap does not reopen the menu.
                lastClickTime = System.currentTimeMillis()
                // a click right after the popup was dismissed flips the showing state
                if (lastClickTime - lastDismissTime < 200L) {
                    popupShowing = !popupShowing
                }
                // A tap more than 200 ms after the last close takes popupShowing as it is: false
                // opens a new popup at this button.
                if (popupShowing) {
                    dismissPopup()
                } else {
                    showMorePopup(
                        holder.getViewOrNull<View>(R.id.iv_more_button),
                        item,
                        holder.bindingAdapterPosition - headerLayoutCount
                    )
                }
            }

            // Avatar taps go to onItemReply only outside selection mode and only for a user whose
            // valid is exactly true.
            holder.getViewOrNull<Avatar>(R.id.iv_avatar)?.setOnClickListener {
                if (!selectionMode && item.user?.valid == true) {
                    mOnPostClickListener?.onItemReply(item)
                }
            }

            // 所属游戏
            val target: Target? = item.target
            // Shown only when the target has a name and showGame is on. Otherwise INVISIBLE keeps
            // the line's space in the layout.
            if (target?.name != null && showGame) {
                holder.getViewOrNull<LinearLayout>(R.id.tv_bottom_game_view)?.visibility = View.VISIBLE

                holder.getViewOrNull<TextView>(R.id.tv_bottom_game_name)?.apply {
                    val str = StringBuilder()
                        .append('《')
                        .append(item.target?.name)
                        .append('》')
                        .toString()
                    text = str
                    contentDescription = str
                    // Runs after layout so that width is known; a width of 0, or text that already
                    // fits, keeps the full name. The running width starts with the last character,
                    // the closing bracket, plus the width of three dots, then adds characters from
                    // the start until the total passes the view width. Example: 9 characters of 20
                    // px each, dots 15 px, view 120 px. The total goes 35, 55, 75, 95, 115, then
                    // 135 at i = 4, so the text becomes the first 3 characters plus "...》". An
                    // overflow at i of 0 or 1 leaves the text as it is.
                    post(Runnable {
                        val textWidth = paint.measureText(str)
                        val tvWidth = width
                        val widths = FloatArray(str.length)
                        if (tvWidth < textWidth && tvWidth > 0) {
                            paint.getTextWidths(str, widths)
                            var usedWidth = (widths.lastOrNull() ?: 0f) + paint.measureText("...")
                            for (i in widths.indices) {
                                usedWidth += widths[i]
                                if (usedWidth > tvWidth) {
                                    if (i > 1) text = str.subSequence(0, i - 1).toString() + "...》"
                                    return@Runnable
                                }
                            }
                        }
                    })
                    // Game taps pass target.id, or 0 when it is missing, to onUserClick.
                    setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            mOnPostClickListener?.onUserClick(item.target?.id ?: 0L)
                        }
                    })
                }
            } else {
                holder.getViewOrNull<LinearLayout>(R.id.tv_bottom_game_view)?.visibility =
                    View.INVISIBLE
            }

            holder.getViewOrNull<TextView>(R.id.tv_title)?.apply {
                // The formatted title is set before the visibility check. That check reads the raw
                // title, so an empty or null title hides the view.
                text = StringUtil.formatText(item.title ?: "")
                if (TextUtils.isEmpty(item.title)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, view)
                    }
                })
            }

            holder.getViewOrNull<TextView>(R.id.tv_comment)?.apply {
                //show content
                val str = StringUtil.formatText(item.summ ?: "")
                AppUtil.setContentText(this, str as String)

                AitSpanUtils.parseAitText(this)
                FaceSpanUtil.parseGifText(this, FaceSpanUtil.FACE_SIZE_SMALL_22)
                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        mOnPostClickListener?.onItemShare(item, holder.bindingAdapterPosition - headerLayoutCount, view)
                    }
                })
            }

            //show images
            if (item.images != null && item.images!!.size > 0) {
                holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.visibility =
                    View.VISIBLE
                if (item.images!!.size == 1) {
                    holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.visibility =
                        View.GONE
                    holder.getViewOrNull<View>(R.id.ll_three)?.visibility = View.GONE
                    holder.getViewOrNull<ImageView>(R.id.iv_single_one)?.apply {
                        visibility = View.VISIBLE
                        // resetImageView puts the placeholder back and clears the loaded mark; the
                        // Runnable stored in the tag is what the load pass runs later.
                        resetImageView(this)
                        // The single slot loads without the visibility check, through loadImage,
                        // which resizes the view to the bitmap's aspect ratio.
                        tag = Runnable {
                            loadImage(
                                this@CommunityGroupPostAdapter.context,
                                item.images!![0],
                                this
                            )
                        }
                        setOnClickListener(ImageListClickListener(item.images!!))
                    }
                } else if (item.images!!.size == 2) {
                    holder.getViewOrNull<View>(R.id.iv_single_one)?.visibility = View.GONE
                    holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.visibility =
                        View.VISIBLE
                    holder.getViewOrNull<View>(R.id.ll_three)?.visibility = View.GONE
                    holder.getViewOrNull<ImageView>(R.id.iv_double_left)?.apply {
                        resetImageView(this)
                        tag = Runnable {
                            // The load runs only if the slot overlaps visibleRect vertically. The
                            // Integer.MAX_VALUE tag marks the slot as loaded; runPendingImageLoads
                            // skips a marked slot once and clears the mark.
                            if (isTargetVisible(this, visibleRect)) {
                                setTag(Integer.MAX_VALUE, true)
                                GlideImageLoader.instance.displayPlaceholder(
                                    this@CommunityGroupPostAdapter.context,
                                    item.images!![0],
                                    this,
                                    R.drawable.ic_community_default_v2,
                                    options = Bundle().apply { putBoolean("asDrawable", true) }
                                )
                            }
                        }
                        setOnClickListener(ImageIndex0ClickListener(item.images!!))
                    }
                    holder.getViewOrNull<ImageView>(R.id.iv_double_right)?.apply {
                        resetImageView(this)
                        tag = Runnable {
                            if (isTargetVisible(this, visibleRect)) {
                                setTag(Integer.MAX_VALUE, true)
                                GlideImageLoader.instance.displayPlaceholder(
                                    this@CommunityGroupPostAdapter.context,
                                    item.images!![1],
                                    this,
                                    R.drawable.ic_community_default_v2,
                                    options = Bundle().apply { putBoolean("asDrawable", true) }
                                )
                            }
                        }
                        setOnClickListener(ImageIndex1ClickListener(item.images!!))
                    }
                } else {
                    holder.getViewOrNull<View>(R.id.iv_single_one)?.visibility = View.GONE
                    holder.getViewOrNull<LinearLayout>(R.id.ll_double)?.visibility =
                        View.GONE
                    holder.getViewOrNull<View>(R.id.ll_three)?.visibility = View.VISIBLE
                    holder.getViewOrNull<ImageView>(R.id.iv_three_left)?.apply {
                        resetImageView(this)
                        tag = Runnable {
                            if (isTargetVisible(this, visibleRect)) {
                                setTag(Integer.MAX_VALUE, true)
                                GlideImageLoader.instance.displayPlaceholder(
                                    context,
                                    item.images!![0],
                                    this,
                                    R.drawable.ic_community_default_v2,
                                    options = Bundle().apply { putBoolean("asDrawable", true) }
                                )
                            }
                        }
                        setOnClickListener(ImageIndex0ClickListener(item.images!!))
                    }
                    holder.getViewOrNull<ImageView>(R.id.iv_three_top)?.apply {
                        resetImageView(this)
                        tag = Runnable {
                            if (isTargetVisible(this, visibleRect)) {
                                setTag(Integer.MAX_VALUE, true)
                                GlideImageLoader.instance.displayPlaceholder(
                                    context,
                                    item.images!![1],
                                    this,
                                    R.drawable.ic_community_default_v2,
                                    options = Bundle().apply { putBoolean("asDrawable", true) }
                                )
                            }
                        }
                        setOnClickListener(ImageIndex1ClickListener(item.images!!))
                    }
                    holder.getViewOrNull<ImageView>(R.id.iv_three_down)?.apply {
                        resetImageView(this)
                        tag = Runnable {
                            if (isTargetVisible(this, visibleRect)) {
                                setTag(Integer.MAX_VALUE, true)
                                GlideImageLoader.instance.displayPlaceholder(
                                    context,
                                    item.images!![2],
                                    this,
                                    R.drawable.ic_community_default_v2,
                                    options = Bundle().apply { putBoolean("asDrawable", true) }
                                )
                            }
                        }
                        setOnClickListener(ImageIndex2ClickListener(item.images!!))
                    }
                }
                // Example: 5 images show the three-slot layout with a "5" badge; exactly 3 images
                // hide the badge.
                val imageSum = item.images!!.size
                if (imageSum > 3) {
                    holder.getViewOrNull<TextView>(R.id.item_sum)?.apply {
                        text = imageSum.toString() + ""
                        visibility = View.VISIBLE
                    }
                } else {
                    holder.getViewOrNull<TextView>(R.id.item_sum)?.visibility =
                        View.GONE
                }
            } else {
                holder.getViewOrNull<FrameLayout>(R.id.fl_image_area)?.visibility =
                    View.GONE
                holder.getViewOrNull<TextView>(R.id.item_sum)?.visibility =
                    View.GONE
            }

            //show vote
            val flVote = holder.getViewOrNull<FrameLayout>(R.id.fl_vote_area)
            val ivVoteShadow = holder.getViewOrNull<ImageView>(R.id.iv_vote_area)
            // Vote block: the web view starts GONE with its shadow image visible, and the JS
            // bridge makes the view visible when the page reports that it has loaded.
            if (item.vote_id != null) {
                LogUtils.d(this@CommunityGroupPostAdapter.getTag() + " -> item.vote_id != null,voteID:" + item.vote_id)
                flVote?.visibility = View.VISIBLE
                ivVoteShadow?.visibility = View.VISIBLE
                val richEditor =
                    holder.getViewOrNull<RichEditor>(R.id.rich_editor_vote)
                richEditor?.visibility = View.GONE
                richEditor?.apply {
                    // Removing the old "android" bridge first replaces the one a recycled editor
                    // got for a different row, so page callbacks reach this row's shadow view. The
                    // adapter's context must be a SlyActivity, or the cast throws
                    // ClassCastException.
                    removeJavascriptInterface("android")
                    addJavascriptInterface(
                        WebJsInterface(this@CommunityGroupPostAdapter.context as SlyActivity, this, ivVoteShadow),
                        "android"
                    )
                }
                LogUtils.d("${this@CommunityGroupPostAdapter.getTag()} -> setLoadURL")
                // The URL carries the vote id in the path and the post id as a query parameter.
                richEditor?.setLoadURL(
                    HttpUtil.articleVoteUrl + item.vote_id + "?postId=" + item.id
                )
            } else {
                flVote?.visibility = View.GONE
            }

            //show vb
            val flVb = holder.getViewOrNull<FrameLayout>(R.id.fl_vb_area)
            val ivVbShadow = holder.getViewOrNull<ImageView>(R.id.iv_vb_area)
            // Same flow as the vote block, with the vb shadow view and a URL that also carries
            // target_id as zoneId.
            if (item.vb_id != null) {
                LogUtils.d(this@CommunityGroupPostAdapter.getTag() + " -> item.vb_id != null,vbId:" + item.vb_id)
                flVb?.visibility = View.VISIBLE
                ivVbShadow?.visibility = View.VISIBLE
                val richEditor =
                    holder.getViewOrNull<RichEditor>(R.id.rich_editor_vb)
                richEditor?.visibility = View.GONE
                richEditor?.apply {
                    removeJavascriptInterface("android")
                    addJavascriptInterface(
                        WebJsInterface(
                            this@CommunityGroupPostAdapter.context as SlyActivity,
                            this,
                            ivVbShadow
                        ), "android"
                    )
                }
                LogUtils.d(this@CommunityGroupPostAdapter.getTag() + " -> setLoadURL")
                richEditor?.setLoadURL(
                    HttpUtil.buildSiteUrl("/commonh5/article/vb/") + item.vb_id + "?postId=" + item.id + "&zoneId=" + item.target_id
                )
            } else {
                flVb?.visibility = View.GONE
            }

            //show topics
            if (!item.topics.isNullOrEmpty()) {
                holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.visibility =
                    View.VISIBLE
                holder.getViewOrNull<HorizontalRecyclerView>(R.id.recycler_view)?.apply {
                    visibility = View.VISIBLE
                    isSaveEnabled = false
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                    val topicAdapter = PostListTopicAdapter(R.layout.topic_tag_v2, item.topics!!)
                    // Topic taps with a non-null id open TopicGroupActivity; the context must be a
                    // BaseActivity.
                    topicAdapter.setOnItemClickListener { adapter, _, position ->
                        val id = (adapter as PostListTopicAdapter).data[position].id
                        if (id != null) {
                            TopicGroupActivity.start(context as BaseActivity, id)
                        }
                    }
                    adapter = topicAdapter
                }
            } else {
                holder.getViewOrNull<FrameLayout>(R.id.fl_topics)?.visibility =
                    View.GONE
            }
        } else {
            // Deleted posts only show the deleted view, whose tap forwards onItemReport, and hide
            // the post area; the other row parts are not bound in this branch.
            holder.getViewOrNull<TextView>(R.id.iv_delete_view_delete)?.apply {
                visibility = View.VISIBLE
                setOnClickListener(object : DebouncedClickListener() {
                    override fun onDebouncedClick(view: View?) {
                        mOnPostClickListener?.onItemReport(item, holder.bindingAdapterPosition - headerLayoutCount, view)
                    }
                })
            }
            holder.getViewOrNull<View>(R.id.iv_delete_view)?.visibility =
                View.VISIBLE
            holder.getViewOrNull<View>(R.id.fl_post_area)?.visibility =
                View.GONE
        }
        Log.e("CGPostAdapter___", "MSG_IMAGE_LOAD ")
        // Every bind reposts the 50 ms message and removes the queued one, so binding a screenful
        // of rows leads to a single load pass after the last bind.
        sendDelayedMessage(msgImageLoad, 50L)
    }

    /**
     * Splits hotTopic into pages of defaultMultiTopicNumber topics and gives each page to one
     * HotTopicRecommendAdapter item in a horizontal list. Example: 12 topics give ceil(12 / 5) = 3
     * pages of 5, 5 and 2, while 5 topics give a single page. A null or empty list hides the area.
     */
    fun bindHotTopics(holder: BaseViewHolder, itemData: Data) {
        val hotTopic = itemData.hotTopic
        if (hotTopic != null && hotTopic.size > 0) {
            holder.getViewOrNull<RelativeLayout>(R.id.rl_hot_topic_area)?.visibility =
                View.VISIBLE
            val totalHotTopis = java.util.ArrayList<List<TopicHotListBean.DataBean>>()
            val totalPage =
                ceil(
                    (itemData.hotTopic!!.size.toFloat()
                        .toDouble()) / defaultMultiTopicNumber
                ).toInt()
            for (i in 0 until totalPage) {
                val tempList =
                    java.util.ArrayList<TopicHotListBean.DataBean>()
                // Each earlier page takes a full 5 topics, and the last page takes whatever
                // remains.
                val len =
                    if (itemData.hotTopic!!.size - defaultMultiTopicNumber * i > defaultMultiTopicNumber) {
                        defaultMultiTopicNumber
                    } else {
                        itemData.hotTopic!!.size - defaultMultiTopicNumber * i
                    }
                for (j in 0 until len) {
                    tempList.add(itemData.hotTopic!![j + defaultMultiTopicNumber * i])
                }
                totalHotTopis.add(tempList)
            }

            // The more icon opens the full topic list; the context must be a BaseActivity.
            holder.getViewOrNull<ImageView>(R.id.iv_topic_more)
                ?.setOnClickListener {
                    TopicAllListActivity.start(context as BaseActivity)
                }
            holder.getViewOrNull<RecyclerView>(R.id.recycler_view_hot_topic)
                ?.apply {
                    // A new layout manager and adapter are attached on every bind, replacing any
                    // left from a recycled row.
                    setHasFixedSize(true)
                    isNestedScrollingEnabled = false
                    val mLinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    layoutManager = mLinearLayoutManager
                    val adapter =
                        HotTopicRecommendAdapter(
                            R.layout.hot_topic_item_view,
                            totalHotTopis.map { it.toMutableList() }.toMutableList(),
                            context as Activity,
                            0
                        )
                    this.adapter = adapter
                }
        } else {
            holder.getViewOrNull<RelativeLayout>(R.id.rl_hot_topic_area)?.visibility =
                View.GONE
        }
    }

    /**
     * Page size for bindHotTopics. Kotlin runs property initializers during construction, so the
     * value is already 5 when binding starts, even though it is declared after the method.
     */
    private val defaultMultiTopicNumber = 5

    /**in order to change layout height, use this method. different in height*/
    fun setImageSize(imageView: ImageView, type: Int = 0) {
        // Called from the bitmap callback in loadImage with type 0 for landscape, 1 for portrait
        // and 2 for square bitmaps; any other type also takes the square branch.
        val min = ViewUtils.minEdge
        val params = imageView.layoutParams
        // Example with a min edge of 1080. Type 1 gives 1080 × 0.56 = 604.8, so width 605 and
        // height 605 × 4 / 3 = 806.67, rounded to 807. Type 2 gives 1080 × 0.61333334 = 662.4, a
        // 662 × 662 square. Type 0 takes the full width less two SizeUtils.dp2px(13.0f) margins, with half
        // that as the height.
        when (type) {
            0 -> {
                params.width =
                    min - SizeUtils.dp2px(13.0f) * 2
                params.height =
                    (params.width * ratioWide).roundToInt()
            }
            1 -> {
                params.width =
                    (min * 0.56f).roundToInt()
                params.height =
                    (params.width * 4.0f / 3.0f).roundToInt()
            }
            else -> {
                params.width =
                    (min * ratioTall).roundToInt()
                params.height = params.width
            }
        }
        // Reassigning layoutParams makes the view request a new layout at the changed size.
        imageView.layoutParams = params
    }

    /**
     * Binds the recommendation card. It hides the card when there is no recommendation or its
     * image list is null or empty. Otherwise it picks one image entry at random on each bind, so a
     * rebind can show a different entry. The title and subtitle fall back to instruction and
     * recommend_desc when the entry's own are empty.
     */
    fun bindLeleRecommend(
        holder: BaseViewHolder,
        item: Data
    ) {
        if (item.leleRecommend == null || item.leleRecommend!!.images == null || item.leleRecommend!!.images!!.isEmpty()
        ) {
            holder.getViewOrNull<LinearLayout>(R.id.layout_community_recommend_lele_item)?.visibility =
                View.GONE
            return
        }

        // randomOrNull yields null only for an empty list, which the check above has already
        // excluded.
        val bean = item.leleRecommend?.images?.randomOrNull()
        if (bean == null) {
            return
        }

        holder.getViewOrNull<LinearLayout>(R.id.layout_community_recommend_lele_item)?.visibility =
            View.VISIBLE

        val title = if (!TextUtils.isEmpty(bean.title)) bean.title else item.leleRecommend?.instruction
        val subtitle = if (!TextUtils.isEmpty(bean.subtitle)) bean.subtitle else item.leleRecommend?.recommend_desc

        holder.getViewOrNull<LinearLayout>(R.id.layout_community_recommend_lele_item)
            ?.setOnClickListener(
                SectionTargetClickListener(
                    bean,
                    title.orEmpty()
                )
            )

        // Shows the entry's start_at time.
        holder.getViewOrNull<TextView>(R.id.tv_create_time_lele)?.text =
            AppUtil.formatTime(bean.start_at)

        holder.getViewOrNull<TextView>(R.id.tv_title_lele)?.apply {
            text = StringUtil.formatText(title ?: "")
            // Hidden when the formatted title is empty, which includes a null title that became
            // "".
            visibility = if (TextUtils.isEmpty(StringUtil.formatText(title ?: ""))) View.GONE else View.VISIBLE
        }

        holder.getViewOrNull<TextView>(R.id.tv_comment_lele)?.apply {
            text = StringUtil.formatText(subtitle ?: "")
            visibility = if (TextUtils.isEmpty(StringUtil.formatText(subtitle ?: ""))) View.GONE else View.VISIBLE
        }

        holder.getViewOrNull<ImageView>(R.id.iv_single_one_lele)
            ?.apply {
                visibility = View.VISIBLE
                // Loads at once rather than through the deferred pass, and sizes the view by the
                // image's aspect ratio.
                loadImage(this@CommunityGroupPostAdapter.context, bean.image, this)
                setOnClickListener(
                    SectionImageClickListener(
                        bean
                    )
                )
            }
    }

    /**
     * Hides the follow button in selection mode, on the user's own post, or when the author's
     * valid is false; a null valid still shows it. The label and the selected state both follow
     * followedUser, with null counting as not followed. A null tv makes the call do nothing.
     */
    fun bindFollowButton(tv: TextView?, item: Data, position: Int) {
        tv?.apply {
            visibility = if (selectionMode || item.self || item.user?.valid == false) View.GONE else {
                View.VISIBLE
            }
            text = if (item.followedUser == true) "已关注" else "+ 关注"
            isSelected = item.followedUser == true
            setOnClickListener(
                UserAvatarClickListener(item, this@CommunityGroupPostAdapter, position)
            )
        }
    }

    /**
     * Runs the deferred loads of one row. For each slot id it reads the Runnable tag. A slot
     * without the Integer.MAX_VALUE loaded mark runs it, while a marked slot is only unmarked, so
     * a loaded slot is left alone for one pass. A double or three slot outside visibleRect leaves
     * no mark and is tried again on every pass. Running a load also removes any queued
     * scroll-triggered message.
     */
    fun runPendingImageLoads(view: View?, what: Any?) {
        for (id in imageIds) {
            // Get the ImageView
            if (view != null) {
                val imageView = view.findViewById<ImageView>(id)
                if (imageView != null) {
                    val pendingLoad = imageView.tag as? Runnable
                    if (pendingLoad != null) {
                        // Check for a tag
                        if (imageView.getTag(Integer.MAX_VALUE) != true) {
                            handler.removeMessages(msgImageLoadHead)
                            pendingLoad.run()
                        } else {
                            // Flag visible, clear the flag
                            imageView.setTag(Integer.MAX_VALUE, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * 显示更多弹窗
     */
    fun showMorePopup(view: View?, dataBean: Data, position: Int) {
        // Returns without a popup when the anchor button is missing from the row.
        if (view == null) {
            return
        }
        val popWindowLayout: View =
            LayoutInflater.from(context).inflate(R.layout.popup_gd_comment_more, null)
        val collectTv = popWindowLayout.findViewById<TextView>(R.id.tv_collect)
        val unCollectTv = popWindowLayout.findViewById<TextView>(R.id.tv_uncollect)
        val editTv = popWindowLayout.findViewById<TextView>(R.id.tv_edit)
        val deleteTv = popWindowLayout.findViewById<TextView>(R.id.tv_delete)
        val replyTv = popWindowLayout.findViewById<TextView>(R.id.tv_reply)
        // Own posts lose the reply row and keep edit only when target.status is 1; other posts
        // lose edit and delete. Collect shows for uncollected posts whose valid is not false, and
        // uncollect shows otherwise.
        if (dataBean.self) {
            //自发帖
            replyTv.visibility = View.GONE

            if (dataBean.target?.status != 1) {
                editTv.visibility = View.GONE
            }
        } else {
            editTv.visibility = View.GONE
            deleteTv.visibility = View.GONE
        }
        if (!dataBean.collected && dataBean.valid != false) {
            unCollectTv.visibility = View.GONE
        } else {
            collectTv.visibility = View.GONE
        }

        // 收藏
        collectTv.setOnClickListener { v ->
            dismissPopup()
            // Both collect and uncollect close the popup and forward onItemReport with the post,
            // its position and the tapped view.
            mOnPostClickListener?.onItemReport(dataBean, position, v)
        }
        // 取消收藏
        unCollectTv.setOnClickListener { v ->
            dismissPopup()
            mOnPostClickListener?.onItemReport(dataBean, position, v)
        }
        // 编辑内容
        editTv.setOnClickListener {
            dismissPopup()
            // The edit row forwards onItemDelete, the delete row onItemExpand and the reply row
            // onItemLike; each one closes the popup first.
            mOnPostClickListener?.onItemDelete(dataBean)
        }
        // 删除内容
        deleteTv.setOnClickListener {
            dismissPopup()
            mOnPostClickListener?.onItemExpand(dataBean)
        }

        // 回复内容
        replyTv.setOnClickListener { v ->
            dismissPopup()
            mOnPostClickListener?.onItemLike(dataBean, position, v)
        }

        //show at who position
        val yOffset: Int
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // A new PopupWindow is built on every open and stored so that dismissPopup can close it.
        popupWindow = PopupWindow(context)
        popupWindow?.apply {
            contentView = popWindowLayout
            if (dataBean.collected) {
                // Width is 96 dp for collected posts and 68 dp otherwise. Height is 138 dp only
                // for own posts with target.status 1 and 96 dp otherwise, which matches three
                // visible rows against two.
                width = SizeUtils.dp2px(96f)
            } else {
                width = SizeUtils.dp2px(68f)
            }

            if (dataBean.self) {
                //自发帖
                if (dataBean.target?.status != 1) {
                    height = SizeUtils.dp2px(96f)
                } else {
                    height = SizeUtils.dp2px(138f)
                }
            } else {
                height = SizeUtils.dp2px(96f)
            }
            // The popup is not focusable and is touchable outside, so a touch outside closes it
            // while the touch still reaches the list; the more-button click logic depends on this.
            isFocusable = false
            isOutsideTouchable = true
            LogUtils.d("<performMorePopupClick> yPos before:" + location[1])
            // If the popup would pass the limit ScreenUtils.getScreenHeight() - SizeUtils.dp2px(48f), it opens above the anchor,
            // otherwise just below at three quarters of its height. Example: y 1700 with height
            // 288 against a limit of 1872 gives 1988, so yOffset is 1700 - 288 = 1412.
            if (location[1] + height > (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(48f))) {
                animationStyle = R.style.bottom_right_animation
                yOffset = location[1] - height
            } else {
                animationStyle = R.style.top_right_animation
                // Below-anchor case: y is the button's top plus three quarters of its height.
                yOffset = location[1] + view.height * 3 / 4
            }
            LogUtils.d("<performMorePopupClick> yPos after:" + yOffset)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Every close, whether from dismissPopup or from an outside touch, records the time
            // and clears popupShowing.
            setOnDismissListener {
                lastDismissTime = System.currentTimeMillis()
                popupShowing = false
            }
            // With TOP or RIGHT gravity the x offset is measured from the right edge of the
            // window, here the button's width in pixels.
            showAtLocation(
                view,
                Gravity.TOP or Gravity.RIGHT,
                (view.width * 1.0f).toInt(),
                yOffset
            )
        }
        popupShowing = true
    }

    /**
     * With no popup open it only clears popupShowing. PopupWindow.dismiss also runs the dismiss
     * listener, which updates lastDismissTime.
     */
    fun dismissPopup() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }

        popupShowing = false
    }

    /**
     * 刷新关注组件
     */
    fun refreshFollowWidget(followed: Boolean = false) {
        Log.i(this@CommunityGroupPostAdapter.getTag(), "refreshFollowWidget followed = $followed")
        // True rebinds every row through notifyDataSetChanged. False rebinds only the follow
        // buttons: each data index maps to adapter position headerLayoutCount + index, and a row
        // without a laid-out view gives null, which bindFollowButton ignores.
        if (followed) {
            notifyDataSetChanged()
        } else {
            data.forEachIndexed { index, item ->
                bindFollowButton(getViewByPosition(headerLayoutCount + index, R.id.group_person_follow) as? TextView, item, index)
            }
        }
    }

    /**
     * With merge, a queued message of the same code is removed first, so repeated calls push the
     * run back and only the last delay counts. Without merge, a queued message is kept and the new
     * call is dropped. The lock is the adapter instance.
     */
    @Synchronized
    fun sendDelayedMessage(what: Int, delay: Long = 0, merge: Boolean = true) {
        if (merge) {
            handler.removeMessages(what)
        } else {
            if (handler.hasMessages(what)) {
                return
            }
        }
        handler.sendEmptyMessageDelayed(what, delay)
    }

    /**
     * Restores the placeholder and clears the loaded mark, so the next pass runs the slot's new
     * Runnable.
     */
    fun resetImageView(view: ImageView?) {
        view?.setImageResource(R.drawable.ic_community_default_v2)
        view?.setTag(Integer.MAX_VALUE, null)
    }

    /**
     * Finds the first data item with a matching id and animates only that row. The count is
     * written unformatted and in the liked color at once, and the Lottie view plays before the
     * icon is shown. A second later setData swaps in dataBean and rebinds the row with the
     * formatted count. setData is posted on the Lottie view, so it runs only if that view exists.
     */
    fun playStarAnimation(dataBean: Data) {
        for ((position, data) in data.withIndex()) {
            if (data.id == dataBean.id) {
                Log.i(this@CommunityGroupPostAdapter.getTag(), "playStarAnimation:" + (headerLayoutCount + position))
                val lottieLike = getViewByPosition(
                    headerLayoutCount + position,
                    R.id.iv_like_trans
                ) as LottieAnimationView?

                val ivLike =
                    getViewByPosition(headerLayoutCount + position, R.id.like_icon) as ImageView?
                val tvLikeNum =
                    getViewByPosition(headerLayoutCount + position, R.id.like_text) as TextView?
                tvLikeNum?.text = dataBean.star_num.toString()
                tvLikeNum?.setTextColor(Color.parseColor("#F56F28"))
                lottieLike?.postDelayed({ setData(position, dataBean) }, 1000)
                AppUtil.playLottieThenShowImage(lottieLike, ivLike)
                return
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The scroll listener is registered only while the adapter is attached.
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnScrollListener(scrollListener)
        // Detaching drops every queued message, so no load pass runs for a list that the adapter
        // no longer drives.
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.getViewOrNull<Avatar>(R.id.iv_avatar)?.apply {
            // Reapplies the avatar frame each time a row enters the window. getOrNull turns a
            // stale or header position into a null item, which passes a null frame and status.
            val item: Data? = data.getOrNull(holder.bindingAdapterPosition - headerLayoutCount)
            setAvatarFrame(
                item?.user?.avatarFrame,
                item?.user?.status,
                8
            )
        }
    }

    /**
     * Returns true when the target's hit rect, in its parent's coordinates, overlaps visibleRect
     * vertically; horizontal position is not compared. A null or empty rect gives false. Example:
     * with a visible band from 0 to 2000, a view spanning 1900 to 2200 gives true and one spanning
     * 2100 to 2400 gives false. scrollingView only serves as the default target.
     */
    fun isTargetVisible(
        scrollingView: View?,
        visibleRect: Rect?,
        targetView: View? = scrollingView
    ): Boolean {
        if (targetView == null || visibleRect == null || visibleRect.isEmpty) return false
        val rect = Rect()
        targetView.getHitRect(rect)
        if (rect.isEmpty) return false

        return (rect.top <= visibleRect.bottom && rect.bottom >= visibleRect.top) || (rect.bottom >= visibleRect.top && rect.top <= visibleRect.bottom)
    }

    inner class WebJsInterface(
        val hostActivity: SlyActivity,
        private val richEditor: RichEditor?,
        val voteArea: View?
    ) : BaseJsInterface(hostActivity, richEditor) {

        override fun getWebView(): RichEditor? {
            return richEditor
        }

        @JavascriptInterface
        fun showBigImagePreview(json: String) {
            // Opens the image viewer on whatever activity is on top, which need not be the
            // adapter's context.
            LogUtils.iTag("CommunityGroupPostAdapter", "showBigImagePreview json=$json")
            ActivityUtils.getTopActivity()?.apply {
                runOnUiThread { openUrlFromJson(json, this) }
            }
        }

        private fun openUrlFromJson(json: String, currentTopActivity: Activity) {
            // Parses the JSON as a map and reads its "url" entry; a null parse result or a missing
            // url does nothing. A url that is not a string makes the cast throw, and the top
            // activity must be a FragmentActivity.
            val map = GsonUtils.fromJson(json, Map::class.java) ?: return
            val uri = map["url"] as String?
            if (uri != null) {
                AppUtil.showImageViewer(
                    currentTopActivity as FragmentActivity,
                    images = arrayListOf(uri)
                )
            }
        }

        /**
         * Called by the page when loading ends; the adapter's context must be an Activity.
         */
        @JavascriptInterface
        fun onPageLoadFinish() {
            (this@CommunityGroupPostAdapter.context as Activity).runOnUiThread { showWebViewAfterLoad() }
        }

        @JavascriptInterface
        fun getVirtualKey(json: String) {
            // Forwards the raw JSON to onTagClick unchanged, on the calling thread.
            LogUtils.iTag("CommunityGroupPostAdapter", "getVirtualKey json=$json")
            mOnPostClickListener?.onTagClick(json)
        }

        @JavascriptInterface
        fun useVirtualKey(json: String) {
            // Forwards the raw JSON to onLinkClick unchanged, on the calling thread.
            LogUtils.iTag("CommunityGroupPostAdapter", "useVirtualKey json=$json")
            mOnPostClickListener?.onLinkClick(json)
        }

        private fun showWebViewAfterLoad() {
            LogUtils.d(this@CommunityGroupPostAdapter.getTag() + " -> onPageLoadFinish")
            val editor = getWebView()
            // Acts only while the editor is GONE, so repeated finish calls do nothing; the shadow
            // image is hidden 50 ms after the editor appears.
            if (editor != null && editor.visibility == View.GONE) {
                editor.visibility = View.VISIBLE
                //hide the vote placeholder a moment later
                Handler(Looper.getMainLooper()).postDelayed({ hideVoteArea() }, 50)
            }
        }

        private fun hideVoteArea() {
            voteArea?.visibility = View.GONE
        }
    }

    /**
     * Loads a bitmap into imageView and resizes the view by its aspect ratio. It returns at once
     * for a finishing or destroyed activity, since Glide.with rejects a destroyed activity, and
     * for an empty url, in which case no loaded mark is set. The previous CustomTarget kept in the
     * view's R.id.iv_single_one tag is cleared first, so a late result from an earlier bind of
     * this recycled view cannot land in it.
     */
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }

        if (!StringUtil.isEmpty(url)) {
            // Marked as loaded before the request, so the next pass skips this slot once.
            imageView.setTag(Integer.MAX_VALUE, true)
            (imageView.getTag(R.id.iv_single_one) as? CustomTarget<*>)?.let { Glide.with(context).clear(it) }
            // DiskCacheStrategy.DATA caches the downloaded source data rather than the decoded
            // result.
            Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // Example: 1200×800 takes type 0, 800×1200 takes type 1 and 1000×1000
                        // takes type 2.
                        if (resource.width > resource.height) {
                            setImageSize(imageView, 0)
                        } else if (resource.width < resource.height) {
                            setImageSize(imageView, 1)
                        } else {
                            setImageSize(imageView, 2)
                        }
                        imageView.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                }).also { imageView.setTag(R.id.iv_single_one, it) }
        }
    }

}
