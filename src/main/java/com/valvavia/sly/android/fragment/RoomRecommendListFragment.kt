/*
 * Shows recommended rooms as two-column grids stacked in a LinearLayout inside a NestedScrollView.
 * reloadFromFirstPage asks HttpUtil for the room id list, and handleRoomIdsResponse stores it as a
 * queue. requestRoomList then takes up to pageSize ids from that queue and requests their details.
 * handleRoomResponse adds one grid per batch, and updateLoadState either enables load-more or
 * appends a footer once the queue is empty. Scrolling reschedules exposureRunnable, which reports
 * the room ids currently visible. The cache flag set in openRoom makes the next onResume skip the
 * reload. Views are looked up through a per-id cache that is emptied in onDestroyView.
 */
package com.valvavia.sly.android.fragment

import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.util.Consumer
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.SizeUtils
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
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.widget.BallPulseFooterWithText
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

/**
 * 一起玩-推荐列表
 */
class RoomRecommendListFragment : BaseFragment() {

    companion object {
        /**
         * Request code used for every batch after the first; end and error use it to stop the
         * load-more spinner instead of invoking callback.
         */
        const val REFRESH_REQUEST_CODE = 258

        fun newInstance(): RoomRecommendListFragment {
            return RoomRecommendListFragment()
        }
    }
    override fun getLayoutId() = R.layout.fragment_room_relay
    /**
     * Time of the last accepted item click, used to drop clicks that come within 1000 ms of it.
     */
    var lastClickTime = 0L
    /**
     * Receives the request code when any request other than a load-more batch ends or fails.
     */
    var callback: Consumer<Int>? = null

    override fun initData() {

    }

    /**
     * While page is 1, a details response replaces the grids; updateLoadState increments it only
     * when ids remain.
     */
    var page = 1

    var pageSize = 20

    /**
     * Ids not yet requested; requestRoomList consumes them from the front, and handleRoomResponse
     * can push a room id back to the front.
     */
    private var roomIds = mutableListOf<String>()

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // Each load-more pull requests the next batch from the queue.
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setOnLoadMoreListener {
            requestRoomList()
        }
        findCachedView<TextView>(R.id.room_delay_btn)!!.setOnClickListener {
            rejoinOnlineGame()
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        val footerHeight = SizeUtils.dp2px(24f)
        // Footer is 24dp tall; refresh and load-more both start disabled until updateLoadState
        // enables load-more.
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setRefreshFooter(BallPulseFooterWithText(context).setSpinnerStyle(SpinnerStyle.Scale),0,footerHeight)
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
        findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableRefresh(false)
        bindScrollListener()
    }

    /**
     * Appended after the last grid once the id queue has run out.
     */
    private fun addFooterView() {
        val view = LayoutInflater.from(activity).inflate(R.layout.footer_view_v8, null)
        findCachedView<LinearLayout>(R.id.top_fl)!!.addView(view)
    }

