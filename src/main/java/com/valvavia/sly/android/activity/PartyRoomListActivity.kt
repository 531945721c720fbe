/*
 * Shows a paged, pull-to-refresh list of party rooms, asked for pageSize rows at a time through
 * HttpUtil. initView sets up the toolbar, list and refresh, and initData requests the first page.
 * updatePartyRoomList takes a response and loads the rows' host profiles; only in that load's
 * callback does it build or extend the adapter. Page 1 builds a new adapter with its click and
 * load-more handlers, later pages append rows, and end stops the refresh indicator.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.sly.android.databinding.ActivityPartyGameListBinding
import com.valvavia.sly.android.db.ProfileVersion
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.adapter.home.PartyRoomListAdapter

class PartyRoomListActivity : VbBaseActivity<ActivityPartyGameListBinding>() {
    /**
     * One-based page to request; reset to 1 on refresh and raised by load-more.
     */
    private var page = 1
    private val pageSize = 20
    private var adapter: PartyRoomListAdapter? = null

    override fun initView() {
        // The title comes from the "title" entry of the "args" bundle; a missing bundle or a
        // missing title both fall back to the party room label.
        val title = intent?.getBundleExtra("args")?.let {
            it.getString("title") ?: resources.getString(R.string.label_party_room)
        } ?: resources.getString(R.string.label_party_room)
        setUpToolbar(title, true, showActionBtn = false)
        viewBinding?.partyGameLayout?.visibility = View.GONE
        viewBinding?.recyclerView?.apply {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        // Refresh restarts at page 1, so the next response replaces the adapter instead of
        // appending to it.
        viewBinding?.refreshLayout?.setOnRefreshListener {
            page = 1
            requestPartyRooms()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityPartyGameListBinding {
        return ActivityPartyGameListBinding.inflate(inflater, container, true)
    }

    override fun initData() {
        requestPartyRooms()
    }

    private fun requestPartyRooms() {
        HttpUtil.getPartyRoomList(this, page, pageSize)
    }

    /**
     * Row count of the latest page; a page shorter than pageSize stops load-more from asking for
     * another.
     */
    private var mLastRowCount = 0
    fun updatePartyRoomList(item: ResponseItem<PartyRoomListBean>?) {
        // Only a non-null, empty rows list gets here, since a null list makes the safe call yield
        // null rather than true; the let below still runs for the empty list.
        if (item?.data?.rows?.isNullOrEmpty() == true) {
            mLastRowCount = 0
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        item?.data?.rows?.let { rows ->
            mLastRowCount = rows.size
            // Host ids of every row are gathered so their profiles are loaded before the rows are
            // shown.
            val templateIds = rows.map { it.tempHownerId }.toMutableList()
            // Without a login token only V1 profile data is requested; with one, ALL.
            val version = if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                ProfileVersion.V1
            } else {
                ProfileVersion.ALL
            }
            UserProfileUtil.getInstance().loadProfilesById(templateIds, forceRefresh = false, _checkValid = true, version = version) {
                // page is read when the callback runs, which decides between building a new
                // adapter and appending.
                if (page == 1) {
                    adapter = PartyRoomListAdapter(R.layout.item_view_main_party_room_list, rows)
                    // Load-more is wired only when totalRows exceeds one page; for example, 15
                    // total rows with pageSize 20 leave it off.
                    if ((item?.data?.totalRows ?: 0) > pageSize) {
                        adapter?.loadMoreModule?.setOnLoadMoreListener {
                            LogUtils.d("PartyRoomListAdapter", "mLastRowCount:$mLastRowCount")
                            // totalRows here is from the first page's response. With 40 rows shown
                            // of 55 and a full last page of 20, page 3 is requested; a last page
                            // of 15 ends loading.
                            if ((adapter?.data?.size ?: 0) < (item?.data?.totalRows ?: 0) && mLastRowCount >= pageSize) {
                                page++
                                requestPartyRooms()
                            } else {
                                // Loading is marked ended and a footer inflated with the top
                                // activity's application context is set on the adapter.
                                adapter?.loadMoreModule?.loadMoreEnd(true)
                                val topActivity = ActivityUtils.getTopActivity()
                                if (topActivity != null) {
                                    adapter?.let {
                                        val mFooterViewV4 = LayoutInflater.from(topActivity.applicationContext)
                                            .inflate(R.layout.footer_view_v5, null, false)
                                        it.setFooterView(mFooterViewV4)
                                    }
                                }
                            }
                        }
                    }
                    adapter?.setOnItemClickListener { adapter, _, position ->
                        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                            oneLoginRequestToken()
                            return@setOnItemClickListener
                        }
                        val item =
                            (adapter as PartyRoomListAdapter).data[position] as PartyRoomListBean.PartyRoomListRowBean
                        // The room's game id is cached in memory as a string under party_game_id
                        // before checkEnterRoom runs.
                        CacheMemoryStaticUtils.put("party_game_id", item.gameId.toString())
                        checkEnterRoom("32", item.ddRid)
                    }
                    // Avatar taps become child clicks for the listener below, which opens the
                    // host's personal page, or login without a token, and does nothing unless the
                    // top activity is a BaseActivity.
                    adapter?.addChildClickViewIds(R.id.avatar)
                    adapter?.setOnItemChildClickListener { adapter, _, position ->
                        (ActivityUtils.getTopActivity() as? BaseActivity)?.apply {
                            if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                                this.oneLoginRequestToken()
                            } else {
                                val item =
                                    (adapter as PartyRoomListAdapter).data[position] as PartyRoomListBean.PartyRoomListRowBean
                                PersonalPageActivity.start(this, item.tempHownerId.toString())
                            }
                        }
                    }
                    adapter?.setEmptyView(getEmptyView(R.mipmap.empty_icon, "暂无派对房间", null, null, 2)!!)
                    // The adapter is attached only after all its handlers and the empty view are
                    // set.
                    viewBinding?.recyclerView?.adapter = this.adapter
                } else {
                    // Later pages append their rows and close the current load-more.
                    adapter?.addData(rows)
                    adapter?.loadMoreModule?.loadMoreComplete()
                }
            }
        }
    }

    /**
     * Stops the pull-to-refresh indicator whatever the status.
     */
    override fun end(status: Int) {
        super.end(status)
        viewBinding?.refreshLayout?.finishRefresh()
    }

    companion object {
        /**
         * args is sent as the "args" extra that initView reads the title from.
         */
        fun start(context: Activity, args: Bundle? = null) {
            val intent = Intent(context, PartyRoomListActivity::class.java)
            intent.putExtra("args", args)
            context.startActivity(intent)
        }
    }
}
