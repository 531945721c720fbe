/*
 * Shows a paged list of followed users: two titled sections for the signed-in user's own list, and
 * one flat list for another user's. requestData takes flags: 1 fetches the first section, 2 the
 * second, and 0 another user's list, each with its own page counter. updateData takes each
 * response, waits for profile loading, then fills the shared FollowsListAdapter. Once the first
 * section is fully paged, its rows go into cachedRows and the second section is requested, so both
 * can be set together. reloadData and changeSortType must reset the page counters first, because
 * every request increments its counter before sending.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseIntArray
import androidx.core.util.set
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import callback.RoomAvatarListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.FollowsAndFansActivity
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.PersonalPageActivity
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.RoomAvatarInfoBean
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.bean.nimmessage.P2PUserInfo
import com.valvavia.sly.android.databinding.FragmentSearchRecyclerViewBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.activity.im.P2PChatActivity

class SectionedFollowsListFragment : VbBaseFragment<FragmentSearchRecyclerViewBinding>() {

    private var followerId: String? = null  // 粉丝列表里的用户id，owner就自己登录态的id
    /**
     * Pages already requested for the first section. requestData increments it before sending, so
     * it is 1 when the first response arrives, which updateData treats as a fresh list.
     */
    private var followPage: Int = 0
    /**
     * Page counter shared by the second section of the own list and by another user's list (what
     * 0). reloadData and changeSortType reset it to 0.
     */
    private var fansPage: Int = 0
    /**
     * Rows per page, and the multiplier in every 'all loaded' test; for example, page 2 covers 32
     * rows.
     */
    private var pageSize = 16
    /**
     * Makes onResume load only on the first resume. Later loads come from pull-to-refresh, search,
     * sorting or the update methods.
     */
    private var firstLoad = true
    /**
     * True for the signed-in user's own list. It decides the follow button, the row filter and the
     * empty message.
     */
    private var ownProfile: Boolean = false
    private var keyword: String = ""
    private var sortType: Int = 0
    /**
     * Rows of the first section, held while the second section's first page is fetched so that
     * page can replace the whole list with both sections.
     */
    private var cachedRows = mutableListOf<RoomAvatarInfoBean>()

    /**
     * Registered on the adapter through setOnMyClickListener. A row with a non-empty ddRid saves
     * its name and id to preferences before checkEnterRoom; otherwise a positive gameId opens the
     * game page.
     */
    private val listener: RoomAvatarListener = object : RoomAvatarListener {

        override fun onAvatarEdit(dataBean: RoomAvatarInfoBean) {
            if (!TextUtils.isEmpty(dataBean.ddRid)) {
                SharedPreferenceUtil.followsNickNameCurrent = dataBean.userProfile?.displayName
                SharedPreferenceUtil.followsIdCurrent = dataBean.followerId.toString()
                (activity as BaseActivity).checkEnterRoom("2", dataBean.ddRid)
            } else if (dataBean.gameId > 0) {
                GameDetailActivity.start(activity as BaseActivity, dataBean.gameId)
            }
        }

    }

    /**
     * Built once, on first use. The sparse array maps each itemType to a row layout, so title rows
     * render with the title layouts.
     */
    private val adapter: FollowsListAdapter by lazy {
        val viewTypes = SparseIntArray()
        // 0: 数据项，1: 特别标题，2: 默认标题
        viewTypes[0] = R.layout.item_view_follows_list
        viewTypes[1] =
            R.layout.item_view_follow_list_title_special
        viewTypes[2] =
            R.layout.item_view_follow_list_title_default
        FollowsListAdapter(viewTypes, null).apply {
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val info = this@apply.data.getOrNull(position)
                    info?.let {
                        // Only data rows (itemType 0) open a private chat, so taps on title rows
                        // do nothing. getOrNull guards against a position outside the current
                        // data.
                        if (it.itemType == 0) {
                            // 跳转私信界面
                            val info = P2PUserInfo()
                            // A missing profile id becomes an empty string rather than null.
                            info.sly_userId = it.userProfile?.id?.toString() ?: ""
                            info.nickname = it.userProfile?.displayName
                            info.avatar = it.userProfile?.avatar
                            info.status = it.userProfile?.status
                            //跳转聊天界面
                            P2PChatActivity.startWithUserInfo(requireActivity(), info)
                        }
                    }
                }
            })
            // Only these registered ids send their clicks to the child listener below.
            addChildClickViewIds(R.id.avatar, R.id.tv_follow_btn)
            setOnItemChildClickListener(object : StBaseAdapter.DebouncedItemChildClickListener() {
                override fun onDebouncedItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    when (view.id) {
                        R.id.avatar -> {
                            PersonalPageActivity.start(
                                activity as BaseActivity,
                                this@apply.data[position].followerId.toString()
                            )
                        }
                        R.id.tv_follow_btn -> {
                            val info = this@apply.data[position]
                            // Relation 0 or 1 sends a follow request right away; any other value
                            // calls the activity's showItemActions for the row.
                            if (info.relation == 0 || info.relation == 1) {
                                // Casts the host to FollowsAndFansActivity, so the follow button
                                // needs the fragment to be hosted there.
                                HttpUtil.followUser(
                                    activity as FollowsAndFansActivity,
                                    1,
                                    info.followerId.toString(),
                                    1
                                )
                            } else {
                                (activity as FollowsAndFansActivity).showItemActions(info)
                            }
                        }
                    }
                }

            })
            setOnMyClickListener(listener)
        }
    }

    companion object {
        /**
         * Without a followerId the bundle stays empty, and initData then treats the list as the
         * signed-in user's own.
         */
        fun newInstance(followerId: String? = null): SectionedFollowsListFragment {
            return SectionedFollowsListFragment().apply {
                arguments = Bundle().apply {
                    followerId?.let { putString("followerId", it) }
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSearchRecyclerViewBinding {
        return FragmentSearchRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }

    override fun end(what: Int) {
        super.end(what)
        // Stops the pull-to-refresh spinner whenever a request ends, whatever its result.
        binding?.refreshLayout?.finishRefresh()
    }

    fun reloadData() {
        // Both counters go back to 0, so the next responses see page 1 and replace the list
        // instead of appending to it.
        fansPage = 0
        followPage = 0
        val loadMoreModule: BaseLoadMoreModule = adapter.loadMoreModule
        // An empty listener replaces the previous one, so a load-more tied to the old pages cannot
        // fire before the new first page installs its own.
        loadMoreModule.setOnLoadMoreListener {
        }
        // Flag 1 starts with the first section; updateData requests the second once the first is
        // exhausted. For another user's list the flag is ignored.
        requestData(1)
    }

    fun changeSortType(sort: Int) {
        // Only the second section is reloaded in the new order; the first section's page counter
        // is left alone.
        sortType = sort
        fansPage = 0
        cachedRows.clear()
        // Keeps everything before the default title (the first section and its title), to be put
        // in front when the re-sorted second section arrives.
        cachedRows.addAll(adapter.data.takeWhile { it.itemType != 2 })
        val loadMoreModule: BaseLoadMoreModule = adapter.loadMoreModule
        loadMoreModule.setOnLoadMoreListener {
        }
        requestData(2)
    }

    override fun onResume() {
        super.onResume()
        if (firstLoad) {
            reloadData()
            firstLoad = false
        }
    }

    override fun initData() {
        followerId = arguments?.getString("followerId")
        // Treated as the own list when no id was passed or when the id equals the current user's
        // uid as text.
        ownProfile = TextUtils.isEmpty(followerId) || followerId == AppUtil.getCurrentUser()?.uid.toString()
    }

    override fun onViewReady() {
        logTag = "FollowsListFragment2"
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            // The qualified this points to the fragment's lazy adapter, not the RecyclerView's own
            // adapter property.
            adapter = this@SectionedFollowsListFragment.adapter
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.refreshLayout?.setOnRefreshListener {
            reloadData()
        }
        // Each text change stores the keyword and restarts loading from the first section. The
        // keyword is sent only with own-list requests.
        binding?.searchUserView?.doAfterTextChanged = {
            keyword = it
            reloadData()
        }
    }

    override fun requestData(what: Int) {
        super.requestData(what)
        // Without a stored token nothing is requested and the page counters stay unchanged.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) return
        // For another user's list only the what 0 request is sent, whatever flags were passed, and
        // it pages with fansPage.
        if (!TextUtils.isEmpty(followerId) && followerId != AppUtil.getCurrentUser()?.uid.toString()) {
            // 查看他人的列表
            fansPage++
            HttpUtil.requestFollowerListWithDefaults(
                this,
                0,
                fansPage,
                pageSize,
                1,
                followerId
            )
            return
        }
        // 自己的列表
        if (what and 1 == 1) {
            followPage++
            HttpUtil.requestFollowFanList(
                this,
                1,
                followPage,
                pageSize,
                "1",
                sortType,
                keyword
            )
        }
        if (what and 2 == 2) {
            fansPage++
            HttpUtil.requestFollowFanList(
                this,
                2,
                fansPage,
                pageSize,
                "2",
                sortType,
                keyword
            )
        }
    }

    fun showEmptyView(recordHidden: Boolean = false) {
        // Returns without doing anything when the host is not a BaseActivity or the fragment is
        // detached.
        val baseActivity = activity as? BaseActivity ?: return
        baseActivity.getEmptyView(
            R.mipmap.follows_fans_no_data,
            if (recordHidden) "记录未公开，无法查看哦~" else "暂未关注他人"
        )?.let { view ->
            adapter.setEmptyView(view)
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, what: Int) {
        super.updateData(item, what)
        // Every response first shows the list and hides the empty-search stub; the what 2 branch
        // may show the stub again.
        binding?.stub?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
        val data = item?.data as? RoomFollowFanListBean
        // Everything below runs in the loadProfilesById callback for this page's followerIds. A
        // null response passes an empty list.
        UserProfileUtil.getInstance().loadProfilesById(
            data?.rows?.map { it.followerId }?.toMutableList() ?: mutableListOf(),
            version = ProfileVersion.ALL
        ) {
            when (what) {
                0 -> {
                    // For another user's list, rows whose profile is not marked valid are dropped;
                    // the own list keeps every row.
                    val rows = (item?.data as? RoomFollowFanListBean)?.rows?.filter { ownProfile || it.userProfile?.valid == true }?.toMutableList()
                    // Page 1 replaces the list and installs the load-more listener; later pages
                    // are appended.
                    if (fansPage == 1) {
                        adapter.showFollowButton = ownProfile
                        adapter.setList(rows)
                        val loadMoreModule: BaseLoadMoreModule = adapter.loadMoreModule
                        loadMoreModule.setOnLoadMoreListener {
                            // Paging stops once fetched pages cover totalRows, e.g. pageSize 16,
                            // totalRows 40: after page 3, 48 >= 40 ends loading.
                            if (fansPage * pageSize >= data?.totalRows ?: 0) loadMoreModule.loadMoreEnd(true) else requestData(
                                0
                            )
                        }
                    } else {
                        rows?.let { adapter.addData(it) }
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                }
                1 -> {   // 带特别标题的列表
                    cachedRows.clear()
                    // On the first page, a title row goes in at index 0 only when there are rows.
                    if (followPage == 1) {
                        val rows = data?.rows
                        if ((rows?.size ?: 0) > 0) rows?.add(0, RoomAvatarInfoBean(1))
                        adapter.setList(rows)
                        val loadMoreModule: BaseLoadMoreModule = adapter.loadMoreModule
                        // More rows than one page means the section pages with load-more. With
                        // totalRows 20, the listener sees 16 < 20 and asks for page 2. With
                        // totalRows 10 the section is already complete, so its rows are cached and
                        // the second section starts at once.
                        if ((data?.totalRows ?: 0) > pageSize) {
                            loadMoreModule.setOnLoadMoreListener {
                                if (followPage * pageSize >= data?.totalRows ?: 0) {
                                    loadMoreModule.loadMoreEnd(true)
                                    return@setOnLoadMoreListener
                                }
                                requestData(1)
                            }
                        } else {
                            cachedRows.addAll(this@SectionedFollowsListFragment.adapter.data)
                            requestData(2)
                        }
                    } else {
                        // Later pages go in before the default title if it is already there, else
                        // at the end. A pos of 0 means the list is empty, so the rows are simply
                        // appended.
                        val defaultTitle =
                            this@SectionedFollowsListFragment.adapter.data.indexOfFirst { it.itemType == 2 }
                        val pos = if (defaultTitle >= 0) defaultTitle else adapter.data.size
                        data?.rows?.let {
                            if (pos > 0) adapter.addData(pos, it)
                            else adapter.addData(it)
                        }
                        adapter.loadMoreModule.loadMoreComplete()
                        // Once the pages cover totalRows the whole current list becomes cachedRows
                        // and the second section begins. For example, page 2 at 16 rows gives 32,
                        // which covers 20.
                        if (followPage * pageSize >= data?.totalRows ?: 0) {
                            cachedRows.addAll(this@SectionedFollowsListFragment.adapter.data)
                            requestData(2)
                        }
                    }
                }
                2 -> {   // 带默认标题的列表
                    // fansPage 1 means a fresh second section: its title goes first, cachedRows go
                    // in front of it, and setList replaces everything. An empty page leaves the
                    // adapter as it was.
                    if (fansPage == 1) {
                        data?.rows?.let {
                            if (it.isNotEmpty()) {
                                it.add(0, RoomAvatarInfoBean(2))
                                val loadData = mutableListOf<RoomAvatarInfoBean>()
                                    .apply {
                                        addAll(cachedRows)
                                        addAll(it)
                                    }

                                adapter.setList(loadData)
                                // Load-more stays active only when totalRows is more than one
                                // page; otherwise loading ends at once.
                                if ((data?.totalRows ?: 0) > pageSize) {
                                    val loadMoreModule: BaseLoadMoreModule = adapter.loadMoreModule
                                    loadMoreModule.setOnLoadMoreListener {
                                        if (fansPage * pageSize >= data?.totalRows ?: 0) {
                                            loadMoreModule.loadMoreEnd(true)
                                        } else {
                                            requestData(2)
                                        }
                                    }
                                } else {
                                    adapter.loadMoreModule.loadMoreEnd(true)
                                }
                            }
                        }
                    } else {
                        data?.rows?.let { adapter.addData(it) }
                        adapter.loadMoreModule.loadMoreComplete()
                    }
                    // 搜索无结果时显示空搜索页
                    if (keyword.isNotEmpty() && adapter.data.isEmpty()) {
                        binding?.stub?.visibility = View.VISIBLE
                        binding?.recyclerView?.visibility = View.GONE
                    }
                }

            }
            // The search box appears once the own list has any rows, and nothing here hides it
            // again.
            if (binding?.searchUserView?.visibility == View.GONE && ownProfile && this@SectionedFollowsListFragment.adapter.data.isNotEmpty())
                binding?.searchUserView?.visibility = View.VISIBLE
            // Runs after every response. The hidden-records message is used for another user's
            // list when the response is missing or its code is not 0.
            showEmptyView(!ownProfile && !(item != null && item.code == 0))
        }
    }

    fun updateFollowState(followerId: Long, isFollow: Boolean) {
        // Every matching row is updated, not just the first.
        val indices = adapter.data.indices.filter { adapter.data[it].followerId == followerId }
        if (indices.isNotEmpty()) {
          indices.forEach { index ->
            val bean = adapter.data[index]
            // Following turns relation 1 into 3 and any other value into 2. Unfollowing resets
            // type to 0 and turns relation 2 into 0 and any other value into 1.
            if (isFollow) {
                if (bean.relation == 1) {
                    bean.relation = 3
                } else {
                    bean.relation = 2
                }
            } else {
                bean.type = 0
                if (bean.relation == 2) {
                    bean.relation = 0
                } else {
                    bean.relation = 1
                }
            }
            adapter.notifyItemChanged(index)
          }
        } else {
            // If the user is not in the list, the whole list is reloaded.
            reloadData()
        }
    }

    fun updateRemark(followerId: Long, remarkText: String) {
        // Only the first row with this id gets the remark.
        val index = adapter.data.indexOfFirst { it.followerId == followerId }
        if (index != -1) {
            adapter.data[index].remark = remarkText
            adapter.notifyItemChanged(index)
        }
    }

    fun updateSpecialState(followerId: Long, isSpecial: Boolean) {
        // Only type changes and the row is redrawn; the row stays in its current section until the
        // next reload.
        adapter.data.forEachIndexed { index, bean ->
            if (followerId == bean.followerId) {
                bean.type = if (isSpecial) 1 else 0
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun error(error: Throwable?, what: Int) {
        // Errors from another user's list (what 0) skip the base handling; section requests still
        // pass theirs on.
        if (what != 0) super.error(error, what)
    }

}
