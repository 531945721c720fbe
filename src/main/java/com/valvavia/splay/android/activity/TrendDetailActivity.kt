/*
 * Shows one trend post with its paged, sortable comment thread and lets the user like, share,
 * delete, report and comment on it. initData reads the trend id from the intent, and refreshList
 * then asks for the post and the first comment page. onPostLoaded, onFollowUsersLoaded and
 * onCommentListLoaded take the replies and fill the header and the list adapter. Writing a comment
 * goes through CommentInputActivity: its result reaches onActivityResult, then submitCommentReply
 * (which may compress an image), then onReplySubmitted. The post, replyPage, replyPageMap and
 * selectedImages fields are shared state that these steps read and reset. Likes and deletions also
 * patch the local counters so the screen updates without a reload.
 */
package com.valvavia.splay.android.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.community.post.PostItemBean
import com.valvavia.sly.android.databinding.ActivityTrendDetailBinding
import com.valvavia.sly.android.db.RemarkDBManager
import com.valvavia.sly.android.dialog.FirstCommentPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.find.GameDetailCommentReplyAdapterV2
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.bean.find.FollowUidAndPlayGameBean
import com.valvavia.splay.android.manager.FindTrendHelp
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.valvavia.splay.android.view.FindTrendView
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import kotlinx.coroutines.launch
import callback.CommentActionListener
import callback.DebouncedClickListener
import pl.droidsonroids.gif.GifDrawable
import app.social.api.SocialApi

class TrendDetailActivity : VbBaseActivity<ActivityTrendDetailBinding>() {

    /**
     * Stays -1 when the launching intent carries no trend id, and is then sent as-is in every
     * request.
     */
    private var trendId = -1L
    /**
     * Comment id passed as locateReplyId on every reloadSorted call. It is 0 when the extra is
     * absent.
     */
    private var locReplyId: Long = 0L
    /**
     * Either SORT_HOT or "created_at DESC", set from the radio group in reloadSorted.
     * loadTrendList uses it as its default, so load-more pages keep the chosen order.
     */
    private var sortType = SORT_HOT
    /**
     * Page of top-level comments. A value of 1 makes onCommentListLoaded build a fresh adapter
     * instead of appending. refreshList and reloadSorted reset it to 1, and the load-more listener
     * increments it.
     */
    private var replyPage = 1

    /**
     * Null until the first comment page arrives. It is replaced with a new instance on every
     * page-1 response, so code keeping an older reference would point at a detached adapter.
     */
    private var replyAdapter: GameDetailCommentReplyAdapterV2? = null

    /**
     * Latest post from the server. toggleStar, onReplySubmitted and onReplyDeleted change its
     * counters in place, so it can drift from the server until the next refreshList.
     */
    private var post: PostItemBean? = null
    /**
     * Follow entry for the post author. It keeps its previous value when a later post has no
     * positive user_id.
     */
    private var followUser: FollowUidAndPlayGameBean.User? = null
    /**
     * Keyed by top-level comment id, it holds the last sub-reply page requested for that comment.
     * reloadSorted clears it so expanded threads start again at page 1.
     */
    private val replyPageMap = mutableMapOf<Long, Int>()
    /**
     * Holds at most one image path, set in onActivityResult. submitCommentReply only ever reads
     * the first entry.
     */
    private val selectedImages = arrayListOf<String>()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityTrendDetailBinding {
        // Inflates with attachToParent set to true, so the layout is added to the container the
        // base class passes in.
        return ActivityTrendDetailBinding.inflate(inflater, container, true)
    }

    override fun initImmersionBar() {
        setImmersionBar(R.color.colorTheme, statusBarDarkFont = false)
    }

