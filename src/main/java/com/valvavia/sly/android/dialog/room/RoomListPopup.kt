/*
 * Shows a room's users as a paged popup list. refreshList or refreshTab resets pageIndex and calls
 * requestData, which asks HttpUtil for the next ten rows. updateData then replaces the rows on
 * page 1 or appends them for later pages. pageIndex is shared by request and answer, so each
 * answer is read as the page last requested.
 */
package com.valvavia.sly.android.dialog.room

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.UserListAdapter
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.dialog.BaseRoomListPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestLoadingCallback

/**
 * Users of a room, ten a page. A tap on a row hands the user's id to mAvatarClickListener.
 * mShowTab is the list's type of the room's user list (sent as the request's type).
 */
class RoomListPopup(
    hostActivity: BaseActivity,
    listType: Int,
    roomId: String
) : BaseRoomListPopup(hostActivity, listType, roomId), RequestLoadingCallback {

    var mAvatarClickListener: ((Long) -> Unit)? = null

    /**
     * Incremented before each request, so 0 means the next request fetches page 1.
     */
    private var pageIndex = 0

    private val mAdapter by lazy {
        // Built lazily, so mRoomHostId is read on first use, in onCreate, not at construction.
        UserListAdapter(R.layout.item_view_race_user_list, null, mRoomHostId).apply {
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // A position out of range or a row of another type ends the tap without a
                    // call.
                    val rows = adapter.getItemOrNull(position) as? RoomBlackListBean.Rows ?: return
                    // A null userId or no listener makes the tap do nothing.
                    rows.userId?.let { mAvatarClickListener?.invoke(it) }
                }
            })
        }
    }

    override fun getImplLayoutId() = R.layout.popup_room_list

    override fun onCreate() {
        super.onCreate()
        findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(mHostActivity)
            adapter = mAdapter
        }
    }

    /**
     * Loads page 1 again; with force the rows shown are dropped first.
     */
    fun refreshList(force: Boolean) {
        if (force) {
            // Clears the old rows at once, so a new tab never shows the previous tab's users while
            // page 1 loads.
            mAdapter.setList(null)
        }
        // Reset before requestData, whose pre-increment turns 0 into page 1.
        pageIndex = 0
        requestData()
    }

    fun refreshTab(tab: Int) {
        mShowTab = tab
        refreshList(true)
    }

    fun showPopup() {
        XPopup.Builder(mHostActivity)
            .enableDrag(false)
            .asCustom(this)
            .show()
    }

    override fun requestData(requestCode: Int) {
        super.requestData(requestCode)
        // Each call asks for the next page: after page 2 has loaded, the next call requests page
        // 3.
        HttpUtil.getRoomUserList(
            lifecycleOwner = this,
            roomId = mRoomId,
            page = ++pageIndex,
            row = 10,
            type = mShowTab
        )
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestCode: Int) {
        super.updateData(item, requestCode)
        val bean = item?.data as? RoomBlackListBean
        // The request has already advanced pageIndex, so 1 here means this answer is the first
        // page.
        if (pageIndex == 1) {
            mAdapter.setList(bean?.rows)
            // Set again on each page-1 answer so the check below uses that answer's totalRows.
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                // For example, totalRows 25 with pageIndex 3 gives 30 >= 25, so loading ends. With
                // pageIndex 2, 20 < 25, so page 3 is fetched. A null bean counts as 0 rows and
                // ends loading.
                if (pageIndex * 10 >= (bean?.totalRows ?: 0)) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    requestData()
                }
            }
        } else {
            // A null bean still closes the loading state but appends nothing.
            mAdapter.loadMoreModule.loadMoreComplete()
            bean?.rows?.let { mAdapter.addData(it) }
        }
    }
}
