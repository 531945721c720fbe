/*
 * Shows follow lists in one of two modes: the current user's own follows, split into a special
 * list (request id 1) and a normal list (request id 2), or another user's follows in a single list
 * (request id 0). requestData sends the HttpUtil calls with this fragment as the callback, and
 * updateData receives the replies by request id. On page 1 it builds a new FollowsListAdapter and
 * wires its listeners; on later pages it appends rows, and end stops the pull-to-refresh spinner.
 * The page counters are shared between refresh, the load-more handlers and updateData, and every
 * view lookup goes through a cache that is cleared when the view is destroyed.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity
import callback.RoomAvatarListener

class FollowsListFragment : BaseFragment() {
    companion object {
        const val TAG = "FollowsListFragment"

        /**
         * An argument is stored only when followerId is non-null, so without one initData reads
         * null and the fragment shows the current user's own lists.
         */
        fun newInstance(
            followerId: String? = null
        ): FollowsListFragment {
            val fragment = FollowsListFragment()
            val args = Bundle()
            if (followerId != null) args.putString("followerId", followerId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Whose follows to show. When it is null, empty or equal to the current user's uid, the
     * own-lists mode is used. If there is no current user, the comparison is made against the text
     * "null", because toString is called on a null uid.
     */
    private var followerId: String? = null
    private var specialAdapter: FollowsListAdapter? = null
    private var defaultAdapter: FollowsListAdapter? = null
    /**
     * Shared by all three item-click handlers, so a tap in either list is ignored if it comes
     * within 1000 ms of the last accepted tap in any list.
     */
    private var lastClickTime: Long = 0

    /**
     * Pages start at 1. A page-1 reply rebuilds the adapter, and any later page is appended.
     * defaultPage serves both request id 2 and request id 0.
     */
    private var specialPage = 1
    private var defaultPage = 1
    /**
     * Used both as the request size and as the threshold for turning on load-more.
     */
    private var pageSize = 20
    private var firstLoad = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_follows_recycler_view
    }

    override fun initData() {
        val args = arguments
        followerId = args?.getString("followerId")
    }

    /**
     * Both lists get a vertical LinearLayoutManager here. Their adapters are attached later, in
     * updateData, once the first page arrives.
     */
    override fun onViewReady() {
        val recyclerView = findViewCached(R.id.recycler_view_default) as RecyclerView?
        recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        val specialRecyclerView = findViewCached(R.id.recycler_view_special) as RecyclerView
        specialRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        findViewCached(R.id.swipeRefreshLayout)?.let { layout ->
            (layout as SmartRefreshLayout).setOnRefreshListener { onRefreshRequested() }
        }
    }

    private fun onRefreshRequested() {
        refresh()
    }

    /**
     * Resetting both counters first makes the next replies count as page 1, so the adapters are
     * rebuilt rather than appended to.
     */
    private fun refresh() {
        specialPage = 1
        defaultPage = 1
        // bit 1: special follows, bit 2: normal follows
        requestData(3)
    }

    /**
     * Nothing is sent without a stored token. When viewing another user, request 0 is always sent
     * and requestId is ignored. Otherwise each bit picks a list: refresh passes 3, so 3 and 1 == 1
     * and 3 and 2 == 2 both hold and both lists load. A load-more passes 1 or 2, so only that list
     * loads.
     */
    override fun requestData(requestId: Int) {
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            if (!TextUtils.isEmpty(followerId)
                && followerId != AppUtil.getCurrentUser()?.uid.toString()
            )
                HttpUtil.requestFollowerListWithDefaults(
                    this, 0, defaultPage, pageSize, 1, followerId
                )
            else {
                Log.i(
                    TAG, "requestData requestId = $requestId"
                )
                // These calls pass 1 and 2 as their second argument, the same ids that updateData
                // branches on.
                if (requestId and 1 == 1) HttpUtil.loadFollowTypeList(
                    this, 1, specialPage, pageSize, "1"
                )
                if (requestId and 2 == 2) HttpUtil.loadFollowTypeList(
                    this, 2, defaultPage, pageSize, "2"
                )
            }
        }
    }

    override fun <T> updateData(data: ResponseItem<T>?, requestId: Int) {
        super.updateData(data, requestId)
        // The bean is null if the reply or its data is null, or if the data is not a
        // RoomFollowFanListBean.
        val bean = data?.data as? RoomFollowFanListBean
        var isPublic = true
        if (activity != null && requireActivity().isDestroyed) return
        // isPublic stays true in the own-lists mode and becomes false when viewing another user.
        // In that case rows are filtered to those whose userProfile is valid, and the follow
        // button is hidden.
        if (!TextUtils.isEmpty(followerId)) isPublic =
            followerId == AppUtil.getCurrentUser()?.uid.toString()
        when (requestId) {
            1 -> {
                if (specialPage == 1) {
                    // Only a non-null bean with an empty rows list hides this section. A null bean
                    // falls through and still shows the section, with an adapter built from null
                    // rows. The early return skips the last line of this method, so
                    // updateEmptyView runs here with its default of true.
                    if (bean != null && bean.rows?.isEmpty() == true) {
                        (findViewCached(R.id.follows_title_special) as TextView?)?.visibility =
                            View.GONE
                        (findViewCached(R.id.recycler_view_special) as RecyclerView?)?.visibility =
                            View.GONE
                        updateEmptyView()
                        return
                    }
                    (findViewCached(R.id.follows_title_special) as TextView?)?.visibility =
                        View.VISIBLE
                    (findViewCached(R.id.recycler_view_special) as RecyclerView?)?.visibility =
                        View.VISIBLE
                    specialAdapter = FollowsListAdapter(
                        R.layout.item_view_follows_list, bean?.rows
                    )
                    // Load-more is wired only when more rows exist than fit on one page. For
                    // example, with 20 total and a page size of 20, no listener is added. The
                    // listener captures this page-1 bean, so later checks use its totalRows.
                    if ((bean?.totalRows ?: 0) > pageSize) specialAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        onSpecialLoadMore(bean)
                    }

                    specialAdapter?.setOnItemClickListener { adapter, view, position ->
                        onSpecialItemClick(
                            adapter, view, position
                        )
                    }
                    specialAdapter?.addChildClickViewIds(R.id.follows_item_follow)
                    specialAdapter?.setOnItemChildClickListener { adapter, view, position ->
                        onSpecialChildClick(
                            adapter, view, position
                        )
                    }
                    // Both lists share clickListener, so its follow-type and room actions are the
                    // same in either section.
                    specialAdapter?.setOnMyClickListener(clickListener)

                    (findViewCached(R.id.recycler_view_special) as RecyclerView?)?.adapter =
                        specialAdapter
                } else {
                    // A later page adds its rows to the existing adapter, then releases the
                    // load-more spinner.
                    bean?.rows?.let { specialAdapter?.addData(it) }
                    specialAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }

            2 -> {
                if (defaultPage == 1) {
                    if (bean != null && bean.rows?.isEmpty() == true) {
                        (findViewCached(R.id.follows_title_default) as TextView?)?.visibility =
                            View.GONE
                        (findViewCached(R.id.recycler_view_default) as RecyclerView?)?.visibility =
                            View.GONE
                        updateEmptyView()
                        return
                    }
                    (findViewCached(R.id.follows_title_default) as TextView?)?.visibility =
                        View.VISIBLE
                    (findViewCached(R.id.recycler_view_default) as RecyclerView?)?.visibility =
                        View.VISIBLE
                    defaultAdapter = FollowsListAdapter(
                        R.layout.item_view_follows_list, bean?.rows
                    )
                    if ((bean?.totalRows ?: 0) > pageSize) defaultAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        onDefaultLoadMoreOther(bean)
                    }
                    defaultAdapter?.setOnItemClickListener { adapter, view, position ->
                        onDefaultItemClick(
                            adapter, view, position
                        )
                    }
                    defaultAdapter?.addChildClickViewIds(R.id.follows_item_follow)
                    defaultAdapter?.setOnItemChildClickListener { adapter, view, position ->
                        onDefaultChildClickAlt(
                            adapter, view, position
                        )
                    }
                    defaultAdapter?.setOnMyClickListener(clickListener)
                    (findViewCached(R.id.recycler_view_default) as RecyclerView?)?.adapter =
                        defaultAdapter
                } else {
                    bean?.rows?.let { defaultAdapter?.addData(it) }
                    defaultAdapter?.loadMoreModule?.loadMoreComplete()
                }
            }

            // This is the other-user mode. The special section and the default title are always
            // hidden, and the default list is shown only if rows remain after filtering. Unlike
            // ids 1 and 2, load-more is wired here without checking totalRows, and
            // onDefaultLoadMore ends it once the unfiltered totalRows is reached.
            0 -> {
                if (defaultPage == 1) {
                    (findViewCached(R.id.follows_title_special) as TextView?)?.visibility =
                        View.GONE
                    (findViewCached(R.id.recycler_view_special) as RecyclerView?)?.visibility =
                        View.GONE
                    (findViewCached(R.id.follows_title_default) as TextView?)?.visibility =
                        View.GONE
                    val itemsToShow = bean?.rows?.filter { (isPublic || it.userProfile?.valid == true) }
                        ?.toMutableList()
                    if ((itemsToShow?.size ?: 0) <= 0) {
                        (findViewCached(R.id.recycler_view_default) as RecyclerView?)?.visibility =
                            View.GONE
                    } else {
                        (findViewCached(R.id.recycler_view_default) as RecyclerView?)?.visibility =
                            View.VISIBLE
                    }
                    defaultAdapter = FollowsListAdapter(
                        R.layout.item_view_follows_list_default, itemsToShow
                    ).apply {
                        showFollowButton = isPublic
                    }
                    defaultAdapter?.loadMoreModule?.setOnLoadMoreListener {
                        onDefaultLoadMore(bean)
                    }
                    defaultAdapter?.setOnItemClickListener { adapter, view, position ->
                        openDefaultChat(
                            adapter, view, position
                        )
                    }
                    defaultAdapter?.addChildClickViewIds(R.id.follows_item_follow)
                    defaultAdapter?.setOnItemChildClickListener { adapter, view, position ->
                        onDefaultChildClick(
                            adapter, view, position
                        )
                    }
                    defaultAdapter?.setOnMyClickListener(clickListener)
                    (findViewCached(R.id.recycler_view_default) as RecyclerView?)?.adapter =
                        defaultAdapter
                } else {
                    defaultAdapter?.loadMoreModule?.loadMoreComplete()
                    // Later pages use the same filter as page 1, so hidden profiles never get into
                    // the list.
                    bean?.rows?.filter { (isPublic || it.userProfile?.valid == true) }
                        ?.let { defaultAdapter?.addData(it) }
                }
            }
        }
        // For another user's list, the second, non-default message is shown only when the reply is
        // null or its code is not 0.
        updateEmptyView(isPublic || (data?.code == 0))
    }

    private val clickListener: RoomAvatarListener =
        object : RoomAvatarListener {
            // Flips the follow type: type 1 becomes 2, and any other type becomes 1. The same
            // value is passed in both type positions.
            override fun onAvatarClick(dataBean: RoomAvatarInfoBean) {
                //改关注类型
                HttpUtil.saveFollowType(
                    this@FollowsListFragment,
                    if (dataBean.type == 1) 2 else 1,
                    dataBean.followerId.toString(),
                    if (dataBean.type == 1) 2 else 1
                )
            }

            // A non-empty ddRid means the followed user is in a room. Their name and id are saved
            // to preferences before checkEnterRoom is called with "2". Without a room, a positive
            // gameId opens that game's detail page. Otherwise the tap does nothing.
            override fun onAvatarEdit(dataBean: RoomAvatarInfoBean) {
            if (!TextUtils.isEmpty(dataBean.ddRid)) {
                SharedPreferenceUtil.followsNickNameCurrent = dataBean.userProfile?.displayName
                SharedPreferenceUtil.followsIdCurrent = dataBean.followerId.toString()
                (activity as BaseActivity).checkEnterRoom(
                    "2",
                    dataBean.ddRid
                )
            } else {
                if (dataBean.gameId > 0) {
                    GameDetailActivity.start(activity as BaseActivity, dataBean.gameId)
                }
            }
            }

            // Sends follow type 0 for this follower. The outcome is reported through
            // onUnfollowResult, which shows a toast.
            override fun onAvatarDelete(dataBean: RoomAvatarInfoBean) {
                //取关
                HttpUtil.saveFollowType(
                    this@FollowsListFragment, 0, dataBean.followerId.toString(), 2
                )
            }
        }

    /**
     * Wired for the other-user list. It reads the row from defaultAdapter at the tapped position
     * and opens that follower's personal page.
     */
    private fun onDefaultChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PersonalPageActivity.start(
            activity as BaseActivity,
            ((defaultAdapter as FollowsListAdapter).data[position] as RoomAvatarInfoBean).followerId.toString()
        )
    }

    private fun onDefaultLoadMore(bean: RoomFollowFanListBean?) {
        // The bean is the one captured on page 1, so totalRows comes from the first response. With
        // 45 rows and 20 per page, page 1 checks 20 >= 45 and moves to page 2. Page 2 checks 40 >=
        // 45 and moves to page 3. Page 3 checks 60 >= 45 and ends loading.
        if (defaultPage * pageSize >= (bean?.totalRows ?: 0)) {
            defaultAdapter?.loadMoreModule?.loadMoreEnd(true)
            return
        }
        // The counter is raised before the call because requestData reads defaultPage when it
        // builds the request.
        defaultPage++
        requestData(0)
    }

    private fun onSpecialChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PersonalPageActivity.start(
            activity as BaseActivity,
            ((specialAdapter as FollowsListAdapter).data[position] as RoomAvatarInfoBean).followerId.toString()
        )
    }

    /**
     * Same behaviour as onDefaultChildClick, but wired for the own normal list (request id 2).
     */
    private fun onDefaultChildClickAlt(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        PersonalPageActivity.start(
            activity as BaseActivity,
            ((defaultAdapter as FollowsListAdapter).data[position] as RoomAvatarInfoBean).followerId.toString()
        )
    }

    /**
     * Same stop rule as the default list. With 30 total rows, the first load-more checks 20 >= 30
     * and asks for page 2. The next one checks 40 >= 30 and ends loading.
     */
    private fun onSpecialLoadMore(bean: RoomFollowFanListBean?) {
        if (specialPage * pageSize >= (bean?.totalRows ?: 0)) {
            specialAdapter?.loadMoreModule?.loadMoreEnd(true)
            return
        }
        specialPage++
        requestData(1)
    }

    private fun onSpecialItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) return
        lastClickTime = now
        // The row needs a userProfile with a non-null id, because the !! below throws otherwise.
        // The chat is opened with the profile's id, name, avatar and status.
        val user = (specialAdapter as FollowsListAdapter).data[position] as RoomAvatarInfoBean
        val sessionInfo = P2PUserInfo()
        sessionInfo.apply {
            sly_userId = user.userProfile?.id!!.toString()
            nickname = user.userProfile?.displayName
            avatar = user.userProfile?.avatar
            status = user.userProfile?.status
        }
        P2PChatActivity.startWithUserInfo(requireActivity(), sessionInfo)
    }

    /**
     * The load-more handler for the own normal list. It uses the same totalRows rule as
     * onDefaultLoadMore, but asks for request id 2.
     */
    private fun onDefaultLoadMoreOther(bean: RoomFollowFanListBean?) {
        if (defaultPage * pageSize >= (bean?.totalRows ?: 0)) {
            defaultAdapter?.loadMoreModule?.loadMoreEnd(true)
            return
        }
        defaultPage++
        requestData(2)
    }

    private fun onDefaultItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) return
        lastClickTime = now
        val user = (defaultAdapter as FollowsListAdapter).data[position] as RoomAvatarInfoBean
        val sessionInfo = P2PUserInfo()
        sessionInfo.apply {
            sly_userId = user.userProfile?.id!!.toString()
            nickname = user.userProfile?.displayName
            avatar = user.userProfile?.avatar
            status = user.userProfile?.status
        }
        P2PChatActivity.startWithUserInfo(requireActivity(), sessionInfo)
    }

    /**
     * The item-tap handler for the other-user list. It uses the same 1000 ms throttle and the same
     * profile precondition as the other two chat openers.
     */
    private fun openDefaultChat(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime < 1000) return
        lastClickTime = now
        val user = (defaultAdapter as FollowsListAdapter).data[position] as RoomAvatarInfoBean
        val sessionInfo = P2PUserInfo().apply {
            sly_userId = user.userProfile?.id!!.toString()
            nickname = user.userProfile?.displayName
            avatar = user.userProfile?.avatar
            status = user.userProfile?.status
        }
        P2PChatActivity.startWithUserInfo(requireActivity(), sessionInfo)
    }

    /**
     * The empty view appears only when neither list is VISIBLE, so one non-empty section is enough
     * to hide it. isPublic chooses which message to show, and the empty-view button is always
     * hidden.
     */
    private fun updateEmptyView(isPublic: Boolean = true) {
        if ((findViewCached(R.id.recycler_view_default)?.visibility != View.VISIBLE && findViewCached(
                R.id.recycler_view_special
            )?.visibility != View.VISIBLE)
        ) {
            (findViewCached(R.id.empty_view))?.visibility = View.VISIBLE
            (findViewCached(R.id.empty_img) as ImageView?)?.setImageResource(R.mipmap.follows_fans_no_data)
            (findViewCached(R.id.empty_message) as TextView?)?.text =
                if (isPublic) "暂未关注他人" else "记录未公开，无法查看哦~"
            (findViewCached(R.id.empty_btn))?.visibility = View.GONE
        } else (findViewCached(R.id.empty_view))?.visibility = View.GONE
        Log.i(TAG, "updateEmptyView ${findViewCached(R.id.empty_view)?.visibility}")
    }

    /**
     * Stops the pull-to-refresh animation whenever a request reports its end.
     */
    override fun end(requestId: Int) {
        super.end(requestId)
        findViewCached(R.id.swipeRefreshLayout)?.let { (it as SmartRefreshLayout).finishRefresh() }
    }

    /**
     * A toast appears only for code 0 with non-null data. id is not used.
     */
    fun onUnfollowResult(data: ResponseItem<RoomAvatarInfoBean>?, id: Int = 0) {
        if (data != null && data.code == 0 && data.data != null) {
            showToastWithIcon("已取消关注", 0)
        }
    }

    /**
     * Id 1 shows the added-to-special toast and id 2 shows the removed toast. Any other id, or a
     * failed reply, shows nothing.
     */
    fun onSpecialFollowResult(data: ResponseItem<Boolean>?, id: Int = 0) {
        if (data != null && data.code == 0 && data.data == true) {
            when (id) {
                1 -> {
                    showToastWithIcon("已加入特别关注", 0)
                }

                2 -> {
                    showToastWithIcon("已移出特别关注", 0)
                }
            }
        }
    }

    override fun error(e: Throwable?, requestId: Int) {
        // Errors for request id 0, the other-user list, skip the base class error handling.
        if (requestId != 0) super.error(e, requestId)
    }

    private val viewCache = mutableMapOf<Int, View>()
    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Only views that were found are stored, so a missing id is looked up again on every call.
     * Cached views belong to the current view hierarchy.
     */
    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps a recreated view from being served views from the old
        // hierarchy.
        clearViewCache()
        // Resetting the flag makes the next onResume after the view is recreated load both pages
        // again from page 1.
        firstLoad = true
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after each view creation loads data. Later loads come from
        // pull-to-refresh or load-more.
        if (firstLoad) {
            refresh()
            firstLoad = false
        }
    }
}