    private fun bindScrollListener() {
        findCachedView<NestedScrollView>(R.id.nest_scroll_view)?.apply {
            // Each scroll event cancels the pending report and reschedules it, so the report fires
            // only after scrolling pauses for 200 ms.
            setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                val delayExposureTime = 200L
                removeCallbacks(exposureRunnable)
                postDelayed(exposureRunnable, delayExposureTime)
            })
        }
    }

    /**
     * Every call inflates a new grid and appends it to top_fl, so each loaded batch becomes its
     * own child view.
     */
    private fun addRoomRelayList(list: MutableList<RoomRelayListBean.Rows>?) {
        val view = LayoutInflater.from(activity).inflate(R.layout.owe_room_item_view, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Disabling nested scrolling lets the outer NestedScrollView handle all scrolling of the
        // stacked grids.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        val adapter = RoomRelayListAdapter(R.layout.item_view_room_relay_list, list)
        adapter.setOnItemClickListener { _, view, position ->
            val currentTimeMillis = System.currentTimeMillis()
            // Example: with accepted clicks at 5000 ms and then 5600 ms, the second is ignored
            // because 600 < 1000; a click at 6000 ms is accepted.
            if (currentTimeMillis - lastClickTime >= 1000) {
                lastClickTime = currentTimeMillis
                openRoom(adapter.data[position])

                val room = DsspRoom()
                // If ddRid is null, room_id keeps its default in the reported JSON.
                if (adapter.data[position].ddRid != null) {
                    room.room_id = adapter.data[position].ddRid
                }
                val strings = GsonUtils.toJson(room)
                EventReporter.trackClickEvent(
                    activity,
                    view,
                    "pto_recommend",
                    "click",
                    "房间点击",
                    strings
                )
            }
        }

        recyclerView.adapter = adapter
        findCachedView<LinearLayout>(R.id.top_fl)!!.addView(view)
    }

    /**
     * With an empty queue it only stops the spinner and disables load-more.
     */
    private fun requestRoomList() {
        if (roomIds.size == 0) {
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
            return
        }
        // Example: with 45 ids, the first 20 are requested and 25 stay queued; with 15 ids, all 15
        // are sent with noMore set and the queue is cleared.
        val subList = roomIds.take(pageSize)
        var noMore = false
        if (roomIds.size > pageSize) {
            subList.forEach {
                roomIds.remove(it)
            }
        } else {
            noMore = true
            roomIds.clear()
        }
        // Builds a comma-joined id string with a trailing comma, e.g. "a,b,".
        var idStr = ""
        subList.forEach {
            idStr += "$it,"
        }
        // After the first batch page is above 1, so the request carries REFRESH_REQUEST_CODE; the
        // first batch uses 0.
        val callbackCode = if (page > 1) {
            REFRESH_REQUEST_CODE
        } else {
            0
        }
        //请求房间列表详情
        HttpUtil.getRelayRecommendDetails(this@RoomRecommendListFragment, idStr, 2, noMore, callbackCode)
    }

    /**
     * Without a token it asks the activity to log in and does nothing else.
     */
    private fun openRoom(data: RoomRelayListBean.Rows) {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }
        // Marks that a room is being opened so the next refreshOnResume keeps the current list
        // instead of reloading.
        CacheMemoryStaticUtils.put("room_frament_open_room", true)
        activity?.runOnUiThread {
            // Game modes 8 and 16 are passed through as strings; any other mode is sent as "2".
            if (data.gameMode == 8) {
                (activity as BaseActivity).checkEnterRoom("8", data.ddRid)
            } else if (data.gameMode == 16) {
                (activity as BaseActivity).checkEnterRoom("16", data.ddRid)
            } else {
                (activity as BaseActivity).checkEnterRoom("2", data.ddRid)
            }
        }
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(), null,
            "房间位置", "一起玩-推荐TAG",
            data.ddRid
        )
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    /**
     * Load-more batches only finish the spinner; all other request codes are forwarded to
     * callback.
     */
    override fun end(requestCode: Int) {
        super.end(requestCode)
        if(requestCode == REFRESH_REQUEST_CODE){
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
        }else{
            callback?.accept(requestCode)
        }
    }

    override fun error(t: Throwable?, requestCode: Int) {
        super.error(t, requestCode)
        if(requestCode == REFRESH_REQUEST_CODE){
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishLoadMore()
        }else{
            callback?.accept(requestCode)
        }

    }

    /**
     * Called after each details response; page advances only while ids remain, so the next batch
     * is marked as a load-more request.
     */
    private fun updateLoadState() {
        if (roomIds.size > 0) {
            page++
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(true)
        } else {
            findCachedView<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.setEnableLoadMore(false)
            addFooterView()
        }
    }

    /**
     * Gathers distinct room ids of visible grid items and reports them as one JSON array; it does
     * nothing below the STARTED state.
     */
    val exposureRunnable = Runnable {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return@Runnable
        }
        val rect = Rect()
        // This local set shadows the id queue field and holds only the ids collected for this
        // report.
        val roomIds = mutableSetOf<String?>()
        val linearLayout = findCachedView<LinearLayout>(R.id.top_fl)
        linearLayout?.let {
            for (childView in linearLayout.children) {
                val nestedScrollView = findCachedView<NestedScrollView>(R.id.nest_scroll_view)
                nestedScrollView?.getHitRect(rect)
                val recyclerView = childView.findViewById<RecyclerView>(R.id.recycler_view)
                // Each visible item is expected to carry a Pair("roomId", id) tag under key
                // Int.MAX_VALUE - 1; items with other tags are skipped.
                recyclerView?.children?.forEach { lv ->
                    if (lv.getLocalVisibleRect(rect)) {
                        // 子 view 显示了
                        val exposureData = lv.getTag(Int.MAX_VALUE - 1)
                        if (exposureData is Pair<*, *> && TextUtils.equals(exposureData.first as CharSequence?, "roomId")) {
                            roomIds.add(exposureData.second as String?)
                        }
                    }
                }
            }
        }
        val arrayList = ArrayList<DsspRoom>()
        for (id in roomIds) {
            arrayList.add(DsspRoom().apply {
                // Null or empty ids still add an entry, leaving room_id at its default.
                if (!TextUtils.isEmpty(id)) {
                    room_id = id
                }
            })
        }
        // The report is sent even when no item was visible, as an empty array.
        val s = GsonUtils.toJson(arrayList)
        EventReporter.trackClickEvent(
            activity,
            null,
            "pto_recommend",
            "show",
            "房间推荐",
            s
        )
    }

    /**
     * Always refreshes red-packet marks; the open-room flag suppresses exactly one reload and is
     * removed when read.
     */
    fun refreshOnResume() {
        requestRedPackets()
        val isRefresh = CacheMemoryStaticUtils.get("room_frament_open_room", false) as Boolean
        if (isRefresh) {
            CacheMemoryStaticUtils.remove("room_frament_open_room")
        } else {
            reloadFromFirstPage()
        }
    }

    /**
     * getOrPut treats a stored null as missing, so ids not yet found are looked up again on the
     * next call.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Clearing matters because cached views belong to a view hierarchy that onDestroyView
     * discards.
     */
    override fun clearViewCache() {
        viewCache.clear()
    }

    fun <T : View> findCachedView(id: Int): T? {
        return viewCache.getOrPut(id) { view?.findViewById(id) } as? T
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Resetting page to 1 makes the next details response replace the grids rather than append to
     * them.
     */
    fun reloadFromFirstPage(requestCode: Int = 0) {
        page = 1
        requestPage(requestCode)
    }

    fun handleRoomResponse(roomList: ResponseItem<RoomRelayListBean>?) {

        // On the first page an empty result hides top_fl and shows the no-data view; otherwise the
        // old grids are removed before the new one is added.
        if(page == 1){
            if (roomList?.data?.rows.isNullOrEmpty()){
                findCachedView<LinearLayout>(R.id.top_fl)!!.setVisibility(View.GONE)
                findCachedView<LinearLayout>(R.id.top_fl)!!.removeAllViews()
                findCachedView<LinearLayout>(R.id.room_relay_no_data)!!.setVisibility(View.VISIBLE)
            } else{
                findCachedView<LinearLayout>(R.id.top_fl)!!.removeAllViews()
                findCachedView<LinearLayout>(R.id.top_fl)!!.setVisibility(View.VISIBLE)
                findCachedView<LinearLayout>(R.id.room_relay_no_data)!!.setVisibility(View.GONE)
                addRoomRelayList(roomList?.data?.rows?.toMutableList())
            }
            // The first exposure report of a fresh list waits 1000 ms and cancels any report still
            // pending.
            findCachedView<NestedScrollView>(R.id.nest_scroll_view)?.apply {
                val delayExposureTime = 1000L
                removeCallbacks(exposureRunnable)
                postDelayed(exposureRunnable, delayExposureTime)
            }
        }else{
            // Later batches append a further grid below the existing ones.
            addRoomRelayList(roomList?.data?.rows?.toMutableList())
        }

        // A non-empty roomId in the response goes to the front of the queue, so it is part of the
        // next batch.
        roomList?.data?.roomId?.let {
            if (!TextUtils.isEmpty(it)) roomIds.add(0, it)
        }

        updateLoadState()

        // Requested again so that the newly added grid also gets its red-packet marks.
        requestRedPackets()
    }

    /**
     * An empty or null id list shows the no-data view and requests no details.
     */
    fun handleRoomIdsResponse(roomIds: ResponseItem<MutableList<String>>?) {
        if (roomIds?.data.isNullOrEmpty()){
            findCachedView<LinearLayout>(R.id.top_fl)!!.setVisibility(View.GONE)
            findCachedView<LinearLayout>(R.id.top_fl)!!.removeAllViews()
            findCachedView<LinearLayout>(R.id.room_relay_no_data)!!.setVisibility(View.VISIBLE)
            return
        }
        roomIds?.data?.let {
            // The response list itself becomes the queue, and requestRoomList removes entries from
            // it.
            this.roomIds = it
        }
        requestRoomList()
    }

    fun handleRedPacketResponse(list: ResponseItem<List<String?>?>?) {
        markRedPackets(list?.data)
    }

    /**
     * Sets the flag on rows whose ddRid is in the list and clears it on all other rows, notifying
     * only rows that changed; a null list clears every flag.
     */
    private fun markRedPackets(roomIds: List<String?>?) {
        findCachedView<LinearLayout>(R.id.top_fl)?.let { linearLayout ->
            for (childView in linearLayout.children) {
                val recyclerView = childView.findViewById<RecyclerView>(R.id.recycler_view)
                val adapter = recyclerView?.adapter
                if (adapter is RoomRelayListAdapter) {
                    for ((position, row) in adapter.data.withIndex()) {
                        if (roomIds?.contains(row.ddRid) == true && !row.isExistsRedPackets) {
                            row.isExistsRedPackets = true
                            adapter.notifyItemChanged(position)
                        } else if (roomIds?.contains(row.ddRid) != true && row.isExistsRedPackets) {
                            row.isExistsRedPackets = false
                            adapter.notifyItemChanged(position)
                        }
                    }
                }
            }
        }
    }

    /**
     * Without a token it asks the activity to log in.
     */
    private fun rejoinOnlineGame() {
        if (TextUtils.isEmpty(SharedPreferenceUtil.token))
            (activity as BaseActivity).oneLoginRequestToken()
        else {
            val gameFloatManager = GameFloatBallManager.getInstance()
            val gameFloatBean = gameFloatManager.gameFloatBean
            val onlineGame = gameFloatBean?.onlineGame

            // Rejoins only if an online game is flagged, its status is at least 5 (null counts as
            // 0) and the online room has an id; otherwise it falls through to sendGameAction.
            if(gameFloatBean != null && onlineGame?.isHasGameOnline == true && (onlineGame.status ?: 0) >= 5 && !TextUtils.isEmpty(gameFloatBean.onlineRoom?.ddRid)){
                // On Android it logs into the room using the same 8/16/"2" mode mapping as
                // openRoom; otherwise it shows the cross-screen dialog.
                if(gameFloatManager.isGameOnAndroid()){
                    // 安卓入口
                    if (onlineGame.gameMode == 8) {
                        (activity as BaseActivity).requestRoomLogin("8", gameFloatBean.onlineRoom?.ddRid)
                        return
                    }
                    if (onlineGame.gameMode == 16) {
                        (activity as BaseActivity).requestRoomLogin("16", gameFloatBean.onlineRoom?.ddRid)
                        return
                    }
                    (activity as BaseActivity).requestRoomLogin("2", gameFloatBean.onlineRoom?.ddRid)
                }else{
                    GameManager.getInstance().showCrossScreenDialog(gameFloatBean, 263)
                }
            } else {
                activity?.let {
                    GameManager.getInstance()
                        .sendGameAction(action = 263)
                }
            }
        }
    }

    private fun requestRedPackets(){
        // Its result is handled by handleRedPacketResponse, which marks the rows.
        HttpUtil.requestRecentPlay(this)
    }

    private fun requestPage(requestCode: Int = 0){
        // Fetches the recommended id list; requestCode is passed on to the request unchanged.
        HttpUtil.getRelayRecommend(this, requestCode)
    }

}
