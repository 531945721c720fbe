/*
 * Shows a paged list of fans in a FollowsListAdapter, for another user or for the signed-in user.
 * initData wires pull-to-refresh and load-more to requestData. requestData advances fansPage and
 * chooses the endpoint. updateData loads the rows' profiles first, then replaces the list on page
 * 1 or appends to it on later pages. The remaining public methods patch rows in place after a
 * remark, special-follow or follow change made elsewhere.
 */
package com.valvavia.sly.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.set
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.FollowsListAdapter
import com.valvavia.sly.android.bean.RoomFollowFanListBean
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.databinding.FragmentSearchRecyclerViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.SharedPreferenceUtil

/**
 * 粉丝列表: the fans of followerId, or of the signed-in user when it is absent.
 */
class FansListFragment : VbBaseFragment<FragmentSearchRecyclerViewBinding>() {

    companion object {
        /**
         * One shared factory; create stores followerId in the arguments only when it is non-null.
         */
        val factory = Factory()
    }

    class Factory {
        fun create(followerId: String? = null): FansListFragment = FansListFragment().apply {
            arguments = Bundle().apply { followerId?.let { putString("followerId", it) } }
        }
    }

    /**
     * Read from the arguments on each access, so it is null when there are no arguments or no
     * followerId key.
     */
    private val followerId: String? get() = arguments?.getString("followerId")
    private val pageSize = 16
    /**
     * Number of the last page requested; 0 means none yet. It is raised before each request, so
     * the first request asks for page 1.
     */
    private var fansPage = 0

    private val adapter: FollowsListAdapter by lazy {
        val viewTypes = SparseIntArray()
        viewTypes[0] = R.layout.item_view_follows_list
        // Only view type 0 is registered, so this list has no section title rows.
        FollowsListAdapter(viewTypes, null)
    }

    override fun initData() {
        logTag = "FansListFragment"
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        binding?.refreshLayout?.setOnRefreshListener { reloadData() }
        // Load-more always asks with result code 2, the same code both endpoints answer with.
        adapter.loadMoreModule.setOnLoadMoreListener { requestData(2) }
        requestData(2)
    }

    /**
     * Starts again from page 1.
     */
    fun reloadData() {
        // Resetting to 0 makes the next request fetch page 1, which updateData treats as a
        // replacement of the rows.
        fansPage = 0
        requestData(2)
    }

    override fun requestData(what: Int) {
        super.requestData(what)
        // Without a login token, nothing is requested and fansPage is left as it was.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) return
        fansPage++
        val ownerId = followerId
        // A non-empty id that differs from the current uid uses the other-user endpoint; an empty
        // id or the user's own uid falls back to the own-fans request.
        if (!TextUtils.isEmpty(ownerId) && ownerId != AppUtil.getCurrentUser()?.uid.toString()) {
            HttpUtil.requestFollowerListWithDefaults(this, 0, fansPage, pageSize, 2, ownerId)
        } else {
            // Own fans: list type "2", sort 0, and an empty keyword.
            HttpUtil.requestFollowFanList(this, 2, fansPage, pageSize, "2", 0, "")
        }
    }

    /**
     * Page 1 replaces the rows, later pages are appended; paging ends once the pages cover
     * totalRows.
     */
    override fun <T> updateData(item: ResponseItem<T>?, what: Int) {
        super.updateData(item, what)
        // The refresh spinner is finished before the type check, so it also stops for a null or
        // unexpected response.
        binding?.refreshLayout?.finishRefresh()
        // A null or non-matching response returns here, leaving the rows and the load-more state
        // as they were.
        val data = item?.data as? RoomFollowFanListBean ?: return
        val rows = data.rows?.toMutableList() ?: mutableListOf()
        // The rows show each fan's cached profile, loaded first as the follows list does.
        UserProfileUtil.getInstance().loadProfilesById(rows.map { it.followerId }.toMutableList(), version = ProfileVersion.ALL) {
            // fansPage is read when the profile callback runs, not when the response arrived.
            if (fansPage == 1) adapter.setList(rows) else adapter.addData(rows)
            if (adapter.data.isEmpty()) (activity as? BaseActivity)?.getEmptyView(R.mipmap.follows_fans_no_data, "暂无他人关注我")?.let { adapter.setEmptyView(it) }
            // Example with pageSize 16 and totalRows 20: after page 1, 16 < 20 keeps load-more
            // open; after page 2, 32 >= 20 ends it.
            if (fansPage * pageSize >= data.totalRows) adapter.loadMoreModule.loadMoreEnd(true)
            else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun updateRemark(followerId: Long, remarkText: String) {
        // Only the first row with this id is updated.
        val index = adapter.data.indexOfFirst { it.followerId == followerId }
        if (index != -1) {
            adapter.data[index].remark = remarkText
            adapter.notifyItemChanged(index)
        }
    }

    /**
     * Marks the user as a special follow (type 1) or not (type 0).
     */
    fun updateType(followerId: Long, isSpecial: Boolean) {
        // Unlike updateRemark, every row with this id is changed.
        adapter.data.forEachIndexed { index, bean ->
            if (followerId == bean.followerId) {
                bean.type = if (isSpecial) 1 else 0
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * Following a fan makes the relation mutual (2), unfollowing leaves only their follow (1).
     */
    fun updateRelation(followerId: Long, isFollow: Boolean) {
        val index = adapter.data.indexOfFirst { it.followerId == followerId }
        if (index != -1) {
            adapter.data[index].relation = if (isFollow) 2 else 1
            adapter.notifyItemChanged(index)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentSearchRecyclerViewBinding {
        return FragmentSearchRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