    override fun initData() {
        setUpToolbar(
            "详情", true,
            showDivider = false,
            bgColorRes = R.color.colorTheme,
            titleColorRes = com.valvavia.sly.android.R.color.white,
            backResId = R.drawable.ic_back_icon
        )
        // -1 is the same sentinel as the field's initial value.
        trendId = intent.getLongExtra(EXTRA_TREND_ID, -1)
        locReplyId = intent.getLongExtra(EXTRA_LOC_REPLY_ID, 0L)
        // With itemAnimator set to null, the notifyItemChanged calls used when sub-replies or
        // stars change redraw rows without change animations.
        viewBinding?.commentRecycler?.apply {
            isNestedScrollingEnabled = true
            layoutManager = LinearLayoutManager(this@TrendDetailActivity)
            itemAnimator = null
        }

        // Runs before any user event, so replyAdapter is still null when the first comment page
        // comes back.
        refreshList()

        // Opens the comment input automatically by firing the same click listener a tap would. It
        // depends on applyEvent having installed that listener before the 300 ms delay runs out.
        if (intent.getBooleanExtra(EXTRA_AUTO_SOFT_INPUT, false)) {
            viewBinding?.saySomethingText?.postDelayed(
                { viewBinding?.saySomethingText?.callOnClick() },
                300
            )
        }
    }

    fun refreshList() {
        replyPage = 1
        loadPost()
        reloadSorted()
    }

