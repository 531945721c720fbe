/*
 * Shows a game's reviews: the score summary, the user's own-review prompt and a paged, sortable
 * list of reviews, all inside a GameDetailActivity host. initData sets up the list, inflates a
 * header and calls loadReGameInfo, which requests the score and page 1. Responses arrive in
 * onScoreDataLoad, initAdapter and updateSelfInfo, and later pages are appended through the
 * adapter's load-more hook. The score widgets exist twice, once in the fragment layout and once in
 * the list header, and both copies are refreshed together. page, sortByKey and selfInfo are shared
 * by the loading, toggling and sync methods, and every reload path resets page to 1.
 */
package com.valvavia.sly.android.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import callback.ClickListener
import callback.GameCommentListener
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.CommentTestActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.GameDetailCommentListAdapter
import com.valvavia.sly.android.bean.comment.GameCommentItemBean
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.bean.comment.GameCommentScoreBean
import com.valvavia.sly.android.bean.comment.GameCommentSelfBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecycleViewDivider
import kotlinx.android.synthetic.main.fragment_game_detail_comment_test.*
import per.wsj.library.AndRatingBar
import com.lxj.xpopup.XPopup

class GameDetailCommentFragment : BaseFragment() {
    companion object {
        fun newInstance(): GameDetailCommentFragment {
            return GameDetailCommentFragment()
        }

        //评论类型 ：时间
        val SORT_BY_TIME = "updated_at"

        //评论类型：热门
        val SORT_BY_STAR = "star_num"

        //评论类型：评分
        val SORT_BY_SCORE = "score"
        const val TYPE_ALL = 0
        const val TYPE_SELF = 1

        //分页大小
        val PAGE_SIZE = 20
    }

    /**
     * Created on the first non-empty page 1 and reused afterwards. Later page-1 results replace
     * its data instead of building a new adapter.
     */
    private var mAdapter: GameDetailCommentListAdapter? = null

    // 评测总数
    private var totalCount = 0

    //参与评测人数
    private var scoreTotal = 0

    //列表头部视图
    private var headerView: View? = null

    //排序单选组
    private var headerRadioGroup: RadioGroup? = null

    //评分TextView
    private var scoreTv: TextView? = null

    //不展示评分时的提示TextView
    private var scoreFewTv: TextView? = null

    //展示参与评测的人数Tv
    private var scoreCountTv: TextView? = null

    //展示评测的数量
    private var commentCountTv: TextView? = null

    //按时间排序
    private var typeTimeRb: RadioButton? = null
    private var headerScoreLayout: View? = null
    private var headerPb1: ProgressBar? = null
    private var headerPb2: ProgressBar? = null
    private var headerPb3: ProgressBar? = null
    private var headerPb4: ProgressBar? = null
    private var headerPb5: ProgressBar? = null
    private var headerRatingBar: AndRatingBar? = null
    private var selfLayout: RelativeLayout? = null

    /**
     * The user's own comment. In hot sort it is found in the page-1 list; in other sorts it is
     * kept and only its collected flag is synced.
     */
    private var selfInfo: GameCommentListBean.CommentBean? = null


