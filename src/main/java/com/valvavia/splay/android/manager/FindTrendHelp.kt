/*
 * Runs the trend feed: it sends list, recommend, star, delete, follow and comment requests through
 * HttpUtil, SocialApi and GameStartRequester, and its handle* methods take the responses and fill
 * mAdapter. Recommended feeds work in two steps: refreshPosts fetches post ids, handleRecommendIds
 * keeps the unseen ones, fetchRecommendBatch asks for their posts in batches, and handlePostList
 * merges them. Group and user feeds page by number through requestGroupPostList, handleGroupPosts
 * and handleLoadMore. Each post batch starts a follow-state lookup that updateFollowUsers pushes
 * into the adapter. Commenting goes from onComment through the registered launcher to
 * onSelectResult and commentReplySubmit, with the post kept in trend until handleReplyResult
 * raises its reply count. The fields page, type, ids, recommendIndex, trend and clickedView carry
 * state between these steps, so location and registerForResult must be set before the adapter is
 * used.
 */
package com.valvavia.splay.android.manager

import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.social.api.SocialApi
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommentInputActivity
import com.valvavia.sly.android.activity.PartyFriendListActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.comment.GameCommentReplyListBean
import com.valvavia.sly.android.bean.community.group.CommunityGroupPostListBean
import com.valvavia.sly.android.bean.community.group.Data
import com.valvavia.sly.android.common.GlideImageLoader
import com.valvavia.sly.android.common.RequestLogger
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.dialog.FirstCommentPopup
import com.valvavia.sly.android.dialog.LoadingDialog
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.StringUtil
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.activity.TopicSquareActivity
import com.valvavia.splay.android.activity.TrendDetailActivity
import com.valvavia.splay.android.activity.im.P2PChatActivity
import com.valvavia.splay.android.adapter.find.FindTrendAdapter
import com.valvavia.splay.android.bean.TrendBean
import com.valvavia.splay.android.bean.find.FollowUidAndPlayGameBean
import com.valvavia.splay.android.bean.find.TopicListBean
import com.valvavia.splay.android.popup.CommonCenterPopup
import com.valvavia.splay.android.popup.personal.UserAddPopup
import com.valvavia.splay.android.view.FindTrendView
import com.valvavia.splay.android.view.PersonalTrendView
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.format
import id.zelory.compressor.constraint.quality
import id.zelory.compressor.constraint.resolution
import id.zelory.compressor.constraint.size
import java.io.File
import java.util.Date
import kotlinx.coroutines.launch

class FindTrendHelp : RequestLogger() {

    /**
     * PAGE_SIZE sizes user and group post pages and is also the id count above which a refresh
     * turns on load-more. LIST_PAGE_SIZE sizes topic post pages and is the default recommend
     * batch. REFRESH_REQUEST_ID marks a pull-to-refresh round trip, so handlers replace data
     * rather than append it.
     */
    companion object {
        const val PAGE_SIZE = 20
        const val REFRESH_REQUEST_ID = 32769
        const val LIST_PAGE_SIZE = 20
    }

    /**
     * ids
     */
    private val ids = arrayListOf<String>()

    /**
     * current id index
     */
    private var recommendIndex = 0
    /**
     * Number of ids packed into one recommend request. The ids list grows across loads, and
     * refreshPosts(refresh = true) is the only call here that clears it and recommendIndex.
     */
    private var recommendPageSize = LIST_PAGE_SIZE

    /**
     * pager
     */
    private var page = 1

    /**
     * type
     */
    private var type = 0

    /**
     * Sort key for topic post lists, kept so that later pages repeat the same query.
     */
    private var sortType = ""

    /**
     * topic group id
     */
    private var groupId = 0L

    /**
     * location
     */
    var location = 0

    /**
     * target user id
     */
    var targetUserId: Long? = null

    /**
     * current post
     */
    private var trend: TrendBean? = null

    /**
     * selected image
     */
    private val selectedImages = arrayListOf<String>()

    /**
     * loading diaog
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Merged follow-state list handed to the adapter. It stays null until a lookup returns users,
     * and a response without a user list leaves it unchanged.
     */
    private var followUsers: MutableList<FollowUidAndPlayGameBean.User>? = null

    /**
     * callback
     */
    var callback: Consumer<Any>? = null

    /**
     * current clicked view
     */
    private var clickedView: View? = null

