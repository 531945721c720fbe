/*
 * Renders one feed post card from a TrendBean. bindData sets the layout for the ShowPosition,
 * fills in the author profile when loadProfile calls back, renders the content text, the image
 * block, topics and counters, and wires click handlers that forward to an optional
 * OnTrendListener. updateStar can be called later to refresh the star label and play the star
 * animation without rebinding. The two adapters are created once per view and shared across
 * bindData calls; each call that uses one replaces its list and item click listener. In detail
 * mode most handlers return early, so only navigation, game, friend and more-action clicks still
 * act.
 */
package com.valvavia.splay.android.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.ait.AitSpanUtils
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.databinding.FindTrendViewBinding
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.view.VbFrameLayout
import com.valvavia.sly.android.view.gifview.FaceSpanUtil
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.manager.FindTrendHelp.OnTrendListener
import com.valvavia.splay.android.popup.CommonBottomPopup

import callback.DebouncedClickListener

import pl.droidsonroids.gif.GifDrawable
import com.valvavia.sly.android.util.JsonStringUtil.firstNonBlankLine

/**
 * Every viewBinding access below goes through a safe call, so a missing binding skips that step
 * instead of throwing.
 */
class FindTrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : VbFrameLayout<FindTrendViewBinding>(context, attrs) {

    /**
     * Lazy, so each adapter is built on first use and then reused by every later bindData on this
     * view instance.
     */
    private val mTopicAdapter by lazy { initTopicAdapter() }
    private val mImageAdapter by lazy { initImageAdapter() }

    var mOnItemClickListener: CommonBottomPopup.ItemClickListener? = null

    /**
     * List mode caps the content at 5 lines, shows the counter row and forwards clicks; detail
     * mode shows every line, hides the counters, puts the region next to the time, and makes the
     * card, content, comment, star and share clicks return early.
     */
    enum class ShowPosition { //显示位置
        SHOW_LIST, //列表
        SHOW_DETAIL; //详情
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup,
        attachToParent: Boolean
    ): FindTrendViewBinding {
        return FindTrendViewBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView() {

    }

    /**
     * Each item is an image URL string loaded into item_img, with the trend placeholder shown
     * until it arrives.
     */
    fun initImageAdapter(): BaseQuickAdapter<String, BaseViewHolder> {
        return object :
            BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_trend_image_view) {
            override fun convert(holder: BaseViewHolder, item: String) {
                GlideImageLoader.instance.displayPlaceholder(
                    context, item, holder.getView<ImageView>(R.id.item_img),
                    R.drawable.ic_place_holder_trend
                );
            }
        }
    }

    /**
     * Every topic chip gets the same fixed blue text colour and background; only the name varies.
     */
    fun initTopicAdapter(): BaseQuickAdapter<TrendBean.TopicBean, BaseViewHolder> {
        return object :
            BaseQuickAdapter<TrendBean.TopicBean, BaseViewHolder>(R.layout.item_trend_topic_view) {
            override fun convert(holder: BaseViewHolder, item: TrendBean.TopicBean) {
                holder.setText(R.id.item_name, item.name)
                holder.setTextColor(R.id.item_name, Color.parseColor("#7DC7FF"))
                holder.itemView.setBackgroundResource(R.drawable.shape_trend_topic_bg_blue)
            }
        }
    }

    /**
     * 更新点赞
     */
    fun updateStar(isStared: Boolean, starCount: Int) {
        // The animation only plays on a star, never on an unstar. If the raw resource decodes as a
        // GifDrawable, it is started and the view is hidden again from its animation listener;
        // otherwise animDz stays visible.
        if (isStared) {
            viewBinding?.animDz?.apply {
                this.visibility = View.VISIBLE
                this.setImageResource(R.raw.an_trend_star)
                val mImageDrawable = this.drawable
                if (mImageDrawable is GifDrawable) {
                    mImageDrawable?.start()
                    mImageDrawable.addAnimationListener {
                        viewBinding?.animDz?.visibility = View.GONE
                    }
                }
            }

        }
        // Same label rule as in bindData: a count of 0 shows the text "戳戳" instead of a number,
        // and the selected state drives the starred look.
        viewBinding?.tvDz?.apply {
            this.isSelected = isStared
            this.text =
                if (starCount == 0) "戳戳" else AppUtil.formatLargeCount(starCount)
        }
    }

