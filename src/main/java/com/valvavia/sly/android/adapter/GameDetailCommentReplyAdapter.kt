/*
 * Binds each comment in a reply list into one row: the avatar, a display name that a locally
 * stored remark can replace, member badges, time, like state, content text with an optional
 * reply-to prefix, floor number, image and labels, plus a nested list that previews the comment's
 * own replies. Clicks go to a CommentActionListener set through setOnMyClickListener, and until
 * that call every forwarded click is dropped. refreshStarCount, replaceItem, removeById and
 * removeItem find items in the adapter's data by id or instance. They add the header count before
 * touching rows. When server floors are off, floor labels come from the value given to
 * setTotalFloors and each item's position, so that value should be set before rows bind.
 */
package com.valvavia.sly.android.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.XPopup
import callback.CommentActionListener
import callback.DebouncedClickListener
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.ReplyListActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.db.RemarkDBManager
import com.blankj.utilcode.util.SpanUtils
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.formatString
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.sly.android.view.widget.Avatar
import com.valvavia.splay.android.view.UserGrowthLevel

/**
 * 评论回复列表的adapter
 */
class GameDetailCommentReplyAdapter constructor(layoutResId: Int, data: MutableList<GameCommentReplyListBean.CommentBean>?,  private val commentID: Long,  private val activity: BaseActivity, private val authID: Long = -1, private val mIsPost: Boolean = false, private val isUseServerFloor: Boolean = true) :
        BaseQuickAdapter<GameCommentReplyListBean.CommentBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

     /**
      * Receives comment actions; it stays null until setOnMyClickListener is called, so each
      * `listener?.` call before then does nothing.
      */
     private var listener: CommentActionListener? = null
    /**
     * Read only when isUseServerFloor is false; 0 or less makes floors count up from the first
     * item instead of down from this total.
     */
    private var totalFloors = 0

    /**
     * Time of the last accepted tap inside any nested reply list, shared by all rows, so a tap on
     * another row within 1000 ms is also ignored.
     */
    private var lastClickTime : Long = 0
     /**
      * Runs on every bind; visibility and listeners are set in both branches because holders are
      * recycled and would otherwise keep an earlier item's state.
      */
     override fun convert(baseViewHolder: BaseViewHolder, dataBean: GameCommentReplyListBean.CommentBean) {
        // A user status of 1 is treated as banned: it shows the tag_ai view, hides the level and
        // member badges and changes the name colour mode.
        val isBanned = dataBean.user?.status == 1

        baseViewHolder.getViewOrNull<View>(R.id.tag_ai)?.visibility = if (isBanned) View.VISIBLE else View.GONE

        val ivAvatar = baseViewHolder.getViewOrNull<Avatar>(R.id.iv_avatar)
        GlideImageLoader.instance.displayPlaceholder(context, dataBean.user?.avatar, ivAvatar?.getChildView(256) as ImageView?, R.drawable.place_holder_avatar)
        ivAvatar?.setAvatarFrame(dataBean.user?.avatarFrame, dataBean.user?.status)
        dataBean.user?.let {
            // A null nickname returns from the let block, so the name view keeps whatever text an
            // earlier bind left in it.
            var name = it.nickname ?: return@let
            // A remark stored for this user id replaces the nickname when the lookup returns one.
            RemarkDBManager.getInstance()?.getDisplayName(dataBean.user?.id, name)?.let {
                name = it
            }
            // The name colour comes from AppUtil.getMemberTextColor with the member type, a mode
            // of 4 for banned users or 1 otherwise, and a fallback colour.
            SpanUtils.with(baseViewHolder.getView(R.id.user_name)).append(name).setForegroundColor(
                AppUtil.getMemberTextColor(context, dataBean.user?.memberUsing,
                    when {
                        isBanned -> 4
                        else -> 1
                    }, R.color.color_333333
                )
            ).create()
        }
        val memberLevelView = baseViewHolder.getViewOrNull<UserGrowthLevel>(R.id.member_level)
        val level = dataBean.user?.simpleGrowthLevel ?: -1

        // The level badge needs a level of 0 or more, a non-empty nameplate and an unbanned user;
        // a missing level becomes -1 and hides it.
        if (level >= 0 && !TextUtils.isEmpty(dataBean.user?.nameplate) && !isBanned) {
            memberLevelView?.visibility = View.VISIBLE
            memberLevelView?.setImageLevel(level)
        } else {
            memberLevelView?.visibility = View.GONE
        }

        val userMember = baseViewHolder.getViewOrNull<ImageView>(R.id.user_member)
        val memberUsing = dataBean.user?.memberUsing
        if (memberUsing.isNullOrEmpty()) {
            userMember?.visibility = View.GONE
        } else {
            userMember?.visibility = if (isBanned) View.GONE else View.VISIBLE
            // Maps the member type, ignoring case, to a drawable level: vip and tyschvip give 1,
            // while hvip, vvip and tyvip give 2. Any other value gives null, so the badge stays
            // visible with whatever level it last had.
            val memberLevel = when {
                memberUsing.equals("hvip", ignoreCase = true) -> {
                    2
                }
                memberUsing.equals("vip", ignoreCase = true) -> {
                    1
                }
                memberUsing.equals("vvip", ignoreCase = true) -> {
                    2
                }
                memberUsing.equals("tyvip", ignoreCase = true) -> {
                    2
                }
                memberUsing.equals("tyschvip", ignoreCase = true) -> {
                    1
                }
                else -> {
                    null
                }
            }
            memberLevel?.let {
                userMember?.setImageLevel(it)
            }
        }
        // Own comments get a menu that offers only deletion and hide the report text; other
        // comments get a menu that offers only reporting.
        if (dataBean.self) {
            baseViewHolder.getView<TextView>(R.id.tv_report_comment).visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.remove_comment).visibility = View.VISIBLE
            baseViewHolder.getView<ImageView>(R.id.iv_menu).setOnClickListener(object: DebouncedClickListener(){
                override fun onDebouncedClick(view: View?) {
                    val popupBuilder = XPopup.Builder(activity).dismissOnBackPressed(false).atView(baseViewHolder.getView(R.id.iv_menu))
                    // The chosen menu string is passed on and matched against the same literals in
                    // confirmRemoveOrReport, so the two texts must stay identical.
                    popupBuilder.asAttachList(arrayOf("删除"), null, { view, s ->
                        confirmRemoveOrReport(s, dataBean)
                    }, R.layout.attach_list_view, R.layout.attach_list_item_view).show()
                }
            })
        } else {
            baseViewHolder.getView<ImageView>(R.id.remove_comment).visibility = View.GONE
            baseViewHolder.getView<ImageView>(R.id.iv_menu).setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(view: View?) {
                    val popupBuilder = XPopup.Builder(activity).dismissOnBackPressed(false).atView(baseViewHolder.getView(R.id.iv_menu))
                    popupBuilder.asAttachList(arrayOf("举报"), null, { view, s ->
                        confirmRemoveOrReport(s, dataBean)
                    }, R.layout.attach_list_view, R.layout.attach_list_item_view).show()
                }
            })
            // For other users' comments, tv_report_comment is shown only when the item's author
            // flag is set.
            baseViewHolder.getView<TextView>(R.id.tv_report_comment).visibility = if (dataBean.author) View.VISIBLE else View.GONE
        }
        baseViewHolder.getView<ImageView>(R.id.front_reply).visibility = if (dataBean.first_reply == 1) View.VISIBLE else View.GONE
        baseViewHolder.getView<TextView>(R.id.tv_time).run {
            // Time and region text are joined with no separator.
            text = AppUtil.formatTime(dataBean.updated_at) + AppUtil.formatRegion(dataBean.region)
        }
        baseViewHolder.getViewOrNull<LinearLayout>(R.id.ll_comment)?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    listener?.onCommentClick(dataBean)
                }
            })
        }
        baseViewHolder.getViewOrNull<TextView>(R.id.tv_star)?.text = AppUtil.formatCount(dataBean.star_num)

        // Liked items show an orange count and the filled icon; other items show a grey count and
        // the grey icon.
        if (dataBean.stared) {
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_star)?.setTextColor(Color.parseColor("#F56F28"))
            baseViewHolder.getViewOrNull<ImageView>(R.id.iv_star)?.setImageResource(R.mipmap.gd_comment_stared_tag)
        } else {
            baseViewHolder.getViewOrNull<TextView>(R.id.tv_star)?.setTextColor(Color.parseColor("#959AA5"))
            baseViewHolder.getViewOrNull<ImageView>(R.id.iv_star)?.setImageResource(R.mipmap.gd_comment_star_tag_gray)
        }
        // Tapping the avatar forwards to onCommentLongClick.
        baseViewHolder.getView<Avatar>(R.id.iv_avatar).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onCommentLongClick(dataBean)
            }
        })
        // Tapping the content and tapping the reply count both call onReply with this comment's
        // user and id.
        baseViewHolder.getView<TextView>(R.id.tv_content).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onReply(dataBean.user, dataBean.id)
            }
        })
        baseViewHolder.getView<TextView>(R.id.tv_comment_reply_num).setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                listener?.onReply(dataBean.user, dataBean.id)
            }
        })
        // The nested list appears only when replies exist and their total is positive; a null
        // replies object or a total of 0 hides it.
        dataBean.replies?.let {
            if (it.total > 0) {
                baseViewHolder.getView<RecyclerView>(R.id.recycler_view_reply).visibility = View.VISIBLE
                val recyclerView = baseViewHolder.getView<RecyclerView>(R.id.recycler_view_reply)
                // A new layout manager and adapter are built on every bind of this row.
                recyclerView.setHasFixedSize(true)
                recyclerView.isNestedScrollingEnabled = false
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                val replyList: MutableList<GameCommentReplyListBean.ReplyItemBean> = mutableListOf<GameCommentReplyListBean.ReplyItemBean>()
                // With a total above 3, a placeholder item with hasMore set follows the supplied
                // items. For example, a total of 5 with 3 supplied items gives 4 rows, the last
                // being the "more" row. The supplied data and the comment's user must be non-null
                // here, or `!!` throws.
                if (it.total > 3) {
                    replyList.addAll(it.data!!.toMutableList())
                    val more = GameCommentReplyListBean.ReplyItemBean()
                    more.hasMore = true
                    replyList.add(more)
                } else {
                    replyList.addAll(it.data!!.toMutableList())
                }
                val replyAdapter = GameDetailReplyListAdapter(R.layout.item_reply_list, replyList,  commentID, dataBean, dataBean.user!!.id)
                // Taps from the nested list open ReplyListActivity, throttled by lastClickTime.
                // For example, taps at 0 ms and 600 ms open it once, and a third tap at 1200 ms
                // opens it again.
                replyAdapter.replyClickListener = { replyCommentId, currentReplyData ->
                    val time = System.currentTimeMillis()
                    if (time - lastClickTime >= 1000) {
                        lastClickTime = time

                        ReplyListActivity.start(activity,
                            replyCommentId, currentReplyData, isPost = mIsPost
                        )
                    }
                }
                recyclerView.adapter = replyAdapter
            } else {
                baseViewHolder.getView<RecyclerView>(R.id.recycler_view_reply).visibility = View.GONE
            }
        } ?: run {
            baseViewHolder.getView<RecyclerView>(R.id.recycler_view_reply).visibility = View.GONE
        }
        // The reply prefix is added only when there is a replied user, authID is not -1 and the
        // replied user's id differs from authID; every other case sets the plain content.
        if (dataBean.replied_user != null) {
            if (authID != -1L) {
                if (authID == dataBean.replied_user!!.id) {
                    baseViewHolder.getView<TextView>(R.id.tv_content).text = dataBean.content.formatString()
                } else {
                    var nickname = RemarkDBManager.getInstance()?.getDisplayName(dataBean.replied_user?.id, dataBean.replied_user?.nickname)
                    com.blankj.utilcode.util.SpanUtils.with(baseViewHolder.getView(R.id.tv_content))
                        .append("回复 ")
                        .append(nickname + "：")
                        .setClickSpan(context.resources.getColor(R.color.comment_user), false, {
                            this@GameDetailCommentReplyAdapter.onClickSpan(it)
                        })
                        .append(dataBean.content.formatString())
                        .create()
                }
            } else {
                baseViewHolder.getView<TextView>(R.id.tv_content).text = dataBean.content.formatString()
            }
        } else {
            baseViewHolder.getView<TextView>(R.id.tv_content).text = dataBean.content.formatString()
        }

        // Both parsers receive the TextView itself, so they must run after its text has been set
        // above.
        AitSpanUtils.parseAitText(baseViewHolder.getView<TextView>(R.id.tv_content))
        FaceSpanUtil.parseGifText(baseViewHolder.getView<TextView>(R.id.tv_content))
        // An empty floor hides the label, whether or not server floors are used.
        if (TextUtils.isEmpty(dataBean.floor)) {
            baseViewHolder.getView<TextView>(R.id.tv_floor).visibility = View.GONE
        } else {
            baseViewHolder.getView<TextView>(R.id.tv_floor).visibility = View.VISIBLE
            if(isUseServerFloor) {
                baseViewHolder.getView<TextView>(R.id.tv_floor).text = "${dataBean.floor}F"
            } else {
                // Local numbering: with totalFloors 0, position 0 shows "1F". With totalFloors 20,
                // position 0 shows "20F" and position 3 shows "17F", counting down.
                baseViewHolder.getView<TextView>(R.id.tv_floor).text =
                    if (totalFloors <= 0) "${getItemPosition(dataBean) + 1}F" else "${totalFloors - getItemPosition(dataBean)}F"
            }
        }
        if (TextUtils.isEmpty(dataBean.image)) {
            baseViewHolder.getView<ImageView>(R.id.content_image).visibility = View.GONE
        } else {
            baseViewHolder.getView<ImageView>(R.id.content_image).visibility = View.VISIBLE
            AppUtil.loadImage(context, dataBean.image!!, baseViewHolder.getView<ImageView>(R.id.content_image))
            // The listener opens a viewer with just this item's image; the image is non-empty
            // whenever this branch is reached.
            baseViewHolder.getView<ImageView>(R.id.content_image).setOnClickListener(ImageClickListener(dataBean))
        }
        // 1大神回复、3党优回复、2使用帖子
        if (dataBean.flag > 0) {
            baseViewHolder.getView<ImageView>(R.id.iv_label).visibility = View.VISIBLE
            if (dataBean.flag == 1) {
                baseViewHolder.setImageResource(R.id.iv_label, R.mipmap.icon_god_reply)
            } else if (dataBean.flag == 2) {
                baseViewHolder.setImageResource(R.id.iv_label, R.mipmap.icon_comment_use)
            } else if (dataBean.flag == 3) {
                baseViewHolder.setImageResource(R.id.iv_label, R.mipmap.icon_comment_party)
            }
        } else {
            baseViewHolder.getView<ImageView>(R.id.iv_label).visibility = View.GONE
        }
        // Only a top value of exactly 1 shows the pin icon.
        if (dataBean.top == 1) {
            baseViewHolder.getView<ImageView>(R.id.iv_top).visibility = View.VISIBLE
        } else {
            baseViewHolder.getView<ImageView>(R.id.iv_top).visibility = View.GONE
        }
    }

    /**
     * Handler for the name span in the reply prefix; it only writes a debug log.
     */
    private fun onClickSpan(view: View) {
        LogUtils.d("GameDetailReplyListAdapter-->setClickSpan " + 1)
    }

    /**
     * 确认是否删除评论还是举报评论
     *
     * @param s 弹出的菜单 删除 或者 举报
     */
    private fun confirmRemoveOrReport(s: String, data: GameCommentReplyListBean.CommentBean) {
        // Any string other than the two menu texts does nothing.
        if (s == "删除") {
            listener?.onRemove(data)
        } else if (s == "举报") {
            listener?.onReport(data)
        }
    }

    /**
     * Finds the first item with the same id, writes the new count in orange, then plays the Lottie
     * animation before showing the star image. After 1000 ms it replaces the item through setData,
     * so the row rebinds from the new data. The delay is posted on the Lottie view, so if that
     * view is not found, for example when the row is off screen, the stored item is not replaced.
     */
    fun refreshStarCount(dataBean: GameCommentReplyListBean.CommentBean) {

        for ((position, bean) in this.data.withIndex()) {
            if (bean.id == dataBean.id) {
                val headerCount = headerLayoutCount
                // Data positions exclude headers, but view lookups use adapter positions, so the
                // header count is added.
                val lottieIndex = position + headerCount

                val lottieView = getViewByPosition(lottieIndex, R.id.lottie_commend_star_icon) as LottieAnimationView?
                val imageView = getViewByPosition(lottieIndex, R.id.iv_star) as ImageView?
                val numView = getViewByPosition(lottieIndex, R.id.tv_star) as TextView?

                numView?.run {
                    text = dataBean.star_num.toString()
                    setTextColor(Color.parseColor("#F56F28"))
                }
                lottieView?.postDelayed({
                    setData(position, dataBean)
                }, 1000)
                AppUtil.playLottieThenShowImage(lottieView, imageView)
                break
            }
        }
    }

    /**
     * Removes every item with a matching id, not just the first.
     */
    fun removeById(id : Long) {
        // iterate over a copy, since remove() changes the adapter's list
        for(item in data.toList()) {
            if(item.id == id) {
                remove(item)
            }
        }
    }

    /**
     * Replaces the first item with a matching id and refreshes its row; with no match the list is
     * unchanged and nothing is notified.
     */
    fun replaceItem(dataBean: GameCommentReplyListBean.CommentBean) {
        var index = -1
        val size = this.data.size
        for (i in 0 until size) {
            if (this.data[i].id == dataBean.id) {
                index = i
                this.data[index] = dataBean
                break
            }
        }
        if (index >= 0) {
            // Notify calls take adapter positions, so the header count is added to the data index.
            notifyItemChanged(index + headerLayoutCount)
        }
    }


    /**
     * Opens the viewer on whichever activity is on top and returns if there is none. It casts that
     * activity to FragmentActivity and the clicked view to ImageView, and it needs a non-null
     * image.
     */
    class ImageClickListener(private val dataBean: GameCommentReplyListBean.CommentBean) : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) {
            val activity = ActivityUtils.getTopActivity() ?: return
            AppUtil.showImageViewer(activity as FragmentActivity, v as ImageView, images = listOf(dataBean.image!!))
        }
    }

    fun getTotalFloors(): Int {
        return totalFloors
    }

    /**
     * Rows already bound keep their old floor labels until they are bound again.
     */
    fun setTotalFloors(totalFloors: Int) {
        this.totalFloors = totalFloors
    }

    /**
     * Removes by instance through the base adapter's remove, unlike removeById, which matches by
     * id.
     */
    fun removeItem(dataBean: GameCommentReplyListBean.CommentBean) {
        remove(dataBean)
    }

     /**
      * Replaces any earlier listener, since only one is held.
      */
     fun setOnMyClickListener(onClickListener: CommentActionListener) {
        listener = onClickListener
    }
}
