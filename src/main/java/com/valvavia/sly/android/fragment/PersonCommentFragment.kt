/*
 * Shows a paged list of game comments, either one user's own comments or the viewer's collected
 * comments, depending on the is_collection argument read in onCreate. initData and pull-to-refresh
 * load page 1 through HttpUtil with queue id 0. showComments takes a response and either builds
 * the adapter on the first non-empty page, replaces the rows on later page-1 loads, or appends new
 * rows for later pages. The page field is shared state: refresh resets it to 1, and the load-more
 * listener recomputes it from the row count before loading. Star, collect and remove actions
 * change the comment beans in place, then ask the adapter to redraw or drop the row, and switch to
 * the empty view when no rows are left.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lxj.xpopup.XPopup
import callback.GameCommentListener
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.CommentDetailActivity
import com.valvavia.sly.android.activity.CommentTestActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.activity.SlyActivity
import com.valvavia.sly.android.adapter.GameDetailCommentListAdapter
import com.valvavia.sly.android.bean.comment.GameCommentListBean
import com.valvavia.sly.android.dialog.CommonPopupV2
import com.valvavia.sly.android.exception.ApiException
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.view.RecycleViewDivider
import com.valvavia.sly.android.view.widget.DrawableText

class PersonCommentFragment : BaseFragment() {
    companion object {
        const val ARG_USER_ID = "user_id"
        const val ARG_IS_COLLECTION = "is_collection"
        
        /**
         * Both values go into the arguments bundle rather than fields, so they survive the system
         * recreating the fragment; onCreate reads them back and defaults isCollection to false
         * when it is absent.
         */
        fun newInstance(userId: String?, isCollection: Boolean = false): PersonCommentFragment {
            val fragment = PersonCommentFragment()
            val args = Bundle().apply {
                putString(ARG_USER_ID, userId)
                putBoolean(ARG_IS_COLLECTION, isCollection)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays null until the first page-1 response that has at least one comment; most calls on it
     * use safe calls, so actions that arrive before then do nothing.
     */
    private var adapter: GameDetailCommentListAdapter? = null
    private var userId: String? = null
    private var isCollection: Boolean = false
    /**
     * Next page to request; a value of 1 makes showComments treat the response as a full
     * replacement rather than an append.
     */
    private var page = 1
    private val pageSize = 20

    /**
     * Sends the request through HttpUtil.collectComment; both cancelCollection in collection mode
     * and the adapter's report callback use it.
     */
    private fun sendRemoveCollect(dataBean: GameCommentListBean.CommentBean) {
        HttpUtil.collectComment(this, dataBean.id, dataBean, 4105)
    }

    /**
     * Returns silently unless the host activity is a SlyActivity, and passes the comment id to the
     * report popup as a string.
     */
    fun reportComment(dataBean: GameCommentListBean.CommentBean) {
        val activity = activity as? SlyActivity ?: return
        activity.showReportPopup(2,
            dataBean.id.toString()
        )
    }

    /**
     * Only switches into the empty state, hiding the list and showing empty_view when there is no
     * adapter or it has no rows; it never switches back, because showComments does that on a
     * non-empty page 1.
     */
    fun updateEmptyView() {
        val currentAdapter = adapter
        if (currentAdapter == null || currentAdapter.data.isEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    /**
     * Both branches use queue id 0, and error() relies on that id to recognise a failed list load;
     * the user id is sent only for a user's own comments.
     */
    fun loadComments() {
        if (isCollection) {
            HttpUtil.getCollectedComments(this, page, pageSize, 0)
        } else {
            HttpUtil.loadUserComments(this, userId, page, pageSize, 0)
        }
    }

    /**
     * Resetting page first makes showComments treat the response as a replacement, which clears
     * the footers and the old rows.
     */
    fun refreshComments() {
        page = 1
        loadComments()
    }

    /**
     * In collection mode the change means the comment has left the collected list, so its row is
     * removed and the empty state checked. In the other mode the collected flag is flipped in
     * place, a toast for the new state is shown and the row is redrawn.
     */
    fun toggleCollect(dataBean: GameCommentListBean.CommentBean?) {
        if (dataBean == null) return
        if (isCollection) {
            adapter?.removeCommentItem(dataBean)
            updateEmptyView()
        } else {
            dataBean.collected = !dataBean.collected
            if (dataBean.collected) {
                showToastWithIcon("收藏成功", R.mipmap.icon_tips_success)
            } else {
                showToastWithIcon("取消收藏成功", R.mipmap.icon_tips_success)
            }
            adapter?.notifyCommentChanged(dataBean)
        }
    }

    /**
     * Works the other way round from toggleCollect: in collection mode it sends the request, and
     * only in the other mode is the row removed locally. Both methods ignore a null bean.
     */
    fun cancelCollection(dataBean: GameCommentListBean.CommentBean?) {
        if (dataBean == null) return
        if (isCollection) {
            sendRemoveCollect(dataBean)
        } else {
            adapter?.removeCommentItem(dataBean)
            updateEmptyView()
        }
    }

    /**
     * Flips the starred state and adjusts the count in one step. For example, stared=false with
     * star_num=5 becomes stared=true with star_num=6 and takes the updateStarCount path, while
     * un-starring instead replaces the row at the matching index through setData.
     */
    fun toggleStar(dataBean: GameCommentListBean.CommentBean?) {
        if (dataBean == null) return
        val isStar = if (dataBean.stared) {
            dataBean.star_num--
            false
        } else {
            dataBean.star_num++
            true
        }
        dataBean.stared = !dataBean.stared
        val data = adapter?.data ?: return
        // Rows are matched by id, not by reference, so a bean from another list still updates the
        // shown row; the loop stops at the first match.
        for ((index, isDto) in data.withIndex()) {
            if (isDto.id == dataBean.id) {
                if (isStar) {
                    adapter?.updateStarCount(dataBean)
                } else {
                    adapter?.setData(index, dataBean)
                }
                break
            }
        }
    }

    /**
     * Decides between the private-record message, the empty state, a full replacement on page 1
     * and an append on later pages, then registers load-more when the total is larger than one
     * page.
     */
    fun showComments(item: ResponseItem<GameCommentListBean>?) {
        val activity = activity as? PersonalPageActivity
        // The private-record message is shown only inside PersonalPageActivity, before it reports
        // a ready fragment, and when the code is not 0; a null item also takes this path, because
        // null != 0.
        if (activity != null && !activity.hasReadyFragment() && item?.code != 0) {
            val emptyViewText: DrawableText = requireView().findViewById(R.id.empty_view_text)
            emptyViewText.text = "记录未公开，无法查看哦~"
            emptyViewText.visibility = View.VISIBLE
        } else {
            val emptyViewText: DrawableText = requireView().findViewById(R.id.empty_view_text)
            // The empty-view text is set on every non-private response, so it is already correct
            // when updateEmptyView later shows the empty state.
            if (isCollection) {
                emptyViewText.text = "暂未收藏评测"
            } else {
                emptyViewText.text = "暂无评测"
            }
            if (page == 1) {
                val data = item?.data?.data
                // A null or empty first page shows the empty view instead of the list.
                if (data == null || data.isEmpty()) {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                    requireView().findViewById<NestedScrollView>(R.id.empty_view).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                    requireView().findViewById<NestedScrollView>(R.id.empty_view).visibility = View.GONE
                    // The adapter and its click callbacks are built once, from the first non-empty
                    // page, and then attached to the RecyclerView; later page-1 loads reuse the
                    // same adapter.
                    if (adapter == null) {
                        // 将 data 转换为 MutableList
                        val mutableData = data.toMutableList()

                        adapter = GameDetailCommentListAdapter(R.layout.item_game_detail_comment_list, mutableData,!isCollection,true,isCollection)
                        adapter!!.setOnMyClickListener(object : GameCommentListener {
                            override fun onCommentPraise(dataBean: GameCommentListBean.CommentBean) {
                                val gameStatus = dataBean.game
                                // Starring, opening the detail page and opening the game all
                                // require the comment's game to have status 1; in every other case
                                // the notifyGameDown toast is shown.
                                if (gameStatus != null && gameStatus.status == 1) {
                                    HttpUtil.starGameComment(this@PersonCommentFragment, dataBean.id, dataBean, 4105)
                                } else {
                                    notifyGameDown()
                                }
                            }

                            override fun onCommentReply(dataBean: GameCommentListBean.CommentBean) {
                                // The game id falls back to 0 when the comment has no game.
                                CommentTestActivity.start(this@PersonCommentFragment.activity as BaseActivity,
                                    dataBean.game?.id ?: 0
                                )
                            }

                            override fun onCommentExpand(dataBean: GameCommentListBean.CommentBean) {
                                val gameStatus = dataBean.game
                                if (gameStatus != null && gameStatus.status == 1) {
                                    val mainPageItemClickListener = this@PersonCommentFragment.activity as BaseActivity
                                    val commentId: Long = dataBean.id
                                    CommentDetailActivity.start(mainPageItemClickListener, commentId, 0)
                                } else {
                                    notifyGameDown()
                                }
                            }

                            override fun onCommentShare(dataBean: GameCommentListBean.CommentBean) {
                                // Opens the comment author's personal page only in collection
                                // mode; in a user's own list this callback does nothing.
                                if (isCollection) {
                                    PersonalPageActivity.start(
                                        this@PersonCommentFragment.activity as BaseActivity,
                                        dataBean?.user?.id.toString()
                                    )
                                }
                            }

                            override fun onCommentAvatarClick(dataBean: GameCommentListBean.CommentBean) {
                                val gameStatus = dataBean.game
                                if (gameStatus != null && gameStatus.status == 1) {
                                    GameDetailActivity.start(
                                        this@PersonCommentFragment.activity as BaseActivity,
                                        dataBean.game?.id
                                    )
                                } else {
                                    notifyGameDown()
                                }
                            }

                            override fun onCommentTagClick(dataBean: GameCommentListBean.CommentBean) {
                                val activity= this@PersonCommentFragment.activity as BaseActivity
                                // The popup is stored in the activity's mCommonPopupV2 field.
                                // Through DeleteCommentClickListener, its ok_tv button sends the
                                // delete request for this comment.
                                activity.mCommonPopupV2 = CommonPopupV2(
                                    activity,
                                    "删除评测",
                                    "删除评测后，会同时删除所有评论，确定删除评测吗？",
                                    "取消",
                                    "确定"
                                )
                                activity.mCommonPopupV2?.setClickListener(DeleteCommentClickListener(this@PersonCommentFragment,dataBean))

                                // Outside touches and the back key are both disabled, so neither
                                // of them closes the popup.
                                XPopup.Builder(activity)
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(activity.mCommonPopupV2)
                                    .show()
                            }

                            // As wired here, the delete callback opens the report popup.
                            override fun onCommentDelete(dataBean: GameCommentListBean.CommentBean) {
                                reportComment(dataBean)
                            }

                            // As wired here, the report callback sends the collect request through
                            // sendRemoveCollect.
                            override fun onCommentReport(dataBean: GameCommentListBean.CommentBean) {
                                sendRemoveCollect(dataBean)
                            }
                        })
                        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                    } else {
                        // 将 data 转换为 MutableList
                        val mutableData = data.toMutableList()

                        // Footers added when the previous list reached its end are removed before
                        // the new rows replace the old ones.
                        adapter?.removeAllFooterView()
                        adapter?.setNewInstance(mutableData)
                    }
                }
            } else {
                // Rows whose id is already shown are skipped, because the page number derived from
                // the row count can request a page that overlaps rows already loaded; each new row
                // is checked against every current row.
                item?.data?.data?.let { newData ->
                    // skip comments that are already in the list
                    val uniqueData = newData.filter { newItem ->
                        adapter?.data?.find { it.id == newItem.id } == null
                    }
                    adapter?.addData(uniqueData)
                }
                // Ends the loading state even when the response carried no data.
                adapter?.loadMoreModule?.loadMoreComplete()
            }
            val total = item?.data?.total ?: 0
            // A total of one page or less never gets a load-more listener. The listener is
            // replaced on each response that exceeds one page, and the lambda reads total from the
            // item it captured.
            if (total > pageSize) {
                adapter?.loadMoreModule?.setOnLoadMoreListener {
                    val currentSize = adapter?.data?.size ?: 0
                    val total = item?.data?.total ?: 0
                    // Once the loaded rows reach total, load-more ends and the footer_view_v2
                    // footer is added under the list.
                    if (currentSize >= total) {
                        adapter?.loadMoreModule?.loadMoreEnd(true)
                        adapter?.addFooterView(LayoutInflater.from(requireActivity()).inflate(R.layout.footer_view_v2, requireView().findViewById(R.id.recycler_view), false))
                    } else {
                        // The page is derived from the row count: 40 rows with pageSize 20 gives
                        // page 3, and 45 rows also gives 3. Any rows already shown from that page
                        // are then dropped by the duplicate filter.
                        page = (adapter?.data?.size ?: 0) / pageSize + 1
                        loadComments()
                    }
                }
            }
        }
    }

    /**
     * Stops the pull-to-refresh animation after the base class handles the finished request; the
     * view? call means nothing happens once the view is gone.
     */
    override fun end(flag: Int) {
        super.end(flag)
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
    }

    override fun error(throwable: Throwable?, queueId: Int) {
        // Only list loads with queue id 0 and API error code 20130 are handled here: the list is
        // hidden, the exception message is shown in the empty view and the base handling is
        // skipped. Every other error goes to super.error.
        if (throwable is ApiException && queueId == 0) {
            val apiException = throwable as ApiException?
            if (apiException!!.errorCode == 20130) {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                requireView().findViewById<DrawableText>(R.id.empty_view_text).text = throwable.message
                requireView().findViewById<NestedScrollView>(R.id.empty_view).visibility = View.VISIBLE
                return
            }
        }
        super.error(throwable, queueId)
    }

    override fun getLayoutId(): Int = R.layout.fragment_person_comment_test

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userId = arguments?.getString(ARG_USER_ID)
        isCollection = arguments?.getBoolean(ARG_IS_COLLECTION, false) ?: false
    }

    /**
     * Sets up the list once the view exists: a LinearLayoutManager, an 8dp RecycleViewDivider in
     * the fragment background colour, and no change animation, so in-place row updates such as
     * star toggles redraw without a cross-fade. It then loads page 1.
     */
    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            RecycleViewDivider(context!!, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(8f), 
                    this.resources.getColor( R.color.my_fragment_bg))
        )
        (requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        page = 1
        loadComments()
    }

    /**
     * Passes 0 as the icon argument, unlike the success toasts, which pass icon_tips_success.
     */
    private fun notifyGameDown() {
        showToastWithIcon(getString(R.string.collection_game_down), 0)
    }

    override fun onActivityCreatedExtra() {
        // Pull-to-refresh reloads page 1, and end() stops the spinner when the request finishes.
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnRefreshListener { 
            refreshComments()
        }
    }
}