    /**
     * launcher
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    /**
     * Built on first access with the value location has at that moment, so location must be set
     * before mAdapter is read. The listener routes card actions to screens, popups and requests.
     * Most actions look up the top activity and do nothing when there is none.
     */
    val mAdapter: FindTrendAdapter by lazy {
        FindTrendAdapter(location).apply {
            mOnTrendListener = object : FindTrendHelp.OnTrendListener {
                override fun onAddFriend(dataBean: TrendBean, view: View?) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        val userAddPopup = UserAddPopup((activity as SlyActivity), dataBean.userId)
                        // Only the success value is handled: the button that was passed in is
                        // hidden, the post's follow flag is set and the whole list is redrawn.
                        // Other callback values are ignored.
                        userAddPopup.mCallback = Consumer { pair ->
                            when (pair.first!!) {
                                UserAddPopup.CallbackType.USER_ADD_SUCCESS.value -> {
                                    view?.visibility = View.GONE
                                    dataBean.userFollowAndPlayGame?.isFollow = true
                                    mAdapter.notifyDataSetChanged()
                                    EventReporter.trackClick(
                                        ActivityUtils.getTopActivity(), null, "发现", "添加好友成功（单向）", null
                                    )
                                }
                            }
                        }
                        userAddPopup.showDialog()
                    }
                }

                override fun onDetail(dataBean: TrendBean, fromComment: Boolean) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        TrendDetailActivity.start(
                            activity,
                            dataBean.id,
                            autoSoftInput = fromComment
                        )
                        // Tracking runs only when the detail is opened plainly, not from the
                        // comment button. Location 1 reports under a different page label and
                        // includes the post id.
                        if (!fromComment) {
                            if (this@FindTrendHelp.location == 1) {
                                EventReporter.trackClick(
                                    ActivityUtils.getTopActivity(),
                                    null,
                                    "我的",
                                    "动态-查看详情",
                                    dataBean.id.toString()
                                )
                            } else {
                                EventReporter.trackClick(
                                    ActivityUtils.getTopActivity(), null, "发现", "动态卡片点击", null
                                )
                            }
                        }
                    }
                }

                override fun onChat(dataBean: TrendBean) {
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        P2PChatActivity.startWithUserId(activity, dataBean.userId.toString())
                    }
                }

                override fun onMoreAction(dataBean: TrendBean, text: String) {
                    // text is the menu label the adapter passes in, and labels other than the four
                    // below are ignored. Pin and unpin both call setPostTop, with 1 and 0.
                    when (text) {
                        "置顶" -> {
                            GameStartRequester.setPostTop(
                                this@FindTrendHelp,
                                dataBean.id,
                                1
                            )
                        }

                        "取消置顶" -> {
                            GameStartRequester.setPostTop(
                                this@FindTrendHelp,
                                dataBean.id,
                                0
                            )
                        }

                        "举报" -> {
                            val activity = ActivityUtils.getTopActivity()
                            if (activity != null) {
                                (activity as SlyActivity).showReportPopup(11, dataBean.id.toString())
                            }
                        }

                        "删除" -> {
                            val activity = ActivityUtils.getTopActivity()
                            if (activity != null) {
                                val commonCenterPopup = CommonCenterPopup(activity,
                                    "删除动态", "删除动态后，会同时删除所有评论，确定删除动态吗？",
                                    "取消", "确定")
                                // Deletion waits for confirmation. Only a click on the popup's
                                // ok_tv sends deletePost, and any other click sends nothing.
                                commonCenterPopup.mOnClickListener = object :
                                    DebouncedClickListener() {
                                    override fun onDebouncedClick(v: View?) {
                                        if (v != null && v.id == R.id.ok_tv) {
                                            HttpUtil.deletePost(
                                                this@FindTrendHelp, dataBean.id, null, 0
                                            )
                                        }
                                    }
                                }
                                commonCenterPopup.showPopup()
                            }
                        }
                    }
                }

                override fun onComment(dataBean: TrendBean) {
                    // trend is kept so onSelectResult knows which post the typed comment belongs
                    // to and handleReplyResult knows whose count to raise. If registerForResult
                    // was never called, launcher is null and no input screen opens, but the click
                    // is still tracked.
                    trend = dataBean
                    launcher?.let { launcher ->
                        CommentInputActivity.launchForResult(
                            ActivityUtils.getTopActivity(), launcher, dataBean.id,
                            showImage = true
                        )
                    }
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null, "我的", "动态-评论", dataBean.id.toString()
                    )
                }

                override fun onShare(dataBean: TrendBean) {
                    (ActivityUtils.getTopActivity() as? SlyActivity)?.let { activity ->
                        activity.mShareHelper?.shareTrend(dataBean)
                    }
                    EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "发现", "动态分享", null)
                }

                override fun onStar(dataBean: TrendBean, view: View?) {
                    // clickedView lets toggleStar update this card in place. The event label is
                    // read from the adapter's stared flag before toggleStar flips it, so a post
                    // that is already starred reports the cancel label.
                    clickedView = view
                    HttpUtil.starPost(
                        this@FindTrendHelp,
                        dataBean.id, null, 0
                    )
                    if (this@FindTrendHelp.location != 1) {
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "发现",
                            if (mAdapter.data.firstOrNull { it.id == dataBean.id }?.stared == true) "动态取消点赞" else "动态点赞",
                            null
                        )
                    } else {
                        EventReporter.trackClick(
                            ActivityUtils.getTopActivity(),
                            null,
                            "我的",
                            "动态-戳一戳",
                            dataBean.id.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * topic adapter
     */
    val mTopicAdapter by lazy {
        // The click listener is attached only if a top activity exists on first access, and that
        // captured activity serves every later click. An item id of -1L is the trailing tile that
        // handleTopicList appends: it opens the topic square, while other items open their own
        // group.
        val adapter = initTopicAdapter()
        ActivityUtils.getTopActivity()?.let { activity ->
            adapter.setOnItemClickListener { _, _, position ->
                if (adapter.data[position].id == -1L) {
                    TopicSquareActivity.start(activity)
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null,
                        "发现",
                        "更多话题",
                        null
                    )
                } else {
                    TopicGroupActivity.start(activity, adapter.data[position].id)
                    EventReporter.trackClick(
                        ActivityUtils.getTopActivity(), null,
                        "发现",
                        "话题列表",
                        null
                    )
                }
            }
        }
        adapter
    }

    /**
     * show footer
     */
    fun setFooter() {
        Log.i("FindTrendHelp", "loc=$location, ${mAdapter.data.lastOrNull()?.id}", Throwable())
        // Only location 1 gets this footer.
        if (location != 1) {
            return
        }
        mAdapter.removeEmptyView()
        // The footer is inflated once per adapter. footerWithEmptyEnable keeps it visible when
        // there are no posts, which is the case when handleGroupPosts calls this after an empty
        // first page.
        if (!mAdapter.hasFooterLayout()) {
            mAdapter.footerWithEmptyEnable = true
            val view = LayoutInflater.from(ActivityUtils.getTopActivity())
                .inflate(com.valvavia.sly.android.R.layout.personal_trend_view_footer, null)
            // Falls back to user id 0 when no target is set.
            // loadProfile has no isCallback flag: the callback is always delivered, so the argument is dropped.
            UserProfileUtil.getInstance().loadProfile(
                targetUserId ?: 0L
            ) { info ->
                val time = info.createdAt
                // createdAt is split at its first space into date and time. For a value shaped
                // "yyyy-MM-dd HH:mm:ss", text3 gets "HH:mm", date_day gets "dd", date_month gets
                // "MM" plus a suffix, and year is "yyyy". A null createdAt gives an empty date and
                // a null time.
                val date: String = time?.substringBefore(" ").orEmpty()
                val hour = time?.substringAfter(" ")
                view.findViewById<TextView>(com.valvavia.sly.android.R.id.text3)?.text =
                    hour?.substringBeforeLast(":")
                view.findViewById<TextView>(com.valvavia.sly.android.R.id.date_day)?.text =
                    date.substringAfterLast("-")
                view.findViewById<TextView>(com.valvavia.sly.android.R.id.date_month)?.text =
                    "${date.substringBeforeLast("-").substringAfter("-")}月"
                val nowTime = TimeUtils.date2String(Date())
                val year = date.substringBefore("-")
                view.findViewById<View>(com.valvavia.sly.android.R.id.date_year_container)?.let {
                    // The year block shows only when no post was recorded for that year and the
                    // year differs from the part of TimeUtils.date2String(Date()) before its first '-'.
                    it.visibility = if (PersonalTrendView.trendTimeMap[year] == null
                        && !TextUtils.equals(year, nowTime.substringBefore("-"))
                    ) View.VISIBLE else View.GONE
                }
                // sameDay is true only when createdAt has the same length as the current-time
                // string and its year is not the current one. It controls both year labels, which
                // show the same year with and without a suffix.
                val sameDay =
                    time?.length == nowTime.length && !TextUtils.equals(
                        year,
                        nowTime.substringBefore("-")
                    )
                view.findViewById<TextView>(com.valvavia.sly.android.R.id.date_year)?.let {
                    it.visibility = if (sameDay) View.VISIBLE else View.GONE
                    it.text = "${year}年"
                }
                view.findViewById<TextView>(com.valvavia.sly.android.R.id.date_year1)?.let {
                    it.visibility = if (sameDay) View.VISIBLE else View.GONE
                    it.text = year
                }
                view.findViewById<TextView>(com.valvavia.sly.android.R.id.text4)?.text = "入住咪特游"
            }
            mAdapter.setFooterView(view)
        }
    }

    /**
     * update follow user
     */
    fun updateFollowUsers(
        data: ResponseItem<FollowUidAndPlayGameBean>?,
        requestId: Int
    ) {
        // A type 1 first page or a refresh replaces the list. Otherwise new users go in front of
        // the old ones and duplicate userIds are dropped, keeping the first occurrence: old [A, B]
        // plus new [B2, C] gives [B2, C, A], where B2 shares B's userId. A response without users
        // keeps the old list.
        followUsers = if ((type == 1 && page == 1) || requestId == REFRESH_REQUEST_ID) {
            data?.data?.userList?.toMutableList()
        } else {
            data?.data?.userList?.toMutableList()?.let { list ->
                followUsers?.let {
                    it.addAll(0, list)
                    return@let it.distinctBy { user -> user.userId }.toMutableList()
                } ?: list
            } ?: followUsers
        }
        mAdapter.followUsers = followUsers
        mAdapter.notifyDataSetChanged()
    }

    fun handlePostList(
        data: ResponseItem<CommunityGroupPostListBean>?,
        requestId: Int = 0
    ) {
        // A refresh replaces the list and sets the empty view. Load-more is wired to the next
        // recommend batch only when more than PAGE_SIZE ids are known, so with PAGE_SIZE ids or
        // fewer this call sets no listener.
        if (requestId == REFRESH_REQUEST_ID) {
            // refresh request
            showEmptyView()
            if (ids.size > PAGE_SIZE) {
                mAdapter.loadMoreModule.setOnLoadMoreListener {
                    fetchRecommendBatch()
                }
            }
            mAdapter.setList(data?.data?.data)
        } else {
            // Appended posts skip any id already in the adapter, so overlapping batches add no
            // duplicate cards. Each incoming post is checked against the whole adapter list.
            // loadMoreComplete runs even when the body is null.
            data?.data?.data?.let {
                val list: MutableList<Data> = ArrayList()
                for (i in it) {
                    var flag = true
                    for (data in mAdapter.data) {
                        if (data.id == i.id) {
                            flag = false
                            break
                        }
                    }
                    if (flag) list.add(i)
                }
                mAdapter.addData(list)
            }
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        // The batch's distinct author ids, joined with commas, go to the follow-state lookup, and
        // requestId is passed along as flag.
        data?.data?.data?.map { it.user_id }?.distinct()?.joinToString(",")?.let {
            SocialApi.getFollowInUids(this, it, flag = requestId)
        }
    }

    fun handleGroupPosts(
        data: ResponseItem<CommunityGroupPostListBean>?,
        requestId: Int = 0
    ) {
        // Unlike handlePostList, every response here resets the empty view, and paging is by page
        // number instead of by ids.
        showEmptyView()
        if (page == 1) {
            // The listener is set on page 1 and captures that first response. handleLoadMore
            // therefore checks every later page against the total from page 1.
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                handleLoadMore(data)
            }
            data?.data?.data?.let {
                recordPostDates(it)
            }
            mAdapter.setList(data?.data?.data)
            // An empty first page gets the footer at once, which only location 1 shows.
            if (mAdapter.data.isEmpty()) {
                setFooter()
            }
        } else {
            data?.data?.data?.let {
                recordPostDates(it)
                mAdapter.addData(it)
            }
            mAdapter.loadMoreModule.loadMoreComplete()
        }
        data?.data?.data?.map { it.user_id }?.distinct()?.joinToString(",")?.let {
            SocialApi.getFollowInUids(this, it)
        }
    }

    /**
     * For each year in updated_at, keeps the id of the first post seen from that year in the map
     * shared through PersonalTrendView. Later posts from the same year, including ones on later
     * pages, leave the entry alone, and this class never clears the map.
     */
    private fun recordPostDates(list: List<Data>) {
        list.forEach { post ->
            val year = post.updated_at?.substringBefore(" ")?.substringBefore("-")
            if (year != null && PersonalTrendView.trendTimeMap[year] == null) {
                PersonalTrendView.trendTimeMap[year] = post.id
            }
        }
    }

    /**
     * Removes the first card with that id. An id that isn't shown changes nothing.
     */
    fun removePost(postId: Long) {
        mAdapter.data.firstOrNull { it.id == postId }?.let {
            mAdapter.remove(it)
        }
    }

    /**
     * A null body is ignored. Only ids not already known are appended, in their order. New ids
     * start the next batch with the same requestId. When nothing is new, a non-empty list is
     * marked as ended, and an empty one is cleared and shows the empty view.
     */
    fun handleRecommendIds(
        res: ResponseItem<List<String>>?,
        requestId: Int
    ) {
        val list = res?.data ?: return
        val newIds = list.filter { id -> ids.none { it == id } }.also { ids.addAll(it) }
        if (newIds.isNotEmpty()) {
            fetchRecommendBatch(requestId)
        } else if (mAdapter.data.size > 0) {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            mAdapter.setList(null)
            showEmptyView()
        }
    }

    private fun handleLoadMore(res: ResponseItem<CommunityGroupPostListBean>?) {
        val total = res?.data?.total ?: 0
        // Stops once the pages fetched would cover total. With total 45, page 2 gives 40, which is
        // below 45, so page 3 is requested. Then 60 >= 45 ends loading.
        if (page * PAGE_SIZE >= total) {
            setFooter()
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // page is raised before the call because both request paths read the field.
            page++
            requestGroupPostList(type, targetUserId?.toString())
        }
    }

    fun toggleStar(postId: Long) {
        // Applies a star toggle locally. The count moves by one against the current flag and then
        // the flag flips, so a starred post with 5 stars becomes unstarred with 4. An unknown id
        // is ignored.
        val index = mAdapter.data.indexOfFirst { it.id == postId }
        if (index < 0) return
        val bean = mAdapter.data[index]
        if (bean.stared) {
            bean.star_num = bean.star_num - 1
        } else {
            bean.star_num = bean.star_num + 1
        }
        bean.stared = !bean.stared
        // If the view last recorded by onStar is one of the two known card views, only that view
        // is updated. Otherwise the row is rebound through setData. clickedView is not cleared
        // afterwards.
        when (clickedView) {
            is FindTrendView -> {
                (clickedView as FindTrendView).updateStar(bean.stared, bean.star_num)
            }

            is PersonalTrendView -> {
                (clickedView as PersonalTrendView).updateStarState(bean.stared, bean.star_num)
            }

            else -> {
                mAdapter.setData(index, bean)
            }
        }
    }

    fun handleDeleteResult(data: ResponseItem<Any>?) {
        // After a successful delete, the feed reloads from page 1 with the current type and target
        // user instead of removing one card.
        if (data?.isSuccess == true) {
            resetPage()
            requestGroupPostList(type, targetUserId?.toString())
        } else {
            GameToast.showUnusualToast(data?.message)
        }
    }

    /**
     * handle reply result
     */
    fun handleReplyResult(
        result: ResponseItem<GameCommentReplyListBean.CommentBean>?,
        postId: Long = -1L
    ) {
        // Without a SlyActivity on top, nothing happens: the dialog stays open and nothing is
        // tracked.
        val activity = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        selectedImages.clear()
        // end(65537) dismisses the upload dialog that commentReplySubmit opened and notifies
        // callback.
        end(65537)
        result?.data?.let {
            if (it.first_reply == 1) {
                FirstCommentPopup(activity).showPopup()
            }
            // The reply count of the post saved in trend goes up by one. The notified position is
            // shifted by headerLayoutCount, because adapter positions include header rows.
            mAdapter.data.forEachIndexed { index, item ->
                trend?.let {
                    if (item.id == it.id) {
                        item.reply_num = item.reply_num + 1
                        mAdapter.notifyItemChanged(index + mAdapter.headerLayoutCount)
                    }
                }
            }
        }
        EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "发现", "动态评论成功", null)
    }

    fun commentReplySubmit(postID: Long, text: String?, reply_id: Long = -1L) {
        val aty = ActivityUtils.getTopActivity() as? SlyActivity ?: return
        // start(65537) opens the upload dialog, and handleReplyResult or an error on 65540 closes
        // it. Only the first selected image is sent.
        start(65537)
        if (selectedImages.size > 0) {
            val imagefile = File(selectedImages[0])
            // Files over 1.5 MiB (1,572,864 bytes) are compressed on the activity's lifecycleScope
            // to JPEG within 1280 by 720 at quality 80, aiming at that same byte size. The request
            // starts only after compression finishes.
            if (imagefile.length() > 1.5 * 1024 * 1024) {
                aty.lifecycleScope.launch {
                    val compressedImageFile = Compressor.compress(aty, imagefile) {
                        resolution(1280, 720)
                        quality(80)
                        format(Bitmap.CompressFormat.JPEG)
                        size((1.5 * 1024 * 1024).toLong())
                    }
                    HttpUtil.publishComment(
                        this@FindTrendHelp, postID, text, reply_id, compressedImageFile,
                        65540
                    )
                }
            } else if (imagefile.extension == "webp") {
                aty.lifecycleScope.launch {
                    val compressedImageFile = Compressor.compress(aty, imagefile) {
                        resolution(1280, 720)
                        quality(100)
                        format(Bitmap.CompressFormat.JPEG)
                    }
                    HttpUtil.publishComment(
                        this@FindTrendHelp, postID, text, reply_id, compressedImageFile,
                        65540
                    )
                }
            } else {
                HttpUtil.publishComment(
                    this@FindTrendHelp, postID, text, reply_id, imagefile,
                    65540
                )
            }
        } else {
            HttpUtil.publishComment(
                this@FindTrendHelp, postID, text, reply_id,
                whatId = 65540
            )
        }
    }

    fun handleTopicList(data: ResponseItem<TopicListBean>?) {
        // One extra entry with id -1L is appended at the end. initTopicAdapter draws it as the
        // more-topics tile, and mTopicAdapter's click opens the topic square. A null response
        // leaves only that tile.
        mTopicAdapter.setList((data?.data?.data ?: listOf()).toMutableList().apply {
            add(TopicListBean.Data(null, null, null, null, null, null, null, -1L, "热门话题", null))
        })
    }

    private fun onSelectResult(result: ActivityResult) {
        // The input screen returns text, an image path and an optional reply id as extras. If
        // StringUtil treats both text and image as empty, nothing is submitted and the previous
        // selectedImages stay.
        val text = result.data?.getStringExtra("RESULT_TEXT")
        val resultImage = result.data?.getStringExtra("RESULT_IMAGE")
        if (StringUtil.isEmpty(text) && StringUtil.isEmpty(resultImage)) {
            return
        }
        selectedImages.clear()
        if (!resultImage.isNullOrEmpty()) {
            selectedImages.add(resultImage)
        }
        // A reply id of 0 or a missing one posts on the post itself, through commentReplySubmit's
        // default of -1L. A positive id replies to that comment. Nothing is sent if onComment
        // never set trend.
        val replyId = result.data?.getLongExtra("RESULT_REPLY_ID", 0L) ?: 0L
        trend?.let { trend ->
            if (replyId > 0L) {
                commentReplySubmit(trend.id, text, replyId)
            } else {
                commentReplySubmit(trend.id, text)
            }
        }
    }

    /**
     * A batch is sent only while at least one id is unread. Otherwise a fresh id list is fetched.
     * For example, 45 ids are sent as batches of 20, 20 and 5, each as "a,b,c," with a trailing
     * comma.
     */
    fun fetchRecommendBatch(requestId: Int = 0) {
        // recommendIndex points at the first id not yet sent and only moves forward. Each id
        // therefore goes out once, until refreshPosts(refresh = true) resets both.
        if (ids.size > recommendIndex) {
            var str = ""
            for (i in 0 until recommendPageSize) {
                if (recommendIndex >= ids.size) {
                    break
                }
                str += ids[recommendIndex] + ","
                recommendIndex++
            }
            HttpUtil.requestRecommendPostList(this, str, requestId)
        } else {
            refreshPosts(type)
        }
    }

    fun requestPostList(groupId: Long = -1L, sortType: String, type: Int = 1, requestId: Int = 0) {
        // The arguments are stored so a later requestGroupPostList with type 4 repeats the same
        // topic query. page is read from the field and is not reset here.
        this.type = type
        this.groupId = groupId
        this.sortType = sortType
        HttpUtil.requestTopicPostList(
            this,
            groupId,
            sortType,
            page,
            LIST_PAGE_SIZE,
            requestId
        )
    }

    /**
     * Binds TopicListBean.Data rows into item_find_topic_view. The -1L entry shows a fixed icon
     * and fixed texts, with the label and title image hidden. Other rows load their avatar and
     * show their name and discussion count.
     */
    fun initTopicAdapter(): BaseQuickAdapter<TopicListBean.Data, BaseViewHolder> {

        return object : BaseQuickAdapter<TopicListBean.Data, BaseViewHolder>(R.layout.item_find_topic_view) {
            override fun convert(holder: BaseViewHolder, item: TopicListBean.Data) {
                if (item.id == -1L) {
                    holder.setImageResource(R.id.topicImg, R.drawable.ic_topic_default)
                    holder.setText(R.id.topicTitle, "热门话题")
                    holder.setGone(R.id.topicLabel, true)
                    holder.setText(R.id.topicRemark, "查看更多话题")
                    holder.setGone(R.id.topicTitleImg, true)
                } else {
                    GlideImageLoader.instance.displayPlaceholder(
                        context,
                        item.avatar,
                        holder.getView<ImageView>(R.id.topicImg)
                    )
                    holder.setText(R.id.topicTitle, item.name.toString())
                    holder.setGone(R.id.topicLabel, false)
                    holder.setGone(R.id.topicTitleImg, false)
                    // Only the first comma-separated value of flag picks the label icon. A null
                    // flag or any other value hides the label.
                    when (item.flag?.split(",")?.get(0)) {
                        "1" -> {
                            //新鲜
                            holder.setImageResource(R.id.topicLabel, R.drawable.ic_new_topic)
                        }
                        "2" -> {
                            //火爆
                            holder.setImageResource(R.id.topicLabel, R.drawable.ic_hot_topic)
                        }
                        "3" -> {
                            //活动
                            holder.setImageResource(R.id.topicLabel, R.drawable.ic_activity_topic)
                        }
                        else -> {
                            holder.setGone(R.id.topicLabel, true)
                        }
                    }
                    holder.setText(R.id.topicRemark, "${item.discussNum} 条讨论")
                }
            }
        }
    }

    /**
     * requestId is ignored. Every call dismisses the loading dialog, if one exists, and calls
     * callback with null.
     */
    override fun end(requestId: Int) {
        loadingDialog?.dismiss()
        callback?.accept(null)
    }

    /**
     * A failed comment publish (65540) closes the upload dialog and shows the error text when
     * there is one. On other requests, an ApiException with code 20130 shows the empty view with a
     * fixed message. Other errors get only the base handling.
     */
    override fun error(error: Throwable?, requestId: Int) {
        super.error(error, requestId)
        if (requestId == 65540) {
            end(65537)
            if (!StringUtil.isEmpty(error?.message))
                GameToast.showUnusualToast(error?.message)
        } else if (error is ApiException && error.errorCode == 20130) {
            showEmptyView("由于对方设置，无法查看动态")
        }
    }

    override fun start(requestId: Int) {
        // Only 65537 passes isLoadingEnable. Any existing dialog is dismissed before a new one is
        // created, so the field holds at most one. For 65537 the dialog uses the pic_uploading
        // string.
        if (isLoadingEnable(requestId)) {
            (ActivityUtils.getTopActivity() as? SlyActivity)?.let { activity ->
                loadingDialog?.dismiss()
                loadingDialog = if (requestId == 65537)
                    LoadingDialog.create(
                        activity,
                        activity.resources.getString(R.string.pic_uploading)
                    )
                else LoadingDialog.create(activity)
            }
        }
    }

    /**
     * Each call inflates a fresh empty view and swaps it in. With no text given, type 1 gets the
     * no-friend-posts message and a button to the friend list. Other types get a plain no-posts
     * message with the button hidden. Nothing happens without a top activity.
     */
    fun showEmptyView(text: String? = null) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val emptyView = LayoutInflater.from(activity).inflate(R.layout.sw_empty_view, null)
        emptyView.findViewById<TextView>(R.id.empty_view_text)?.text =
            text ?: if (type == 1) "暂无好友动态，快去添加好友吧~" else "暂无动态"
        emptyView.findViewById<TextView>(R.id.empty_view_btn)?.let {
            it.visibility = if (type == 1) View.VISIBLE else View.GONE

            it.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    PartyFriendListActivity.start(activity)
                }
            })
        }
        mAdapter.setEmptyView(emptyView)
        // For location 1, the empty area wraps its content and the view gets a 28dp top margin.
        if (location == 1) {
            mAdapter.emptyLayout?.let {
                it.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                with(ViewUtils) {
                    ViewUtils.setMargins(emptyView, top = SizeUtils.dp2px(28f))
                }
            }
        }
    }

    /**
     * The passed targetUserId string, not the stored field, drives the profile check and the user
     * filter. Requests go out when the user is logged in or the type is not 1. Otherwise the list
     * is cleared and the empty view shown.
     */
    fun requestGroupPostList(type: Int = this.type, targetUserId: String? = null) {
        this.type = type
        // Kept so that later pages ask for the same user's posts.
        targetUserId?.toLongOrNull()?.let { this.targetUserId = it }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token) || this.type != 1) {
            // System info is requested for the target user only for type 2. Other types pass null.
            HttpUtil.getUserSystemInfo(this, if (this.type == 2) targetUserId else null) {
                // With no targetUserId, the post request always follows. With one, it follows only
                // when the first system-info entry has a different id or a userSystem of 2, and a
                // missing entry counts as a different id. A matching id with any other userSystem
                // shows the empty view instead.
                if (targetUserId?.let { id -> it?.firstOrNull()?.id?.toString() != id || (it?.firstOrNull()?.userSystem == 2) } != false) {
                    if (this.type == 4) {
                        requestPostList(groupId, sortType, this.type)
                    } else {
                        HttpUtil.requestUserPostList(
                            // postType 0 (no post-type filter) and requestId 0, handlePostList's default
                            this, this.type, page, PAGE_SIZE, targetUserId, 0, 0
                        )
                    }
                } else {
                    showEmptyView()
                    callback?.accept(null)
                }
            }
        } else {
            callback?.accept(null)
            mAdapter.setList(null)
            showEmptyView()
        }
    }

    /**
     * A refresh drops the known ids and the send position, then tags the id request with
     * REFRESH_REQUEST_ID, which handlePostList treats as a replace. Without a refresh, newly
     * returned ids are added to those already known.
     */
    fun refreshPosts(type: Int = this.type, refresh: Boolean = false) {
        this.type = type
        if (refresh) {
            ids.clear()
            recommendIndex = 0
            HttpUtil.getRecommendPostIds(this, REFRESH_REQUEST_ID)
        } else {
            HttpUtil.getRecommendPostIds(this, 0)
        }
    }

    /**
     * Asks for the follow list with type 2 and passes requestId as whatId.
     */
    fun requestFollowUsers(requestId: Int) {
        SocialApi.requestFollowList(
            this,
            type = 2,
            whatId = requestId
        )
    }

    /**
     * Resets only the number. The adapter keeps its data until the next page-1 response replaces
     * it.
     */
    fun resetPage() {
        page = 1
    }

    /**
     * Applies only to batches built after this call. Ids already sent are not batched again.
     */
    fun setPageSize(size: Int) {
        recommendPageSize = size
    }

    // only the comment upload request shows a loading dialog
    override fun isLoadingEnable(requestId: Int): Boolean {
        return requestId == 65537
    }

    /**
     * register for result
     */
    fun registerForResult(host: Fragment): ActivityResultLauncher<Intent>? {
        // The launcher is stored for onComment and also returned to the host. androidx accepts
        // this registration only early in a fragment's lifecycle, so call it during the fragment's
        // setup.
        this@FindTrendHelp.launcher =
            host.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onSelectResult(result) }
        return launcher
    }

    /**
     * trend callback
     */
    interface OnTrendListener {
        /**
         * Every method has an empty default body, so an implementer overrides only the events it
         * handles. mAdapter's listener overrides all seven.
         */
        fun onAddFriend(dataBean: TrendBean, view: View?) {
        }

        /**
         * fromComment defaults to false. mAdapter's listener opens the detail with the soft
         * keyboard when it is true.
         */
        fun onDetail(dataBean: TrendBean, fromComment: Boolean = false) {
        }

        fun onChat(dataBean: TrendBean) {
        }

        fun onMoreAction(dataBean: TrendBean, text: String) {
        }

        fun onComment(dataBean: TrendBean) {
        }

        fun onShare(dataBean: TrendBean) {
        }

        /**
         * view defaults to null, and in that case toggleStar rebinds the row through setData
         * instead of updating a view.
         */
        fun onStar(dataBean: TrendBean, view: View? = null) {
        }
    }
}
