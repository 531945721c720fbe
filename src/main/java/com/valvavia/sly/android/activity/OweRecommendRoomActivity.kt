/*
 * Shows a two-column grid of rooms for one section, loading them page by page with the section
 * extra, pageNo and pageSize. renderRoomList replaces the list when pageNo is 1 and appends
 * otherwise, so pageNo must still hold the requested page when its response arrives.
 * Pull-to-refresh resets pageNo and tags the request with requestCode, so end() stops the spinner
 * only for that load. Item clicks are throttled, then start login when no token is stored, or try
 * to enter the room.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.databinding.ActivityOweRecommendRoomBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import kotlinx.android.synthetic.main.activity_owe_recommend_room.*

class OweRecommendRoomActivity : VbBaseActivity<ActivityOweRecommendRoomBinding>() {
    // Shared between fetchRooms, which sends it, and renderRoomList and onLoadMore, which read it.
    private var pageNo: Int = 1
    private var pageSize: Int = 20
    private var roomAdapter: RoomRelayListAdapter? = null
    private var lastClickTime = 0L

    override fun initData() {
        // A missing title becomes an empty toolbar title.
        intent.getStringExtra(titleKey).apply {
            setUpToolbar(this ?: "", true)
        }
        viewBinding?.recyclerView?.setHasFixedSize(true)
        viewBinding?.recyclerView?.layoutManager = GridLayoutManager(this, 2)
        fetchRooms()
    }


    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.refreshLayout?.setOnRefreshListener { onRefresh() }
    }

    private fun onRefresh() {
        pageNo = 1
        // Initial and load-more fetches use action 0, so only this refresh ends the refresh
        // animation in end().
        fetchRooms(requestCode)
    }

    override fun end(action: Int) {
        super.end(action)
        if (action == requestCode) {
            viewBinding?.refreshLayout?.finishRefresh()
        }
    }

    fun renderRoomList(response: ResponseItem<RoomRelayListBean>) {
        // Page 1 builds a new adapter, so a refresh drops all previously loaded rows.
        if (pageNo == 1) {
            roomAdapter = RoomRelayListAdapter(R.layout.item_view_room_relay_list, response.data?.rows?.toMutableList())
            // The listener keeps this page-1 response, so every later load-more compares against
            // its totalRows. With totalRows 45 and pageSize 20, 20 and 40 loaded rows each fetch
            // the next page, and 45 ends loading.
            roomAdapter?.loadMoreModule?.setOnLoadMoreListener { onLoadMore(response) }
            roomAdapter?.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
            roomAdapter?.apply {
                this.addFooterView(LayoutInflater.from(this@OweRecommendRoomActivity)
                        .inflate(R.layout.footer_view_v3, recycler_view, false))
            }
            viewBinding?.recyclerView?.adapter = roomAdapter
        } else {
            // When rows are null, nothing is appended, but loadMoreComplete still runs.
            response.data?.rows?.let { roomAdapter?.addData(it) }
            roomAdapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val nowTime = System.currentTimeMillis();
        // A click less than 1000 ms after the last accepted one is dropped. Clicks at 0, 600 and
        // 1200 ms accept the first and the third.
        if (nowTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = nowTime;
        // The cast relies on this listener being set only on a RoomRelayListAdapter.
        var item = (adapter as RoomRelayListAdapter).data.get(position);
        enterRoom(item);
    }

    private fun enterRoom(item: RoomRelayListBean.Rows) {
        // A null or empty token starts login instead of entering the room.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            oneLoginRequestToken()
        } else {
            checkEnterRoom("2", item.ddRid)
        }
    }

    private fun onLoadMore(response: ResponseItem<RoomRelayListBean>) {
        val size = roomAdapter?.data?.size ?: 0
        // A missing totalRows counts as 0, so loading ends at once.
        if (size >= (response.data?.totalRows ?: 0)) {
            roomAdapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            pageNo += 1
            fetchRooms()
        }
    }

    private fun fetchRooms(action: Int = 0) {
        HttpUtil.loadRelayTopList(
                this,
                intent.getStringExtra(sectionKey),
                pageNo,
                pageSize,
                action = action
        )
    }

    // Passing true attaches the inflated views to the container.
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityOweRecommendRoomBinding = ActivityOweRecommendRoomBinding.inflate(inflater, container, true)

    companion object {
        fun start(activity: Activity, title: String?, sectionKey: String?) {
            val intent = Intent(activity, OweRecommendRoomActivity::class.java)
            intent.putExtra(titleKey, title)
            intent.putExtra(OweRecommendRoomActivity.sectionKey, sectionKey)
            activity.startActivity(intent)
        }

        // The refresh request uses this action, which end() checks. The keys below are both
        // written by start and read in initData and fetchRooms.
        const val requestCode = 257
        const val titleKey = "title"
        const val sectionKey = "section_key"
    }
}
