/*
 * Shows a searchable, paged list of room users in a popup, sends a competition-mike invite for the
 * row that is tapped, and then closes. Typing a search keyword, pulling to refresh and loading
 * more all reset or advance pageIndex and call requestData. The responses come back through
 * updateData: page 1 replaces the list and installs the load-more listener, later pages are
 * appended, and key 1 is handled as the invite result. The callers' fields mType, mTargetLoc,
 * mMikeUserIds and mRoomSerial are read when the popup is created or a row is clicked, so they
 * should be set before showing.
 */
package com.valvavia.sly.android.dialog.room

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lxj.xpopup.XPopup

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.room.RaceRoomActivity
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.room.UserListAdapter
import com.valvavia.sly.android.bean.room.RoomBlackListBean
import com.valvavia.sly.android.dialog.BaseRoomListPopup
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.GameToast
import com.valvavia.sly.android.util.RequestLoadingCallback
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.sly.android.view.SearchUserView

import com.lxj.xpopup.interfaces.XPopupCallback

class RoomRaceAllocationPopup(
    hostActivity: RaceRoomActivity,
    roomId: String,
) : BaseRoomListPopup(hostActivity, 5, roomId), RequestLoadingCallback {

    /**
     * Current search text. It is sent as the keyword on every page request, so load-more keeps the
     * same filter.
     */
    private var searchKeyword = ""
    /**
     * Built lazily on first access in onCreate. The click handler ignores positions that are not
     * RoomBlackListBean.Rows, then invites that row's userId with mTargetLoc passed as a string.
     */
    private val mAdapter by lazy {
        UserListAdapter(R.layout.item_view_race_user_list, null, mRoomHostId).apply {
            setEmptyView(LayoutInflater.from(hostActivity).inflate(R.layout.view_search_empty_dark, null))
            setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val rows = adapter.getItemOrNull(position) as? RoomBlackListBean.Rows ?: return
                    HttpUtil.inviteCompetitionMike(this@RoomRaceAllocationPopup, mRoomSerial, rows.userId.toString(), mTargetLoc.toString(), 1)
                    this@RoomRaceAllocationPopup.dismiss() // 立即隐藏掉
                }
            })
        }
    }

    // 1 invites the user as a contestant, any other value as a referee
    var mType = 1
    /**
     * Target position for the invite call. It stays -1 unless the caller sets it.
     */
    var mTargetLoc = -1
    /**
     * Last page requested. requestData pre-increments it, so resetting it to 0 makes the next
     * request fetch page 1.
     */
    private var pageIndex: Int = 0
    private var refreshLayout: SmartRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Users with these ids are dropped from every page before display.
     */
    var mMikeUserIds: Set<Long> = LinkedHashSet()
    var mRoomSerial: String = ""

    override fun onCreate() {
        super.onCreate()
        // mType only affects this title and is read once here, so changing it after creation does
        // not update the text.
        findViewById<TextView>(R.id.title)?.text = "邀请Ta${if (mType == 1) "参赛" else "成为裁判"}"
        findViewById<SearchUserView?>(R.id.search_user_input_view)?.run {
            isVisible = true
            setDarkMode(true)
            // A new keyword restarts at page 1 and detaches the load-more listener, so scrolling
            // cannot fetch a page for the old keyword before the page-1 response reinstalls the
            // listener.
            doAfterTextChanged = {
                searchKeyword = it
                pageIndex = 0
                (recyclerView?.adapter as? UserListAdapter)?.loadMoreModule?.setOnLoadMoreListener(null)
                requestData()
            }
        }
        refreshLayout = findViewById<SmartRefreshLayout?>(R.id.refresh_layout)?.apply {
            setOnRefreshListener {
                pageIndex = 0
                requestData()
            }
        }
        recyclerView = findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(mHostActivity)
            adapter = mAdapter
        }
        requestData()
    }

    override fun getImplLayoutId() = R.layout.popup_room_race_allocation

    /**
     * In portrait the popup is 498dp tall at full width. In landscape it is a minEdge-by-minEdge
     * panel.
     */
    override fun getPopupHeight(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) SizeUtils.dp2px(498f) else ViewUtils.minEdge
    }

    override fun getPopupWidth(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) ViewGroup.LayoutParams.MATCH_PARENT else ViewUtils.minEdge
    }

    override fun addInnerContent() {
        super.addInnerContent()
        // Sizes the drawer container by BaseRoomListPopup.isBottomPopup rather than by
        // orientation, using the same 498dp and minEdge values as getPopupHeight and
        // getPopupWidth.
        findViewById<View?>(R.id.drawerContentContainer)?.layoutParams?.apply {
            if (BaseRoomListPopup.isBottomPopup) {
                height = SizeUtils.dp2px(498f)
                width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewUtils.minEdge
            }
        }
    }

    fun showWithCallback(callback: XPopupCallback? = null): RoomRaceAllocationPopup {
        // Shows this popup with dragging disabled and a non-light status bar, and returns this for
        // chaining.
        XPopup.Builder(mHostActivity)
            .setPopupCallback(callback)
            .enableDrag(false)
            .shadowBgColor(resources.getColor(R.color.black_60))
            .isLightStatusBar(false)
            .asCustom(this)
            .show()
        return this
    }

    override fun beforeDismiss() {
        super.beforeDismiss()
        // The search field may hold focus, so the keyboard is closed before the popup goes away.
        KeyboardUtils.hideSoftInput(hostWindow)
    }

    override fun requestData(key: Int) {
        super.requestData(key)
        // Pages hold 10 rows, and the load-more check in updateData uses the same 10.
        HttpUtil.getRoomUserList(
            lifecycleOwner = this,
            roomId = mRoomId,
            page = ++pageIndex,
            row = 10,
            mikeType = 1,
            keyword = searchKeyword
        )
    }

    override fun end(key: Int) {
        super.end(key)
        // Stops the pull-to-refresh spinner when a request ends.
        refreshLayout?.finishRefresh()
    }

    override fun <T> updateData(t: ResponseItem<T>?, key: Int) {
        super.updateData(t, key)
        // Key 1 is the invite response: a success toast is shown and the list is left untouched.
        if (key == 1) {
            if (t?.isSuccess == true) {
                GameToast.showSuccessToast("已发送邀请")
            }
            return
        }
        var realBean: RoomBlackListBean? = null
        val data = t?.data
        // Any other data type leaves realBean null, so page 1 gives setList null and later pages
        // add nothing.
        if (data is RoomBlackListBean) {
            realBean = data
        }
        if (pageIndex == 1) {
            mAdapter.setList(realBean?.rows?.filter { it.userId !in mMikeUserIds })
            // The listener captures page 1's totalRows. With totalRows 25, page 1 gives 10 < 25,
            // so page 2 is fetched. Page 2 gives 20 < 25, so page 3 is fetched. Page 3 gives 30 >=
            // 25, so load-more ends. Filtering by mMikeUserIds can shorten pages without changing
            // this count.
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                if (pageIndex * 10 >= (realBean?.totalRows ?: 0)) {
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    requestData()
                }
            }
        } else {
            // Later pages are only appended. The end check runs on the next load-more trigger.
            mAdapter.loadMoreModule.loadMoreComplete()
            realBean?.rows?.let { list ->
                mAdapter.addData(list.filter { it.userId !in mMikeUserIds })
            }
        }
    }
}