    override fun applyEvent() {
        val binding = viewBinding ?: return
        binding.saySomethingText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Clears any image left from an earlier input so it cannot be attached to this
                // comment.
                selectedImages.clear()
                // The result only reaches submission if its request code equals
                // LOADING_REQUEST_ID, which is the only case onActivityResult checks for.
                CommentInputActivity.startForResult(
                    this@TrendDetailActivity,
                    showImage = true
                )
            }
        })

        // Any change of the sort radio button reloads from page 1 with the newly selected order.
        binding.sortGroup.setOnCheckedChangeListener { _, _ ->
            reloadSorted()
        }

        binding.likeLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Sends the like toggle only. The local counter and icon are changed in
                // toggleStar, not here.
                HttpUtil.starTrend(this@TrendDetailActivity, trendId)
                // The tracked label is chosen from the like state before the request, so an
                // already-liked post logs the unlike label.
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(), null, "发现",
                    if (post?.stared == true) "动态取消点赞" else "动态点赞", null
                )
            }
        })

        binding.shareLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Shares a snapshot of the post. If it has not loaded yet, the ids and counts go
                // out as 0 and false. Nothing is shared when the top activity is not a
                // SlyActivity.
                val postData = post
                (ActivityUtils.getTopActivity() as? SlyActivity)?.mShareHelper?.shareTrend(
                    TrendBean(
                        postData?.id ?: 0L,
                        postData?.user_id ?: 0L,
                        postData?.updated_at,
                        postData?.region,
                        postData?.self ?: false,
                        postData?.content,
                        postData?.images?.toMutableList(),
                        postData?.topics?.map { TrendBean.TopicBean(it.id, it.name) }?.toMutableList(),
                        postData?.reply_num ?: 0,
                        postData?.star_num ?: 0,
                        postData?.share_num ?: 0,
                        postData?.stared ?: false,
                        status = postData?.status
                    )
                )
                EventReporter.trackClick(
                    ActivityUtils.getTopActivity(), null, "发现",
                    "动态分享", null
                )
            }
        })

        binding.commentLayout.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Goes through saySomethingText's listener, so the debounce and image reset are
                // applied the same way as a direct tap.
                viewBinding?.saySomethingText?.callOnClick()
            }
        })
    }

    /**
     * Only requests tagged LOADING_REQUEST_ID show the base class's loading indicator.
     */
    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == LOADING_REQUEST_ID
    }

    override fun error(e: Throwable?, requestId: Int) {
        super.error(e, requestId)
        // A failed comment upload must close the loading state opened by submitCommentReply with
        // LOADING_REQUEST_ID; the failure arrives under REQUEST_UPLOAD_REPLY.
        if (requestId == REQUEST_UPLOAD_REPLY) {
            end(LOADING_REQUEST_ID)
        }
    }

    /**
     * When the author id is positive, binding waits for the follow lookup in onFollowUsersLoaded.
     * Otherwise the post is bound right away with whatever followUser already holds.
     */
    fun onPostLoaded(item: ResponseItem<PostItemBean>?) {
        post = item?.data
        val userId = post?.user_id
        if (userId != null && userId > 0L) {
            SocialApi.getFollowInUids(this, userId.toString())
        } else {
            bindPost(post, followUser)
        }
    }

    fun onFollowUsersLoaded(item: ResponseItem<FollowUidAndPlayGameBean>?) {
        val userList = item?.data?.userList
        // Picks the entry whose userId matches the post author, or null if the list lacks one. The
        // header is then bound without follow data.
        followUser = userList?.firstOrNull { it.userId == post?.user_id }
        bindPost(post, followUser)
    }

    /**
     * Turns the post into a TrendBean for the detail layout, passing nulls as 0, false or null. It
     * wires the header's add-friend, chat and menu actions and refreshes the bottom bar's counts
     * and like icon.
     */
    fun bindPost(postBean: PostItemBean?, user: FollowUidAndPlayGameBean.User?) {
        viewBinding?.findTrendView?.bindData(
            TrendBean(
                postBean?.id ?: 0L,
                postBean?.user_id ?: 0L,
                postBean?.updated_at,
                postBean?.region,
                postBean?.self ?: false,
                postBean?.content,
                postBean?.images?.toMutableList(),
                postBean?.topics?.map { TrendBean.TopicBean(it.id, it.name) }?.toMutableList(),
                postBean?.reply_num ?: 0,
                postBean?.star_num ?: 0,
                postBean?.share_num ?: 0,
                postBean?.stared ?: false,
                postBean?.top ?: 0,
                FindTrendView.ShowPosition.SHOW_DETAIL,
                user,
                postBean?.status
            ),
            object : FindTrendHelp.OnTrendListener {
                override fun onAddFriend(dataBean: TrendBean, view: View?) {
                    val orderPop = UserAddPopup(this@TrendDetailActivity, dataBean.userId)
                    orderPop.mCallback = androidx.core.util.Consumer { uiResult ->
                        if (uiResult.first as Int == UserAddPopup.CallbackType.USER_ADD_SUCCESS.value) {
                            view?.visibility = View.GONE
                            EventReporter.trackClick(
                                ActivityUtils.getTopActivity(), null, "发现",
                                "添加好友成功（单向）", null
                            )
                        }
                    }
                    orderPop.showDialog()
                }

                override fun onChat(dataBean: TrendBean) {
                    P2PChatActivity.startWithUserId(
                        this@TrendDetailActivity,
                        dataBean.userId.toString()
                    )
                }

                override fun onMoreAction(dataBean: TrendBean, content: String) {
                    // Menu entries are told apart by their exact label text. Report sends the
                    // trend id with the trend flag, and delete asks for confirmation first.
                    if (content == "举报") {
                        showReport(dataBean.id)
                    } else if (content == "删除") {
                        // Uses the top activity as the popup context and does nothing when there
                        // is none.
                        val ctx = ActivityUtils.getTopActivity() ?: return
                        val delPop = CommonCenterPopup(
                            ctx,
                            "删除动态",
                            "删除动态后，会同时删除所有评论，确定删除动态吗？",
                            "取消",
                            "确定"
                        )
                        delPop.mOnClickListener = object : DebouncedClickListener() {
                            override fun onDebouncedClick(v: View?) {
                                // Only the confirm button sends the delete request. Any other
                                // click on the popup does nothing here.
                                if (v?.id == R.id.ok_tv) {
                                    HttpUtil.deleteTrend(this@TrendDetailActivity, dataBean.id, null)
                                }
                            }
                        }
                        delPop.showPopup()
                    }
                }
            }
        )
        // Bottom bar counts fall back to 0 when the post or a count is missing.
        viewBinding?.plNumText?.text = AppUtil.formatCount(postBean?.reply_num ?: 0)
        viewBinding?.likeText?.text = AppUtil.formatCount(postBean?.star_num ?: 0)
        viewBinding?.shareText?.text = AppUtil.formatCount(postBean?.share_num ?: 0)

        if (postBean?.stared == true) {
            viewBinding?.likeImage?.setImageResource(R.drawable.ic_poke_selected)
        } else {
            viewBinding?.likeImage?.setImageResource(R.drawable.ic_like_normal)
        }

        viewBinding?.commentText?.text = "评论 ${postBean?.reply_num ?: 0}"
    }

    /**
     * Flips the like state locally. For example, star_num 5 and not liked becomes 6 and liked, and
     * the reverse goes back to 5. star_num must be non-null here.
     */
    fun toggleStar() {
        val bean = this.post ?: return
        // The new state is computed before the counter changes, because the branch below still
        // needs the old value.
        val s = !bean.stared
        if (bean.stared) {
            bean.star_num = bean.star_num!! - 1
        } else {
            bean.star_num = bean.star_num!! + 1
        }
        bean.stared = s
        viewBinding?.likeText?.text = AppUtil.formatCount(bean.star_num)

        if (bean.stared) {
            viewBinding?.likeImage?.setImageResource(R.drawable.ic_poke_selected)
        } else {
            viewBinding?.likeImage?.setImageResource(R.drawable.ic_like_normal)
        }

        // The burst animation plays only when the post becomes liked. Unliking just swaps the
        // icon.
        if (bean.stared) {
            viewBinding?.animDzBottom?.apply {
                visibility = View.VISIBLE
                setImageResource(R.raw.an_trend_star)
                val gifDraw = this.drawable
                if (gifDraw is GifDrawable) {
                    gifDraw.start()
                    // hide the star animation once it has played
                    gifDraw.addAnimationListener {
                        this@TrendDetailActivity.viewBinding?.animDzBottom?.visibility = View.GONE
                    }
                }
            }
        }

    }

    /**
     * Requests one page of top-level comments for this trend using replyPage and PAGE_SIZE. The
     * defaults reuse the current sort and REQUEST_TREND_LIST, so the load-more listener can call
     * it with no arguments.
     */
    fun loadTrendList(
        locateReplyId: Long = 0,
        sort: String = sortType,
        isHttps: Boolean = false,
        requestId: Int = REQUEST_TREND_LIST
    ) {
        HttpUtil.loadPostReplyList(
            this,
            this.trendId,
            -1L,
            replyPage,
            PAGE_SIZE,
            sort,
            isHttps,
            "top",
            requestId,
            locateReplyId
        )
    }

    fun loadPost() {
        // The response is handled by onPostLoaded.
        SocialApi.getPostItem(this, trendId)
    }

    /**
     * Resets sub-reply paging and the page counter, maps the checked radio button to a sort key,
     * and loads page 1. The newest button yields "created_at DESC". If neither known button is
     * checked, sortType keeps its previous value.
     */
    fun reloadSorted(requestId: Int = REQUEST_TREND_LIST) {
        replyPageMap.clear()
        replyPage = 1
        when (viewBinding?.sortGroup?.checkedRadioButtonId) {
            R.id.rb_post_type_score -> {
                sortType = SORT_HOT
            }

            R.id.rb_post_type_newest -> {
                sortType = "$SORT_CREATED_AT DESC"
            }
        }
        // locReplyId is sent on every reload, not only the first.
        loadTrendList(locReplyId, sortType, false, requestId)
    }

    /**
     * Asks for one page of up to SUB_REPLY_PAGE_SIZE child replies under a top-level comment,
     * using the page stored in replyPageMap (1 if none). onCommentClick advances that page first,
     * so the first tap requests page 1 and the second requests page 2.
     */
    fun loadReplies(replyId: Long) {
        val page = replyPageMap[replyId] ?: 1
        HttpUtil.getReplyChildList(
            this,
            this.trendId,
            replyId,
            page,
            SUB_REPLY_PAGE_SIZE,
            sortField = "all",
            requestId = REQUEST_COMMENT_LIST
        )
    }

    /**
     * Dispatches on requestId. Sub-reply pages are merged into their parent row, and every other
     * id is treated as a top-level comment page.
     */
    fun onCommentListLoaded(item: ResponseItem<GameCommentReplyListBean>?, id: Long, requestId: Int) {
        if (requestId == REQUEST_COMMENT_LIST) {
            // The parent is matched by id. If it is not found, position falls back to 0, so row 0
            // is the one redrawn.
            val bean = replyAdapter?.data?.find { it.id == id }
            val position = replyAdapter?.data?.indexOfFirst { it === bean }?.takeIf { it >= 0 } ?: 0
            if (item?.data?.data.isNullOrEmpty().not()) {
                // Copies each returned reply into a new ReplyItemBean before merging.
                val list = arrayListOf<GameCommentReplyListBean.ReplyItemBean>()
                item?.data?.data?.forEach {
                    list.add(GameCommentReplyListBean.ReplyItemBean().apply {
                        this.id = it.id
                        this.content = it.content
                        this.star_num = it.star_num
                        this.replyId = it.replyId
                        this.region = it.region
                        this.updated_at = it.updated_at
                        this.replied_user = it.replied_user
                        this.replied_user = it.replied_user
                        this.self = it.self
                        this.stared = it.stared
                        this.user = it.user
                        author = it.author
                    })
                }
                (bean?.replies?.data as MutableList<GameCommentReplyListBean.ReplyItemBean>?)?.addAll(list)
                // Removes duplicates after the append by keeping the first item per id, in order.
                // For example, existing [a, b] plus a page [b, c] gives [a, b, b, c], which
                // becomes [a, b, c]. distinctBy returns a new list, so clearing the original
                // afterwards does not lose the items.
                bean?.replies?.data?.distinctBy { it.id }?.let { uniqueList ->
                    (bean?.replies?.data as MutableList<GameCommentReplyListBean.ReplyItemBean>?)?.clear()
                    (bean?.replies?.data as MutableList<GameCommentReplyListBean.ReplyItemBean>?)?.addAll(uniqueList)
                }

            }
            // The row is redrawn even when the page was empty.
            replyAdapter?.notifyItemChanged(position)
            return
        }

        if (replyPage == 1) {
            // Every page-1 response builds a new adapter, which throws away the previously loaded
            // pages and expanded replies.
            replyAdapter = GameDetailCommentReplyAdapterV2(
                R.layout.item_td_pl_view,
                item?.data?.data?.toMutableList(), trendId, this
            ).apply {
                setEmptyView(
                    getEmptyView(
                        R.drawable.ic_empty_comment,
                        "暂无评论，快来抢沙发吧~",
                        version = 2
                    )!!
                )
            }

            replyAdapter?.setOnMyClickListener(object : CommentActionListener {
                // The position argument is a comment id. It is passed to the input screen as
                // replyId and comes back in RESULT_REPLY_ID. The hint uses the remark name from
                // RemarkDBManager when one exists.
                override fun onReply(user: UserProfile?, position: Long) {
                    val nick = RemarkDBManager.getInstance()?.getDisplayName(user?.id, user?.nickname)
                    CommentInputActivity.startForResult(
                        this@TrendDetailActivity,
                        replyId = position,
                        hint = "回复 $nick："
                    )
                }

                override fun onCommentClick(dataBean: GameCommentReplyListBean.CommentBean) {
                    // Advances this comment's sub-reply page before loading it: absent gives 1, 1
                    // gives 2.
                    val page = (replyPageMap[dataBean.id] ?: 0) + 1
                    replyPageMap[dataBean.id] = page

                    loadReplies(dataBean.id)
                }

                override fun onAvatarClick(dataBean: GameCommentReplyListBean.CommentBean) {
                    PersonalPageActivity.start(
                        this@TrendDetailActivity,
                        dataBean.user?.id.toString()
                    )
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null, "发现",
                        "用户头像", null
                    )
                }

                override fun onStar(dataBean: GameCommentReplyListBean.CommentBean, position: Long) {
                    HttpUtil.starComment(this@TrendDetailActivity, position, dataBean, true)
                    // Picks the tracking label from the state before the request. It logs unlike
                    // if the top-level comment with that id is liked, or if a parent holds a liked
                    // child with that id. Otherwise it logs like.
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null, "发现",
                        if (replyAdapter?.data?.find { it.id == position }?.stared == true) {
                            "动态取消点赞"
                        } else if (replyAdapter?.data?.find { parent ->
                                parent.replies?.data?.find { it.id == position }?.stared == true
                            } == null) {
                            "动态点赞"
                        } else {
                            "动态取消点赞"
                        },
                        null
                    )
                }

                override fun onRemove(dataBean: GameCommentReplyListBean.CommentBean, position: Long) {
                    val delPop = CommonCenterPopup(
                        this@TrendDetailActivity,
                        "删除评论",
                        "确定要删除评论吗？",
                        "取消",
                        "确定"
                    )
                    delPop.mOnClickListener = object : DebouncedClickListener() {
                        override fun onDebouncedClick(v: View?) {
                            if (v?.id == R.id.ok_tv) {
                                // Sends the delete only after confirmation. The result is handled
                                // by onReplyDeleted.
                                HttpUtil.deleteComment(
                                    this@TrendDetailActivity,
                                    position,
                                    dataBean,
                                    true
                                )
                            }
                        }
                    }
                    delPop.showPopup()
                }

                override fun onReport(dataBean: GameCommentReplyListBean.CommentBean, position: Long) {
                    // Reports the comment id with the non-trend flag.
                    showReport(position, false)
                }
            })

            val total = item?.data?.total ?: 0
            // Load-more is wired only when the first page reports more than 20 comments. The
            // listener compares the adapter size with the total from that first response. With
            // total 45, pages of 20, 20 and 5 reach 45, and the next trigger ends loading.
            if (total > 20) {
                replyAdapter?.loadMoreModule?.setOnLoadMoreListener {
                    if (replyAdapter?.data?.size == item?.data?.total) {
                        replyAdapter?.loadMoreModule?.loadMoreEnd(true)
                    } else {
                        replyPage++
                        loadTrendList()
                    }
                }
            }
            viewBinding?.commentRecycler?.adapter = replyAdapter
        } else {
            // Later pages are appended, and load-more is released for the next trigger.
            item?.data?.data?.let { replyAdapter?.addData(it) }
            replyAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * A negative replyId means a new top-level comment. Any other value is the id of the comment
     * or reply being answered.
     */
    fun onReplySubmitted(item: ResponseItem<GameCommentReplyListBean.CommentBean>?, replyId: Long = -1L) {
        LogUtils.d("$mTag ->updateReplySubmit")
        selectedImages.clear()
        end(LOADING_REQUEST_ID)
        // With rows already shown, the new comment is inserted locally. An empty list is reloaded
        // from the server instead, and the first-comment popup may appear.
        if (replyAdapter?.data.isNullOrEmpty().not()) {
            val bean = item?.data
            if (bean != null) {
                if (replyId < 0) {
                    replyAdapter?.data?.add(0, bean)
                    replyAdapter?.notifyItemInserted(0)
                } else {
                    // A reply goes under the top-level comment whose own id matches, or under the
                    // comment holding a child with that id. This keeps replies to replies inside
                    // the same thread.
                    val comment = replyAdapter?.data?.find { it.id == replyId }
                        ?: replyAdapter?.data?.find {
                            it.replies?.data?.find { reply ->
                                reply.id == replyId
                            } != null
                        }
                    // Falls back to row 0 if no parent is found.
                    val position = replyAdapter?.data?.indexOfFirst { it === comment }?.takeIf { it >= 0 } ?: 0
                    val replyBean = GameCommentReplyListBean.ReplyItemBean().apply {
                        this.id = bean.id
                        this.content = bean.content
                        this.star_num = bean.star_num
                        this.replyId = bean.replyId
                        this.region = bean.region
                        this.updated_at = bean.updated_at
                        this.replied_user = bean.replied_user
                        this.replied_user = bean.replied_user
                        this.self = bean.self
                        this.user = bean.user
                        this.author = bean.author
                    }
                    // If the parent has no replies container yet, one is created with total 1.
                    // Otherwise total is incremented and the new reply is put first.
                    if (comment?.replies == null) {
                        comment?.replies =
                            GameCommentReplyListBean.ReplysBean().apply {
                                total = 1
                                this.data = arrayListOf(replyBean)
                            }
                    } else {
                        comment.replies?.let { it.total = it.total + 1 }
                        (comment.replies?.data as MutableList<GameCommentReplyListBean.ReplyItemBean>?)?.add(0, replyBean)
                    }
                    replyAdapter?.notifyItemChanged(position)
                }
                // reply_num must be non-null. It is raised by one for top-level comments and
                // replies alike.
                post?.let { it.reply_num = it.reply_num!! + 1 }
                updateCommentCount()
            }
        } else {
            refreshList()
            // The server's first_reply flag decides whether the first-comment popup is shown.
            if (item?.data?.first_reply == 1) {
                FirstCommentPopup(this@TrendDetailActivity).showPopup()
            }
        }
        // Logged after both the local-update and reload branches.
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(), null, "发现",
            "动态评论成功", null
        )
    }

    /**
     * Opens the loading state that onReplySubmitted or error(REQUEST_UPLOAD_REPLY) later closes.
     * Only the first selected image is uploaded.
     */
    fun submitCommentReply(trendId: Long, content: String?, replyId: Long = -1L) {
        start(LOADING_REQUEST_ID)
        if (selectedImages.size > 0) {
            val filePath = selectedImages[0]
            val image = File(filePath)
            // Files over 1572864 bytes (1.5 × 1024 × 1024) are recompressed to JPEG at 1280×720,
            // quality 80, with that same byte size as the target. Compression is a suspend call,
            // so it runs in lifecycleScope, and the coroutine is cancelled if the activity is
            // destroyed first.
            if (image.length() > 1572864L) {
                LogUtils.d("processUploadImage--> before compress:${image.length()}")
                lifecycleScope.launch {
                    val compressedImageFile =
                        Compressor.compress(this@TrendDetailActivity, image) {
                            resolution(1280, 720)
                            quality(80)
                            format(Bitmap.CompressFormat.JPEG)
                            size(1572864L)
                        }
                    LogUtils.d("processUploadImage--> after compress:${compressedImageFile.length()}")

                    HttpUtil.submitReply(
                        this@TrendDetailActivity, trendId,
                        content,
                        replyId, compressedImageFile, REQUEST_UPLOAD_REPLY
                    )
                }
            } else {
                // A webp under the size limit is still re-encoded as JPEG at quality 100, with no
                // size constraint, before upload.
                if (image.extension == "webp") {
                    LogUtils.d("processUploadImage--> webp, format to jpeg")
                    LogUtils.d("processUploadImage--> webp before compress:${image.length()}")

                    lifecycleScope.launch {
                        val compressedImageFile =
                            Compressor.compress(this@TrendDetailActivity, image) {
                                resolution(1280, 720)
                                quality(100)
                                format(Bitmap.CompressFormat.JPEG)
                            }
                        LogUtils.d("processUploadImage--> webp after compress:${compressedImageFile.length()}")

                        HttpUtil.submitReply(
                            this@TrendDetailActivity, trendId,
                            content, replyId, compressedImageFile, REQUEST_UPLOAD_REPLY
                        )
                    }

                } else {
                    // Any other image under the limit is uploaded unchanged.
                    HttpUtil.submitReply(
                        this@TrendDetailActivity, trendId,
                        content, replyId, image, REQUEST_UPLOAD_REPLY
                    )
                }
            }

        } else {
            // A text-only comment, sent without a file argument.
            HttpUtil.submitReply(
                this@TrendDetailActivity, trendId,
                content, replyId, requestId = REQUEST_UPLOAD_REPLY
            )
        }
    }

    /**
     * Chooses one of two report codes from isTrend and passes the id as a string.
     */
    private fun showReport(moduleId: Long, isTrend: Boolean = true) {
        showReportPopup(if (isTrend) 11 else 12, moduleId.toString())
    }

    /**
     * bean is the top-level comment that was shown. If replyId is its own id, the whole row is
     * removed. Otherwise the matching child reply is dropped, the replies total is lowered by one,
     * and the row is rebound.
     */
    fun onReplyDeleted(item: ResponseItem<JsonObject>?, bean: GameCommentReplyListBean.CommentBean, replyId: Long) {
        if (bean.id == replyId) {
            replyAdapter?.removeComment(bean)

        } else {
            val replyBean = bean.replies?.data?.find { it.id == replyId }
            if (replyBean != null) {
                (bean.replies?.data as MutableList<GameCommentReplyListBean.ReplyItemBean>?)?.remove(replyBean)
                bean.replies?.let { it.total = it.total - 1 }
                replyAdapter?.let { adapter ->
                    val index = adapter.data.indexOfFirst { it.id == bean.id }
                    if (index >= 0) {
                        adapter.setData(index, bean)
                    }
                }
            }
        }
        // Lowers the post's reply count by the server's delete_num, or by 1 if the field is
        // missing. With reply_num 10, a delete_num of 4 gives 6, and a missing field gives 9.
        // reply_num must be non-null.
        post?.let { it.reply_num = it.reply_num!! - (item?.data?.get("delete_num")?.asInt ?: 1) }
        updateCommentCount()
    }

    /**
     * position is the id of either the top-level comment or one of its child replies. The matching
     * item has its like state and count flipped and is marked localStarChanged. The parent row is
     * then rebound by its id.
     */
    fun toggleCommentStar(bean: GameCommentReplyListBean.CommentBean?, position: Long) {
        if (bean == null) return
        if (bean.id == position) {
            if (bean.stared) {
                bean.star_num -= 1
            } else {
                bean.star_num += 1
            }
            bean.stared = !bean.stared
            bean.localStarChanged = true
        } else {
            val replyBean = bean.replies?.data?.find { it.id == position }
            if (replyBean != null) {
                if (replyBean.stared) {
                    replyBean.star_num -= 1
                } else {
                    replyBean.star_num += 1
                }
                replyBean.stared = !replyBean.stared
                replyBean.localStarChanged = true
            }
        }
        replyAdapter?.let { adapter ->
            val index = adapter.data.indexOfFirst { it.id == bean.id }
            if (index >= 0) {
                adapter.setData(index, bean)
            }
        }
    }

    fun closePage() {
        finish()
    }

    /**
     * Only results with request code LOADING_REQUEST_ID are handled. An empty or missing image
     * path means no image. A reply id of 0 or less submits a top-level comment through the default
     * replyId of -1.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == LOADING_REQUEST_ID) {
            val text = data?.getStringExtra("RESULT_TEXT")
            val image = data?.getStringExtra("RESULT_IMAGE") ?: ""
            selectedImages.clear()
            if (image.isNotEmpty()) {
                selectedImages.add(image)
            }
            val replyId = data?.getLongExtra("RESULT_REPLY_ID", 0L) ?: 0L
            if (replyId > 0) {
                submitCommentReply(this.trendId, text, replyId)
            } else {
                submitCommentReply(this.trendId, text)
            }
        }
    }

    fun updateCommentCount() {
        // Shows 0 when the post has not loaded.
        viewBinding?.commentText?.text = "评论 ${post?.reply_num ?: 0}"
    }

    companion object Launcher {
        /**
         * Used both as the loading-indicator request id and as the request code that
         * onActivityResult accepts.
         */
        const val LOADING_REQUEST_ID = 65537
        private const val REQUEST_TREND_LIST = 65538
        private const val REQUEST_COMMENT_LIST = 65539
        private const val REQUEST_UPLOAD_REPLY = 65540

        private const val EXTRA_TREND_ID = "trend_id"
        private const val EXTRA_LOC_REPLY_ID = "loc_reply_id"
        private const val EXTRA_AUTO_SOFT_INPUT = "auto_soft_input"

        /**
         * Also sets the page size for the top-level comment requests in loadTrendList.
         */
        const val PAGE_SIZE = 20
        private const val SUB_REPLY_PAGE_SIZE = 10
        private const val SORT_CREATED_AT = "created_at"
        private const val SORT_HOT = "hot"

        /**
         * locReplyId is forwarded to every comment list request. autoSoftInput opens the comment
         * input shortly after the screen starts.
         */
        fun start(context: Context, trendId: Long, locReplyId: Long = 0L, autoSoftInput: Boolean = false) {
            val intent = Intent(context, TrendDetailActivity::class.java)
            intent.putExtra(EXTRA_TREND_ID, trendId)
            intent.putExtra(EXTRA_LOC_REPLY_ID, locReplyId)
            intent.putExtra(EXTRA_AUTO_SOFT_INPUT, autoSoftInput)
            context.startActivity(intent)
        }
    }
}