    /**
     * One-based page number. Every reload sets it to 1, and only the load-more callback increments
     * it.
     */
    private var page = 1
    /**
     * Sort key sent with each list request. It starts at hot (star_num) and is changed by the
     * radio groups.
     */
    private var sortByKey = SORT_BY_STAR
    /**
     * Inflates the list header and caches its views. The header is only attached later, in
     * initAdapter, so it must exist before page 1 arrives.
     */
    fun initHeader() {
        // Inflated with no parent because addHeaderView attaches it to the adapter later.
        headerView = LayoutInflater.from(activity).inflate(R.layout.gd_comment_header_layout, null)
        headerRadioGroup = headerView?.findViewById<View>(R.id.rg_type) as RadioGroup?
        scoreTv = headerView?.findViewById<View>(R.id.tv_score) as TextView?
        scoreFewTv = headerView?.findViewById<View>(R.id.tv_score_few) as TextView?
        scoreCountTv = headerView?.findViewById<View>(R.id.tv_score_total) as TextView?
        typeTimeRb = headerView?.findViewById<View>(R.id.rb_type_time) as RadioButton?
        commentCountTv = headerView?.findViewById<View>(R.id.tv_type_sum) as TextView?
        headerScoreLayout = headerView?.findViewById<View>(R.id.header_score)
        headerPb1 = headerView?.findViewById(R.id.pb1)
        headerPb2 = headerView?.findViewById(R.id.pb2)
        headerPb3 = headerView?.findViewById(R.id.pb3)
        headerPb4 = headerView?.findViewById(R.id.pb4)
        headerPb5 = headerView?.findViewById(R.id.pb5)
        headerRatingBar = headerView?.findViewById(R.id.ratingBar)
        selfLayout = headerView?.findViewById(R.id.rl_rating)
        headerScoreLayout?.visibility = View.VISIBLE
        // Only a rating the user picks starts the write-review flow. The picked value is read back
        // later by openCommentTest.
        headerRatingBar?.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            if (fromUser) {
                (activity as? GameDetailActivity)?.onWriteReviewClick()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_detail_comment_test
    }

    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        val space = SizeUtils.dp2px(8f)
        val decoration = RecycleViewDivider(
            context!!,
            LinearLayoutManager.HORIZONTAL,
            space,
            resources.getColor(R.color.gd_room_list_bg)
        )
        recycler_view.addItemDecoration(decoration)

        (recycler_view.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The header must exist before the first response, or initAdapter would add no header and
        // updateHeaderScore would return early.
        initHeader()
        loadReGameInfo()
    }

    /**
     * 刷新评分信息并重新加载第一页评论
     */
    fun loadReGameInfo() {
        // Falls back to game id 0 when the host is not a GameDetailActivity.
        HttpUtil.scoreComment(
            this,
            gameId = (activity as? GameDetailActivity)?.gameId ?: 0L,
            2
        )
        // Any reload restarts paging, so initAdapter takes the page-1 branch and replaces the
        // list.
        page = 1
        loadComments()
    }

    fun loadComments() {
        // Sends no request unless the host is a GameDetailActivity.
        val detailActivity = activity as? GameDetailActivity
        if (detailActivity != null) {
            HttpUtil.fetchGameCommentList(
                this,
                gameId = detailActivity.gameId,
                self = 0,
                sort = sortByKey,
                page = page,
                pageSize = PAGE_SIZE,
                2
            )
        }
    }

    override fun applyEvent() {
        // Refresh switches the sort to time. If the time button is already checked it loads
        // directly; otherwise checking it fires the group listener, which sets the key and loads.
        // The same is then done for the header's time button, and the score is requested again.
        swipeRefreshLayout?.setOnRefreshListener {
            page = 1
            if (rb_type_time!!.isChecked) {
                loadComments()
            } else {
                rb_type_time!!.isChecked = true
            }
            if (typeTimeRb!!.isChecked) {
                loadComments()
            } else {
                typeTimeRb!!.isChecked = true
            }
            if (activity != null) {
                HttpUtil.scoreComment(
                    this,
                    gameId = (activity as GameDetailActivity).gameId,
                    2
                )
            }
        }
        // Any unknown id, such as a cleared selection, keeps the current sort key. Each change
        // restarts at page 1.
        rg_type?.setOnCheckedChangeListener { radioGroup, id ->
            page = 1
            sortByKey = when (id) {
                R.id.rb_type_time -> {
                    SORT_BY_TIME
                }
                R.id.rb_type_score -> {
                    SORT_BY_SCORE
                }
                R.id.rb_type_hot -> {
                    SORT_BY_STAR
                }
                else -> {
                    sortByKey
                }
            }
            loadComments()
        }

        // Same mapping as the layout group, for the copy of the sort buttons in the list header.
        headerRadioGroup?.setOnCheckedChangeListener { radioGroup, id ->
            page = 1
            sortByKey = when (id) {
                R.id.rb_type_time -> {
                    SORT_BY_TIME
                }
                R.id.rb_type_score -> {
                    SORT_BY_SCORE
                }
                R.id.rb_type_hot -> {
                    SORT_BY_STAR
                }
                else -> {
                    sortByKey
                }
            }
            loadComments()

        }

        //开始写评论
        btn_start_comment_test.setOnClickListener {
            (activity as? GameDetailActivity)?.onWriteReviewClick()
        }

        // The page-level rating bar, used when the list is empty, starts the same write-review
        // flow as the header bar.
        ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            if (fromUser) {
                (activity as? GameDetailActivity)?.onWriteReviewClick()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        LogUtils.d("GameDetailRoomListFragment--> onResume()")
        // Clears both star picks on return, so openCommentTest does not reuse a rating chosen
        // before leaving.
        ratingBar?.setRating(0f)
        headerRatingBar?.setRating(0f)
    }

    override fun end(requestId: Int) {
        super.end(requestId)
        // Stops the pull-to-refresh spinner whenever any request ends, whatever its id.
        swipeRefreshLayout?.finishRefresh()
    }

    override fun isLoadingEnable(requestId: Int): Boolean {
        LogUtils.d("GameDetailCommentFragment --> isLoadingEnable:$requestId")
        // Returns false for every request id.
        return false
    }


    /**
     * Fills the fragment-layout score widgets. A score_total of null throws at the first line.
     */
    fun updateScore(data: ResponseItem<GameCommentScoreBean>?) {
        val total = data?.data?.score_total!!
        // The number is shown only with at least 10 raters and a score of 6 or more. For example,
        // 40 raters with 7.84 shows "7.8", while 9 raters show the few-ratings text.
        if (total >= 10 && !(data?.data?.score!! < 6f)) {
            tv_score?.visibility = View.VISIBLE
            tv_score_few?.visibility = View.GONE
            tv_score?.text = String.format("%.1f", data?.data?.score)
        } else {
            tv_score?.visibility = View.GONE
            tv_score_few?.visibility = View.VISIBLE
        }
        tv_score_total?.text = "${data?.data?.score_total}人评测"
        // Bars are zeroed first, so stars missing from game_score_counts show 0 and not the last
        // value.
        val pbs = listOf(pb1, pb2, pb3, pb4, pb5)
        pbs.forEach {
            it!!.progress = 0
        }
        data?.data?.game_score_counts?.let {
            it.forEach {
                // Score 1 maps to pb1 and 5 to pb5. A score outside 1..5 throws an index error.
                val pb = pbs[it.score - 1]!!
                // Percentage of raters: 10 fours out of 40 gives (10/40f)*100 = 25 on pb4.
                pb.progress = ((it.total / data?.data?.score_total!!.toFloat()) * 100).toInt()
            }
        }
    }

    /**
     * Same rules as updateScore, applied to the header copies of the widgets.
     */
    fun updateHeaderScore(data: ResponseItem<GameCommentScoreBean>?) {
        // Returns early if initHeader has not run yet.
        if (headerView == null || scoreTv == null) {
            return
        }

        val total = data?.data?.score_total!!
        if (total >= 10 && !(data?.data?.score!! < 6f)) {
            scoreTv?.visibility = View.VISIBLE
            scoreFewTv?.visibility = View.GONE
            scoreTv?.text = String.format("%.1f", data?.data?.score)
        } else {
            scoreTv?.visibility = View.GONE
            scoreFewTv?.visibility = View.VISIBLE
        }
        scoreCountTv?.text = "${data?.data?.score_total}人评测"
        val pbs = listOf(headerPb1, headerPb2, headerPb3, headerPb4, headerPb5)
        pbs.forEach {
            it!!.progress = 0
        }
        data?.data?.game_score_counts?.let {
            it.forEach {
                val pb = pbs[it.score - 1]!!
                pb.progress = ((it.total / data?.data?.score_total!!.toFloat()) * 100).toInt()
            }
        }
    }


    fun initAdapter(result: ResponseItem<GameCommentListBean>?) {
        // Drops responses that arrive after the view is gone, since the synthetic view lookups
        // below need a view.
        view ?: return
        // Page 1 resets counts, self info and the adapter's data; later pages only append.
        if (page == 1) {
            totalCount = result?.data?.total ?: 0
            findSelfInfo(result?.data?.data)
            (activity as? GameDetailActivity)?.updateCommentCount(
                totalCount,
                selfInfo
            )
            // An empty first page hides the list and the sort bar and shows the empty view, whose
            // rating bar then serves openCommentTest.
            if (result?.data?.data?.isEmpty() == true) {
                recycler_view.visibility = View.GONE
                ll_sort_type?.visibility = View.GONE
                empty_view.visibility = View.VISIBLE
            } else {
                tv_type_sum?.text = "评测（${totalCount}）"
                commentCountTv?.text = "评测（${totalCount}）"
                recycler_view.visibility = View.VISIBLE
                empty_view.visibility = View.GONE
                ll_sort_type?.visibility = View.VISIBLE
                // The first fill builds the adapter, wires the item callbacks and attaches the
                // header once.
                if (mAdapter == null) {
                    mAdapter = GameDetailCommentListAdapter(
                        R.layout.item_game_detail_comment_list,
                        result?.data?.data?.toMutableList()
                    )
                    setAdapterListener()
                    headerView?.let {
                        mAdapter?.addHeaderView(it)
                    }
                } else {
                    // Clears the end-of-list footer and the old load-more callback from earlier
                    // paging before the new data is used.
                    mAdapter?.removeAllFooterView()
                    mAdapter!!.setNewInstance(result?.data?.data?.toMutableList()!!)
                    mAdapter?.loadMoreModule?.setOnLoadMoreListener(null)
                }

                // Paging is only armed when the page-1 total exceeds PAGE_SIZE. A total of 20 or
                // fewer gets no load-more.
                if ((result?.data?.total ?: 0) > PAGE_SIZE) {
                    mAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        // Compares against the total from page 1. With total 45, pages of 20, 20
                        // and 5 reach 45, and then paging ends and a footer is added.
                        if (mAdapter?.data?.size == result?.data?.total) {
                            mAdapter?.loadMoreModule?.loadMoreEnd(true)
                            if (activity != null) {
                                mAdapter?.let {
                                    val footer = LayoutInflater.from(requireActivity())
                                        .inflate(R.layout.footer_view_v6, recycler_view, false)
                                    it.addFooterView(footer)
                                }
                            }
                        } else {
                            page++
                            loadComments()
                        }
                    }
                }
                recycler_view.adapter = mAdapter
            }
            // With a login token, asks for the user's own comment; the answer goes through
            // updateSelfInfo.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                HttpUtil.getSelfGameComment(
                    this, gameId = (activity as? GameDetailActivity)?.gameId
                        ?: 0L, 2
                )
            }
        } else {
            // Later pages are appended, and the load-more state is released for the next trigger.
            result?.data?.data?.let {
                mAdapter?.addData(it)
            }
            mAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    /**
     * The rating prompt stays visible unless the user already has a comment with content. In that
     * case it is hidden and its stars are cleared.
     */
    fun updateSelfInfo(result: ResponseItem<GameCommentSelfBean>?) {
        selfLayout?.visibility = View.VISIBLE
        if (result?.data?.content != null) {
            selfLayout?.visibility = View.GONE
            headerRatingBar?.setRating(0f)
        }
    }

    // The server first checks that this user may review the game; openCommentTest then opens the editor.
    fun writeReview() {
        HttpUtil.verifyGameComment(this, (activity as GameDetailActivity).gameId, 0)
    }

    /**
     * Opens the editor with the stars picked in whichever rating bar is on screen. The page-level
     * bar is used when the empty view shows; otherwise the header bar is used, and nothing opens
     * if there is no header.
     */
    fun openCommentTest(result: ResponseItem<JsonObject>?) {
        if (empty_view?.visibility == View.VISIBLE) {
            CommentTestActivity.start(
                activity as GameDetailActivity,
                (activity as GameDetailActivity).gameId, ratingBar.rating
            )
        } else if (headerRatingBar != null) {
            CommentTestActivity.start(
                activity as GameDetailActivity,
                (activity as GameDetailActivity).gameId, headerRatingBar!!.rating
            )
        }
    }


    fun setAdapterListener() {
        // Each callback is routed by what its code calls, listed below, and not by its name.
        mAdapter?.setOnMyClickListener(object : GameCommentListener {
            override fun onCommentPraise(dataBean: GameCommentListBean.CommentBean) {
                onStarClick(dataBean, 7)

            }

            // Requires login, then opens the personal page of the comment's author.
            override fun onCommentShare(dataBean: GameCommentListBean.CommentBean) {

                if (activity != null) {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        (activity as GameDetailActivity).oneLoginRequestToken()
                    } else {
                        PersonalPageActivity.start(
                            activity as GameDetailActivity,
                            dataBean.user?.id.toString()
                        )
                    }

                }
            }

            // Goes to onDeleteComment, which asks for confirmation before deleting.
            override fun onCommentTagClick(dataBean: GameCommentListBean.CommentBean) {
                onDeleteComment(dataBean)
            }

            // Requires login, then opens the host's report popup for this comment.
            override fun onCommentDelete(dataBean: GameCommentListBean.CommentBean) {
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    (activity as? GameDetailActivity)?.oneLoginRequestToken()
                } else {
                    reportComment(dataBean)
                }
            }

            override fun onCommentExpand(dataBean: GameCommentListBean.CommentBean) {
                if (activity != null) {
                    CommentDetailActivity.start(
                        (activity as GameDetailActivity),
                        dataBean.id, 0
                    )
                }
            }


            override fun onCommentReply(dataBean: GameCommentListBean.CommentBean) {
                if (activity != null) {
                    if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                        (activity as GameDetailActivity).oneLoginRequestToken()
                    } else {
                        CommentTestActivity.start(
                            activity as GameDetailActivity,
                            (activity as GameDetailActivity).gameId
                        )
                    }
                }
            }

            // Goes to onCommentLike, which sends collectComment.
            override fun onCommentReport(dataBean: GameCommentListBean.CommentBean) {
                onCommentLike(dataBean)

            }
        })
    }

    /**
     * 举报评论
     */
    fun reportComment(dataBean: GameCommentListBean.CommentBean) {
        (activity as? SlyActivity)?.showReportPopup(2, dataBean.id.toString())
    }

    /**
     * Requires login, then sends a collect request for the comment.
     */
    fun onCommentLike(dataBean: GameCommentListBean.CommentBean) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as GameDetailActivity).oneLoginRequestToken()
        } else {
            HttpUtil.collectComment(
                this, dataBean.id, bean = dataBean,
                2
            )
        }
    }

    /**
     * 点赞评论
     */
    fun onStarClick(dataBean: GameCommentListBean.CommentBean, requestId: Int) {
        /**
         * 判断是否登陆
         */
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as GameDetailActivity).oneLoginRequestToken()
        } else {
            // Requires login first. The requestId passed in (7 from the list) is forwarded with
            // the request.
            HttpUtil.starGameComment(this, commentId = dataBean.id, dataBean, requestId)
        }
    }


    /**
     * 点击了删除评论
     */
    fun onDeleteComment(dataBean: GameCommentListBean.CommentBean) {
        // The popup is stored on the activity. Only the ok_tv button sends the delete request; any
        // other click sends nothing.
        if (activity != null) {
            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                (activity as GameDetailActivity).oneLoginRequestToken()
            } else {
                (activity as GameDetailActivity).mCommonPopupV2 = CommonPopupV2(
                    activity as GameDetailActivity,
                    "删除评测", "删除评测后，会同时删除所有评论，确定删除评测吗？", "取消", "确定"
                )
                (activity as GameDetailActivity).mCommonPopupV2?.setClickListener(
                    object : ClickListener {
                        override fun onClick(v: View?) {
                            if (v != null && v.id == R.id.ok_tv) {
                                HttpUtil.deleteGameComment(
                                    this@GameDetailCommentFragment,
                                    commentId = dataBean.id, dataBean,
                                    2
                                )
                            }
                        }
                    })
                // Back and outside touches are disabled, so the dialog closes only through its
                // buttons.
                XPopup.Builder(activity as GameDetailActivity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom((activity as GameDetailActivity).mCommonPopupV2)
                    .show()
            }
        }
    }


    /**
     * Keeps selfInfo in step after a star (self = false) or collect (self = true) toggle of the
     * user's own comment, then tells the host.
     */
    fun updateCommentState(
        comment_id: Long,
        self: Boolean = false,
        requestId: Int = 3
    ) {
        // Does nothing unless the toggled comment is the user's own.
        if (selfInfo != null && selfInfo!!.id == comment_id) {
            // In hot sort, selfInfo's counters are not changed here, and only the host is
            // notified.
            if (sortByKey == SORT_BY_STAR) {
                // A star with requestId 3 on an already-starred own comment shows it via
                // showFirstCommentData instead of updateComment.
                if (!self && requestId == 3 && selfInfo!!.stared) {
                    (activity as? GameDetailActivity)?.showFirstCommentData(selfInfo!!)
                    return
                }
            } else {
                // In other sorts the flags are flipped here. For example, star_num 4 with stared
                // false becomes 5 with stared true.
                if (self) {
                    selfInfo!!.collected = !selfInfo!!.collected
                } else {
                    // A newly added star with requestId 3 goes to showFirstCommentData and skips
                    // updateComment.
                    var added = false
                    if (selfInfo!!.stared) {
                        selfInfo!!.star_num--
                    } else {
                        selfInfo!!.star_num++
                        added = true
                    }
                    selfInfo!!.stared = !selfInfo!!.stared
                    if (requestId == 3 && added) {
                        (activity as? GameDetailActivity)?.showFirstCommentData(selfInfo!!)
                        return
                    }
                }
            }
            (activity as? GameDetailActivity)?.updateComment(selfInfo!!)
        }
    }

    /**
     * Called on each page-1 result to set or refresh selfInfo.
     */
    fun findSelfInfo(list: List<GameCommentListBean.CommentBean>? = null) {
        // In hot sort, selfInfo is replaced by the first comment flagged self, or null if none is
        // on page 1.
        if (sortByKey == SORT_BY_STAR) {
            var found: GameCommentListBean.CommentBean? = null
            if (list != null) {
                for (comment in list) {
                    if (comment.self) {
                        found = comment
                        break
                    }
                }
            }
            selfInfo = found
        } else {
            // In other sorts, the kept selfInfo only takes its collected flag from a matching id
            // in the new list.
            val current = selfInfo
            if (current != null && list != null) {
                for (comment in list) {
                    if (current.id == comment.id) {
                        current.collected = comment.collected
                        break
                    }
                }
            }
        }
    }

    fun onScoreDataLoad(dataS: ResponseItem<GameCommentScoreBean>?) {
        // A page rebuilt while its answer was on the way (the detail page answered twice) has no view; its new view asks again.
        view ?: return
        // Throws if the response has no score_total.
        scoreTotal = dataS?.data?.score_total!!
        updateScore(dataS)
        updateHeaderScore(dataS)
    }

    /**
     * Uses the same verify call as writeReview but with the 2 argument in place of 0.
     */
    fun requestScore() {
        HttpUtil.verifyGameComment(
            baseView = this,
            id = (activity as GameDetailActivity).gameId,
            2
        )
    }

    /**
     * 收藏或者取消收藏列表中的评论
     */
    fun toggleCollect(dataBean: GameCommentListBean.CommentBean) {
        // Flips collected on the adapter's copy with a matching id. If no row matches, the list
        // and toast are skipped, but selfInfo is still updated.
        val targetBean = mAdapter?.data?.find { it.id == dataBean.id }
        targetBean?.let {
            it.collected = !it.collected
            if (it.collected) {
                showToastWithIcon("收藏成功", R.mipmap.icon_tips_success)
            } else {
                showToastWithIcon("取消收藏成功", R.mipmap.icon_tips_success)
            }
            mAdapter?.notifyCommentChanged(targetBean)

        }
        updateCommentState(dataBean.id, self = true)
    }

    /**
     * 点赞或者取消点赞列表中的评论
     */
    fun toggleStar(
        dataBean: GameCommentListBean.CommentBean?,
        requestId: Int = 7
    ) {
        // A null bean is ignored, and no state is changed.
        if (null == dataBean) {
            return
        }
        // Flips the star and adjusts star_num on the list row; the added flag records whether a
        // star was added.
        val targetBean = mAdapter?.data?.find { it.id == dataBean.id }
        if (targetBean != null) {
            var added = false
            if (targetBean.stared) {
                targetBean.star_num--
            } else {
                targetBean.star_num++
                added = true
            }

            targetBean.stared = !targetBean.stared

            mAdapter?.let {

                // Stops at the first row with a matching id. A new star with requestId 7 only
                // refreshes the count; any other case replaces the row.
                run loop@{
                    it.data.forEachIndexed { index, commentBean ->
                        if (commentBean.id == targetBean.id) {
                            if (requestId == 7 && added) {
                                mAdapter?.updateStarCount(targetBean)
                            } else {
                                mAdapter?.setData(index, targetBean)
                            }
                            return@loop
                        }
                    }
                }
            }
        }

        // Runs even when no list row matched, so the user's own comment still stays in sync.
        updateCommentState(dataBean.id, requestId = requestId)
    }




    /**
     * 根据回传的评论数据更新列表
     */
    fun onCommentSent(comment: String, extra: Long) {
        // The comment arrives as JSON and is parsed into a GameCommentItemBean. extra is the id of
        // the comment to update.
        val updateComment = GsonUtils.fromJson(comment, GameCommentItemBean::class.java)
        mAdapter?.updateCommentState(updateComment, extra)
        updateCommentStat(extra, updateComment)
    }

    /**
     * Copies the counters into selfInfo when extra is the user's own comment. stared, star_num and
     * collected must be non-null, or this throws.
     */
    fun updateCommentStat(comment_id: Long, updateComment: GameCommentItemBean) {
        if (selfInfo != null && selfInfo!!.id == comment_id) {
            selfInfo!!.stared = updateComment.stared!!
            selfInfo!!.star_num = updateComment.star_num!!
            selfInfo!!.collected = updateComment.collected!!
            selfInfo!!.reply_num = updateComment.reply_num
            (activity as? GameDetailActivity)?.bindCommentList(selfInfo!!)
        }
    }

    /**
     * 评论删除
     */
    fun onCommentDeleted(commentId: Long) {
        // Deletion triggers a full reload of score and page 1 rather than removing the row in
        // place.
        loadReGameInfo()
    }

    /**
     * Reloads score and page 1, so counts and selfInfo are rebuilt from new responses.
     */
    fun updateCommentCountOnSave(data: GameCommentListBean.CommentBean) {
        loadReGameInfo()
    }

}