    /**
     * 绑定动态数据
     */
    @SuppressLint("SetTextI18n")
    fun bindData(
        data: TrendBean,
        listener: OnTrendListener? = null,
    ) {

        // Made visible first because the content text view is revealed later in a pre-draw
        // callback, and the card itself must be visible before that callback can run.
        visibility = View.VISIBLE
        when (data.showPosition) {
            ShowPosition.SHOW_DETAIL -> {
                viewBinding?.countNumLl?.visibility = View.GONE
                viewBinding?.gifTextView?.apply {
                    maxLines = Int.MAX_VALUE
                }
                // The region follows the time after four spaces and is left out when null or
                // empty, so region "X" gives "<time>    X".
                viewBinding?.tvCount?.text =
                    AppUtil.formatTime(data.updated_at) +
                        (if (data.region.isNullOrEmpty()) "" else "    " + data.region)
            }
            ShowPosition.SHOW_LIST -> {
                viewBinding?.countNumLl?.visibility = View.VISIBLE
                viewBinding?.gifTextView?.apply {
                    maxLines = 5
                }
                // In list mode the region goes into its own tvExtra view, which is hidden when the
                // region is null or empty.
                viewBinding?.tvCount?.text = AppUtil.formatTime(data.updated_at)
                viewBinding?.tvExtra?.text = data.region
                viewBinding?.tvExtra?.visibility =
                    if (data.region.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }


        // 用户信息
        UserProfileUtil.getInstance()
            .loadProfile(userId = data.userId) { user: UserProfileDBInfo ->
                viewBinding?.avatar?.apply {
                    (getChildView(256) as ImageView?)?.run {
                        // The old drawable is cleared first so a reused card does not keep showing
                        // the previous author's avatar while the new one loads.
                        setImageDrawable(null)
                        GlideImageLoader.instance.displayPlaceholder(
                            this@FindTrendView.context, user.avatar, this,
                            R.drawable.place_holder_avatar
                        )
                    }

                    setAvatarFrame(user.avatarFrame, user.status, 8)
                }
                viewBinding?.userName?.setUserRecord(user) //用户名
                viewBinding?.userAttr?.memberImage?.setMemberFromDb(user, SizeUtils.dp2px(22f))
                // Gender code 1 shows the man icon and 2 the woman icon. Any other value hides the
                // icon.
                if (user.gender == 1 || user.gender == 2) {
                    viewBinding?.userAttr?.attrImage?.visibility = View.VISIBLE
                    viewBinding?.userAttr?.attrImage?.setImageResource(if (user.gender == 1) R.drawable.ic_man_dark else R.drawable.ic_women_dark)
                } else {
                    viewBinding?.userAttr?.attrImage?.visibility = View.GONE
                }
            }

        // Without follow/play info, both the game label and the friend button are hidden.
        // Otherwise the label shows only for a non-empty game name. The button is hidden on the
        // user's own posts, and its icon is chat when already followed and add-friend when not.
        if (data.userFollowAndPlayGame == null) {
            viewBinding?.playingGameNameTv?.visibility = View.GONE
            viewBinding?.flAddFriend?.visibility = View.GONE
        } else {
            if (TextUtils.isEmpty(data.userFollowAndPlayGame?.gameName)) {
                viewBinding?.playingGameNameTv?.visibility = View.GONE
            } else {
                viewBinding?.playingGameNameTv?.visibility = View.VISIBLE
                viewBinding?.playingGameNameTv?.text = data.userFollowAndPlayGame?.gameName
            }

            viewBinding?.flAddFriend?.visibility =
                if (data.self) View.GONE else View.VISIBLE
            if (data.userFollowAndPlayGame?.isFollow == true) {
                viewBinding?.ivAddFriend?.setImageResource(R.drawable.ic_trend_friend_chat)
            } else {
                viewBinding?.ivAddFriend?.setImageResource(R.drawable.ic_add_friend_topic)
            }
        }


        // 正在玩
        viewBinding?.playingGameNameTv?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // Nothing happens when there is no top activity or no ddRid.
                    // BaseStartGameActivity is tested first and gets enterGameRoom, any other
                    // BaseActivity gets checkEnterRoom, and other activities are ignored.
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        data.userFollowAndPlayGame?.run {
                            ddRid?.run {
                                if (activity is BaseStartGameActivity) {
                                    activity.enterGameRoom("4", this)
                                } else if (activity is BaseActivity) {
                                    activity.checkEnterRoom("4", this)
                                }
                            }
                        }
                    }
                }
            })
        }

        //加好友按钮
        viewBinding?.flAddFriend?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    // The follow state is read when the click happens, from the same data object
                    // that was bound.
                    val isFollow = data.userFollowAndPlayGame?.isFollow == true
                    if (isFollow) listener?.onChat(data) else listener?.onAddFriend(data, v)
                }
            })
        }

        // 内容
        viewBinding?.gifTextView?.run {
            // Detail mode renders the content as HTML, so @-mention anchors must be hidden from
            // the HTML parser first and re-parsed afterwards with the matching bracket pattern.
            if (data.showPosition == ShowPosition.SHOW_DETAIL) {
                var content =
                    (data.summ ?: "").firstNonBlankLine() as String
                LogUtils.iTag("FindTrendView", "content=" + content)
                var atMatchList: MutableMap<String, String> = mutableMapOf()
                // A mention is an anchor whose uid has no leading zero and whose text is "@" plus
                // non-space characters. For example, <a data-uid="12">@bob</a> becomes [a
                // data-uid="12">@bob[/a]. Html.fromHtml then keeps it as plain text instead of
                // consuming the tag. Repeated identical mentions collapse into one map key.
                val aitRegex = "<a data-uid=\"([1-9]\\d*)\">(@\\S*)</a>"
                val matchList = Regex(aitRegex).findAll(content)
                matchList.forEach { match ->
                    val old = match.value
                    val new =
                        match.value.replace("<a data-uid=", "[a data-uid=")
                            .replace("</a>", "[/a]")
                    atMatchList[old] = new
                }

                atMatchList.forEach { atSpan ->
                    content = content.replace(atSpan.key, atSpan.value)
                }

                //移除图片及其后的换行
                val regex = "<img[\\s\\S]*?src=\"([\\s\\S]*?)\"[\\s\\S]*?>(<br>)+"
                // Removes each img tag only when one or more <br> follow it, together with those
                // breaks. An img tag without a trailing <br> stays in the content.
                content = content.replace(regex.toRegex(), "")
                // The flag-based fromHtml overload exists from API 24. Older versions fall back to
                // the single-argument form.
                text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(
                        content, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                                or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                    )
                } else {
                    Html.fromHtml(content)
                }

                LogUtils.iTag("FindTrendView", "content=" + content + ", text=" + text)
                // The pattern passed here is the bracket form produced above, so mentions become
                // spans again after HTML parsing.
                AitSpanUtils.parseAitText(this, "\\[a data-uid=\"([1-9]\\d*)\">(@\\S*)\\[/a\\]")
            } else {
                // List mode skips HTML handling and lets parseAitText use its own default mention
                // pattern.
                AppUtil.setContentText(
                    this,
                    (data.summ ?: "").firstNonBlankLine() as String
                )
                AitSpanUtils.parseAitText(this)
            }
            val faceSize = FaceSpanUtil.FACE_SIZE_SMALL_22
            // Truncation waits until face GIFs are parsed, and then until the next pre-draw, so
            // lineCount and layout reflect the final text. With detail mode's Int.MAX_VALUE lines
            // the check never passes.
            FaceSpanUtil.parseGifText(this, faceSize) {
                OneShotPreDrawListener.add(
                    this@run
                ) {
                    if (lineCount > maxLines) {
                        // endPos is the character offset at the end of the last allowed line.
                        // Cutting 2 characters before it leaves room for the suffix. If that cut
                        // throws (endPos below 2), the full text is kept and no suffix is added.
                        val endPos = layout.getLineEnd(maxLines - 1)
                        val fullText = text

                        var spannableStr: CharSequence
                        var suffix = "..."
                        try {
                            spannableStr = fullText.subSequence(0, endPos - 2)
                        } catch (e: Exception) {
                            spannableStr = text
                            suffix = ""
                        }
                        // START puts the suffix first and keeps the last spannableStr.length
                        // characters of the full text. MIDDLE splits the cut text at half its
                        // length and puts the suffix between the halves.
                        if (ellipsize == TextUtils.TruncateAt.START) {
                            // 移除开头处理
                            this@run.text = suffix
                            this@run.append(fullText.subSequence(fullText.length - spannableStr.length, fullText.length))
                        } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                            /// 移除中间处理
                            this@run.text = spannableStr.subSequence(0, spannableStr.length / 2)
                            this@run.append(suffix)
                            this@run.append(spannableStr.subSequence(spannableStr.length / 2, spannableStr.length))
                        } else {
                            /// 默认移除尾部处理
                            val subsLength = endPos - 5
                            val beep = spannableStr.subSequence(0, subsLength)
                            // With a TextView passed to with, create writes the built spans back
                            // into that view.
                            SpanUtils.with(this@run)
                                .append(beep)
                                .append(suffix)
                                .append("  全文")
                                .setForegroundColor(Color.parseColor("#527ACC"))
                                .create()
                        }
                    }
                    // The content is shown once the check has run, whether or not it was
                    // truncated.
                    this@run.visibility = View.VISIBLE
                }
            }

            // 内容点击
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (data.showPosition == ShowPosition.SHOW_DETAIL) {
                        return
                    }
                    listener?.onDetail(data)
                }
            })

        }
        // 图片
        if (!data.images.isNullOrEmpty()) {
            // A single image uses the standalone ImageView. Two or more use the grid RecyclerView,
            // and the unused one is hidden.
            viewBinding?.flTrendImages?.visibility = View.VISIBLE
            if (data.images?.size == 1) {
                viewBinding?.oneImage?.visibility = View.VISIBLE
                viewBinding?.manyImage?.visibility = View.GONE
                GlideImageLoader.instance.displayPlaceholder(
                    context, data.images?.get(0),
                    viewBinding?.oneImage, R.drawable.ic_place_holder_trend
                )

                viewBinding?.oneImage?.let {
                    // The viewer gets the whole image list, which here has one entry.
                    it.setOnClickListener {
                        val activity = ActivityUtils.getTopActivity()
                        if (activity != null) {
                            AppUtil.showImageViewer(
                                activity as FragmentActivity,
                                it as ImageView, images = data.images!!
                            )
                        }
                    }
                }
            } else {
                viewBinding?.oneImage?.visibility = View.GONE
                viewBinding?.manyImage?.visibility = View.VISIBLE
                viewBinding?.manyImage?.setHasFixedSize(true)
                viewBinding?.manyImage?.layoutManager =
                    GridLayoutManager(context, if (data.images?.size == 4) 2 else 3)
                viewBinding?.manyImage?.run {
                    mImageAdapter.setList(data.images)
                    // The tapped position is passed so the viewer opens on that image.
                    mImageAdapter.setOnItemClickListener { _, view, position ->
                        val activity = ActivityUtils.getTopActivity()
                        if (activity != null) {
                            AppUtil.showImageViewer(
                                activity as FragmentActivity,
                                view as ImageView, position, data.images!!
                            )
                        }
                    }
                    adapter = mImageAdapter
                }
            }
        } else {
            viewBinding?.flTrendImages?.visibility = View.GONE
        }

        // 话题
        if (!data.topics.isNullOrEmpty()) {
            viewBinding?.rvTopic?.run {
                this.visibility = View.VISIBLE
                // This RecyclerView neither saves nor restores its own instance state.
                isSaveEnabled = false
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false
                )
                mTopicAdapter.setList(data.topics)
                mTopicAdapter.setOnItemClickListener { _, _, position ->
                    mTopicAdapter.data[position].id?.let {
                        TopicGroupActivity.start(
                            context,
                            it
                        )
                    }
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null, "发现", "动态底部话题", null
                    )
                }
                adapter = mTopicAdapter
            }
        } else {
            viewBinding?.rvTopic?.visibility = View.GONE
        }

        viewBinding?.tvPl?.run {
            this.text = AppUtil.formatLargeCount(data.reply_num)
            // 评论
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (data.showPosition == ShowPosition.SHOW_DETAIL) {
                        return
                    }
                    // The comment button passes true to onDetail, while the card and content
                    // clicks call onDetail without it.
                    listener?.onDetail(data, true)
                }
            })
        }

        viewBinding?.tvDz?.run {
            this.isSelected = data.stared
            this.text =
                if (data.star_num == 0) "戳戳" else AppUtil.formatLargeCount(data.star_num)
            // 戳
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (data.showPosition == ShowPosition.SHOW_DETAIL) {
                        return
                    }
                    // This card is passed along with the post, so the listener receives the view
                    // to update, for example through updateStar.
                    listener?.onStar(data, this@FindTrendView)
                }
            })
        }

        viewBinding?.tvShare?.run {
            this.text = AppUtil.formatLargeCount(data.share_num)
            // 分享
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    if (data.showPosition == ShowPosition.SHOW_DETAIL) {
                        return
                    }
                    listener?.onShare(data)
                }
            })
        }


        // 头像
        viewBinding?.avatar?.let {
            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val currentActivity = ActivityUtils.getTopActivity()
                    if (currentActivity != null) {
                        // The author page is opened with the numeric userId as a string, and only
                        // when a top activity exists.
                        PersonalPageActivity.start(currentActivity, data.userId.toString())
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(), null, "发现", "用户头像", null
                        )
                    }
                }
            })
        }

        viewBinding?.ivExtra?.run {
            setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    val currentActivity = ActivityUtils.getTopActivity()
                    if (currentActivity != null) {
                        // The popup offers one option: "删除" on the user's own posts and "举报" on
                        // others. The chosen item string goes to onMoreAction unchanged.
                        CommonBottomPopup(
                            currentActivity,
                            mutableListOf(if (data.self) "删除" else "举报")
                        ).apply {
                            mOnItemClickListener = object : CommonBottomPopup.ItemClickListener {
                                override fun onItemClick(pos: Int, item: String) {
                                    listener?.onMoreAction(data, item)
                                }

                            }
                        }.showPopup()
                    }
                }
            })
        }

        // 点击
        setOnClickListener(object : DebouncedClickListener() {
            // A tap anywhere on the card behaves like a tap on the content: it opens the detail in
            // list mode and does nothing in detail mode.
            override fun onDebouncedClick(v: View?) {
                if (data.showPosition == ShowPosition.SHOW_DETAIL) {
                    return
                }
                listener?.onDetail(data)
            }
        })
    }
}
