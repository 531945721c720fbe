/*
 * Shows a paged list of rooms for one game section inside a scroll view. Each loaded page is added
 * as its own two-column grid block inside the top_fl container. onResume leads to
 * checkOpenRoomFlag, which reloads from page 1 unless a room was just opened. Requests pass this
 * fragment to HttpUtil, and results come back through onRoomListLoaded, onRedPacketRoomsLoaded,
 * end and error, keyed by the request tag. Later pages drop rooms already shown and hold back one
 * row when needed so each block ends on a full row. Scrolling and first-page loads schedule a
 * debounced exposure report of visible room ids, and views are looked up through a cache that is
 * cleared when the view is destroyed.
 */
package com.valvavia.sly.android.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.dssp.DsspRoom
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.widget.BallPulseFooterWithText
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RoomGameListFragment : BaseFragment() {

    /**
     * Maps view ids to views, filled lazily by findCachedView; it must be emptied when the view is
     * destroyed, or lookups would return views from the old hierarchy.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    private var sectionKey: String? = null
    private var sectionName: String? = null
    /**
     * Every room shown so far; it is replaced on a non-empty first page and appended on later
     * pages, and later pages skip rows whose ddRid is already here.
     */
    private var rooms: MutableList<RoomRelayListBean.Rows>? = null
    /**
     * A row held back from the previous page so that block kept an even count; it is put first in
     * the next page's rows unless that page already has the same ddRid.
     */
    private var carryOverRow: RoomRelayListBean.Rows? = null
    private var resultCallback: Consumer<Int>? = null


    /**
     * The page the next request asks for; refreshRooms resets it to 1 and onRoomListLoaded
     * advances it while it is below totalPage.
     */
    private var page = 1
    private var pageSize = 12

    /**
     * Time of the last accepted item click, used by the one-second throttle in onRoomItemClick.
     */
    private var lastClickTime: Long = 0

    //曝光埋点逻辑
    val exposureRunnable: Runnable = Runnable {
        reportExposedRooms()
    }

    companion object {

        const val SECTION_KEY_ARG = "game_sectionKey"
        const val SECTION_NAME_ARG = "game_section_name"


        /**
         * Tags load-more requests, so end and error stop the footer animation instead of calling
         * resultCallback.
         */
        const val REFRESH_REQUEST_CODE = 258

        /**
         * The arguments are read back into sectionKey and sectionName by initData.
         */
        fun newInstance(sectionKey: String?, sectionName: String?) =
            RoomGameListFragment().apply {
                arguments = Bundle().apply {
                    putString(SECTION_KEY_ARG, sectionKey)
                    putString(SECTION_NAME_ARG, sectionName)
                }
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_room_relay
    }

    override fun initData() {
        sectionKey = arguments?.getString(SECTION_KEY_ARG)
        sectionName = arguments?.getString(SECTION_NAME_ARG)
    }

    override fun onViewReady() {
        super.onViewReady()
        val ballHeight = SizeUtils.dp2px(24f)
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
            setRefreshFooter(
                BallPulseFooterWithText(this@RoomGameListFragment.context).setSpinnerStyle(SpinnerStyle.Scale), 0, ballHeight
            )
        }

        // Both gestures start off; onRoomListLoaded turns load-more on only while more pages
        // remain, and refresh stays off.
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableRefresh(false)
        setScrollListener()


    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Load-more requests the current page without resetting it, tagged so end/error can close
        // the footer.
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            requestRefresh()
        }
        findCachedView<TextView>(R.id.room_delay_btn)!!.setOnClickListener {
            joinOnlineGame()
        }
    }

    override fun onResume() {
        super.onResume()
        // checkOpenRoomFlag runs 500 ms after resume, on the fragment's root view.
        view?.postDelayed({ checkOpenRoomFlag() }, 500)

    }

    override fun setUserVisible(isVisibleToUser: Boolean) {
        super.setUserVisible(isVisibleToUser)
        if (isVisibleToUser) {
            onPause()
        } else {
            onResume()
        }
    }

    /**
     * 请求房间列表
     */
    fun requestRefresh() {
        requestRooms(REFRESH_REQUEST_CODE)
    }

    /**
     * With a non-empty sectionKey it asks for that section's list, otherwise for the general list;
     * both use the current page and pageSize and carry tag through to end/error.
     */
    fun requestRooms(tag: Int = 0) {

        if (!TextUtils.isEmpty(sectionKey)) {
            HttpUtil.getRelayTopList(
                this,
                sectionKey!!,
                page,
                pageSize,
                2,
                tag
            )
        }else {
            HttpUtil.alchemicalList(
                this,
                page,
                pageSize,
                0,
                0,
                2,
                tag
            )
        }

    }

    /**
     * 进入房间检查
     */
    fun checkOpenRoomFlag() {
        requestRoomStatus()
        // openRoom stores this flag in a static memory cache; if it is set, it is removed once and
        // the list is kept as is, otherwise the list reloads from page 1. Room status is requested
        // in both cases.
        val openRoomFlag = CacheMemoryStaticUtils.get("room_frament_open_room", false) as Boolean
        if (openRoomFlag) {
            CacheMemoryStaticUtils.remove("room_frament_open_room")
        } else {
            refreshRooms()
        }
    }

    fun requestRoomStatus() {
        HttpUtil.requestRoomStatus(this)
    }

    fun refreshRooms(tag: Int = 0) {
        page = 1
        requestRooms(tag)
    }

    /**
     * The tag selects the action: a load-more (258) closes the footer, while anything else, e.g.
     * refreshRooms() with tag 0, calls resultCallback.accept(0).
     */
    override fun end(tag: Int) {
        super.end(tag)
        if (tag == REFRESH_REQUEST_CODE) {
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
        } else {
            resultCallback?.accept(tag)
        }
    }

    /**
     * Failures follow the same split as end, so the footer animation stops and the caller still
     * gets its tag.
     */
    override fun error(error: Throwable?, tag: Int) {
        super.error(error, tag)
        if (tag == REFRESH_REQUEST_CODE) {
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
        } else {
            resultCallback?.accept(tag)
        }
    }

    /**
     * 房间列表请求返回
     */
    fun onRoomListLoaded(response: ResponseItem<RoomRelayListBean>?) {

        // The first page rebuilds the container from scratch and drops any held-back row.
        if (page == 1) {

            carryOverRow = null

            // An empty or missing first page hides the container and shows the no-data view.
            if (response?.data?.rows.isNullOrEmpty()) {
                findCachedView<LinearLayout>(R.id.top_fl)!!.visibility = View.GONE
                findCachedView<LinearLayout>(R.id.top_fl)!!.removeAllViews()

                findCachedView<LinearLayout>(R.id.room_relay_no_data)!!.visibility = View.VISIBLE
            } else {
                findCachedView<LinearLayout>(R.id.top_fl)?.removeAllViews()
                findCachedView<LinearLayout>(R.id.top_fl)?.visibility = View.VISIBLE

                findCachedView<LinearLayout>(R.id.room_relay_no_data)!!.visibility = View.GONE

                addRoomRow(response?.data?.rows?.toMutableList())
                rooms = response?.data?.rows?.toMutableList()
            }

            // Schedules an exposure report one second after the first page is laid out.
            findCachedView<NestedScrollView>(R.id.nest_scroll_view)?.apply {
                removeCallbacks(exposureRunnable)
                postDelayed(exposureRunnable, 1000)
            }

        } else {  //分页请求时的房间加载
            response?.data?.rows?.toMutableList()?.let { rows ->
                val newRows = ArrayList<RoomRelayListBean.Rows>()

                carryOverRow?.let { carryRow ->
                    if (rows.none { it.ddRid == carryRow.ddRid }) {
                        rows.add(0, carryRow)
                    }
                }

                // Keeps only rows whose ddRid is not already in rooms.
                rows.forEach { row ->
                    val index = rooms?.find { it.ddRid == row.ddRid }
                    if (index == null) {
                        newRows.add(row)
                    }
                }
                if (newRows.size > 0) {
                    // Example: page 2 of 5 returns 12 rows plus the held-back row, giving 13 new
                    // rows; 13 is odd, so the last is held for page 3 and 12 are added. On the
                    // last page every new row is added.
                    if (page < (response.data?.totalPage ?: 1) && newRows.size % 2 == 1) {
                        carryOverRow = newRows.last()
                        newRows.removeAt(newRows.lastIndex)
                    } else {
                        carryOverRow = null
                    }

                    addRoomRow(newRows)
                    rooms?.addAll(newRows)
                }
            }
        }
        // A null response counts as totalPage 1. Example: totalPage 3, page 1 becomes 2 with
        // load-more on; once page reaches 3, load-more turns off and the footer is appended.
        if (page < (response?.data?.totalPage ?: 1)) {
            page++
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(true)
        } else {
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
            addFooterView()
        }
        // Room status is requested again after each list load.
        requestRoomStatus()
    }

    fun onRedPacketRoomsLoaded(response: ResponseItem<List<String>>?) {
        markRedPackets(response?.data)
    }

    /**
     * 处理延迟跳转的情况
     */
    fun joinOnlineGame() {
        // Without a token the login flow starts and nothing else runs.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        val gameFloatBean = GameFloatBallManager.getInstance().gameFloatBean
        val onlineGame = gameFloatBean?.onlineGame
        if (gameFloatBean != null && onlineGame != null) {
            // Only an online game with status 5 or more and a non-empty room id takes this path.
            // On Android it logs back into that room using the mode string, otherwise it shows the
            // cross-screen dialog; every other case falls through to sendGameAction.
            if (onlineGame.isHasGameOnline && (onlineGame.status ?: 0) >= 5) {
                val onlineRoomId = gameFloatBean.onlineRoom?.ddRid
                if (!TextUtils.isEmpty(onlineRoomId)) {
                    if (GameFloatBallManager.getInstance().isGameOnAndroid()) {

                        if (onlineGame.gameMode == 8) {
                            (activity as BaseActivity).requestRoomLogin("8", gameFloatBean.onlineRoom?.ddRid)
                        } else if (onlineGame.gameMode == 16) {
                            (activity as BaseActivity).requestRoomLogin("16", gameFloatBean.onlineRoom?.ddRid)
                        } else {
                            (activity as BaseActivity).requestRoomLogin("2", gameFloatBean.onlineRoom?.ddRid)
                        }

                    } else {
                        GameManager.getInstance().showCrossScreenDialog(gameFloatBean, 263)
                    }
                    return
                }
            }
        }

        if (activity != null) {
            GameManager.getInstance().sendGameAction(action = 263)
        }
    }

    /**
     * 进入房间
     */
    fun openRoom(data: RoomRelayListBean.Rows) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        // Set before entering, so checkOpenRoomFlag on return skips the reload once.
        CacheMemoryStaticUtils.put("room_frament_open_room", true)
        activity?.runOnUiThread {
            // Modes 8 and 16 pass their own string; every other mode passes "2".
            if (data.gameMode == 8) {
                (activity as BaseActivity).checkEnterRoom("8", data.ddRid)
            } else if (data.gameMode == 16) {
                (activity as BaseActivity).checkEnterRoom("16", data.ddRid)
            } else {
                (activity as BaseActivity).checkEnterRoom("2", data.ddRid)
            }
        }

        // Click tracking happens only when a section name was given.
        sectionName?.also {
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(),
                null,
                "房间位置",
                "一起玩-游戏TAG-" + it,
                data.ddRid
            )
        }
    }

    private fun onRoomItemClick(
        adapter: RoomRelayListAdapter,
        quickAdapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        val now = System.currentTimeMillis()
        // Example: a click at 5000 ms is accepted, one at 5600 ms is ignored, and one at 6000 ms
        // is accepted.
        if (now - lastClickTime >= 1000L) {
            lastClickTime = now
            openRoom(adapter.data[position])

            val room =  DsspRoom()

            // room_id is set only when the row has a non-null ddRid.
            adapter.data[position]?.ddRid?.let { room.room_id = it }

            val utm_data = GsonUtils.toJson(room)

            EventReporter.trackClickEvent(
                activity,
                v,
                "pto_game",
                "click",
                "房间点击",
                utm_data
            );
        }

    }

    /**
     * 添加房间一行
     */
    fun addRoomRow(rooms: MutableList<RoomRelayListBean.Rows>?) {
        // Each call stacks one more grid block at the end of top_fl, holding exactly the rows
        // passed in.
        val item2View = LayoutInflater.from(activity).inflate(R.layout.owe_room_item_view, null)
        val recyclerView = item2View.findViewById<RecyclerView>(R.id.recycler_view)
        // Turned off so the outer NestedScrollView handles all scrolling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(activity, 2)

        val roomRelayListAdapter =
            RoomRelayListAdapter(R.layout.item_view_room_relay_list, data = rooms)
        // The listener reads from this block's own adapter, so position indexes only this block's
        // rows.
        roomRelayListAdapter.setOnItemClickListener { adapter, v, position ->
            onRoomItemClick(roomRelayListAdapter, adapter, v, position)
        }
        recyclerView.adapter = roomRelayListAdapter
        findCachedView<LinearLayout>(R.id.top_fl)!!.addView(item2View)

    }

    /**
     * Appended after the last page, below all room blocks.
     */
    fun addFooterView() {
        val item3View = LayoutInflater.from(activity).inflate(R.layout.footer_view_v8, null)
        findCachedView<LinearLayout>(R.id.top_fl)!!.addView(item3View)
    }

    /**
     * 上报曝光房间数据
     */
    private fun reportExposedRooms() {
        // Walks every block and each item view attached to its RecyclerView. Items for which
        // getLocalVisibleRect returns true and whose tag is a Pair with first "roomId" add their
        // id; the set removes repeats across blocks.
        val exposedRect = Rect()
        val exposedRoomId2Uid = mutableSetOf<String>()

        findCachedView<LinearLayout>(R.id.top_fl)?.children?.forEach {
            findCachedView<NestedScrollView>(R.id.nest_scroll_view)?.getHitRect(exposedRect)

            val recyclerView = it.findViewById<RecyclerView>(R.id.recycler_view)

            recyclerView?.children?.forEach {
                val visibleRect = it.getLocalVisibleRect(exposedRect)
                if (visibleRect) {
                    // 房间条目以 Pair("roomId", 房间ID) 的形式存放在该 tag 中
                    val tag = it.getTag(2147483646) as? Pair<*, *>
                    if (tag != null && TextUtils.equals(tag.first as CharSequence?, "roomId")) {
                        exposedRoomId2Uid.add(tag.second as String)
                    }
                }
            }
        }

        // One DsspRoom per id; an empty id leaves room_id unset.
        val changedStatusRooms = ArrayList<DsspRoom>()
        exposedRoomId2Uid.forEach {
            val room = DsspRoom()
            if (!TextUtils.isEmpty(it)) {
                room.room_id = it
            }
            changedStatusRooms.add(room)
        }

        val utm_data = GsonUtils.toJson(changedStatusRooms)


        EventReporter
            .trackClickEvent(activity, null, "pto_game", "show", "游戏", utm_data)
    }

    fun setScrollListener() {
        // Each scroll event pushes the report 200 ms later, so it runs only after scrolling
        // pauses.
        findCachedView<NestedScrollView>(R.id.nest_scroll_view)?.setOnScrollChangeListener { scrollView, _, _, _, _ ->
            //防抖
            scrollView.removeCallbacks(exposureRunnable)
            scrollView.postDelayed(exposureRunnable, 200)
        }
    }

    /**
     * Returns null when the fragment has no view or the id is not found; misses are not cached, so
     * a later call tries again. The cast is unchecked, so asking for the wrong type fails with
     * ClassCastException at the caller.
     */
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The next view hierarchy must not get views from this one.
        clearViewCache()
    }

    /**
     * Sets isExistsRedPackets on each row in every block by checking ddRid against redIds, and
     * notifies only rows whose flag changes; a null list clears every flag.
     */
    fun markRedPackets(redIds: List<String>?) {
        val topFl = findCachedView<LinearLayout>(R.id.top_fl)
        val rectViews = topFl?.children
        rectViews?.forEach { child ->
            val recyclerView = child.findViewById<RecyclerView>(R.id.recycler_view)
            (recyclerView?.adapter as? RoomRelayListAdapter)?.data?.forEachIndexed { rowIndex, data ->
                val isRed = redIds?.contains(data.ddRid) == true
                if (isRed && !data.isExistsRedPackets) {
                    data.isExistsRedPackets = true
                    (recyclerView.adapter as? RoomRelayListAdapter)?.notifyItemChanged(rowIndex)
                } else if (!isRed && data.isExistsRedPackets) {
                    data.isExistsRedPackets = false
                    (recyclerView.adapter as? RoomRelayListAdapter)?.notifyItemChanged(rowIndex)
                }
            }
        }
    }

    /**
     * The callback gets the tag of each request other than load-more, when it ends or fails.
     */
    fun setResultCallback(callback: Consumer<Int>?) {
        resultCallback = callback
    }

    fun getResultCallbackValue(): Consumer<Int>? {
        return resultCallback
    }
}
