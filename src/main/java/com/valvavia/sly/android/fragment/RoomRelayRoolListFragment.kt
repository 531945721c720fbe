/*
 * Shows grouped lists of rooms, one two-column grid per section, inside the `top_fl` container,
 * and reports clicks and on-screen rooms to `EventReporter`. `showOweRooms` rebuilds every section
 * from a response and schedules `exposureRunnable`, which also runs again after scrolling pauses.
 * A debounced item click goes through `openRoom`, which asks the host `BaseActivity` to enter the
 * room and sets a memory-cache flag. `refreshOnResume` reads that flag, so the next resume skips
 * one reload of the list. `updateRedPacketState` flips a red-packet flag on each item in every
 * section, and `end`/`error` pass the request status to `callback`.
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
import callback.DebouncedClickListener
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.OweRecommendRoomActivity
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.OweRoomListBean
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.dssp.DsspRoom
import com.valvavia.sly.android.common.GameFloatBallManager
import com.valvavia.sly.android.common.GameManager
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter

/**
 * 一起玩
 */
class RoomRelayRoolListFragment : BaseFragment() {

    companion object {
        /**
         * Key for the mode in the fragment arguments; `initData` reads it back.
         */
        const val ARG_MODE = "mode"

        /**
         * The mode goes into `arguments` rather than a field, so it survives the fragment being
         * recreated by the system.
         */
        fun newInstance(mode: Int): RoomRelayRoolListFragment {
            val fragment = RoomRelayRoolListFragment()
            val args = Bundle()
            args.putInt(ARG_MODE, mode)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A single timestamp shared by every section's adapter, so a click in one section also blocks
     * clicks in every other section for the next second.
     */
    private var lastClickTime: Long = 0

    /**
     * Receives the status from both `end` and `error`, so the owner hears about success and
     * failure the same way.
     */
    var callback: Consumer<Int>? = null

    /**
     * Only the value 2 selects action 262 in `enterOnlineGame`; any other value selects 263.
     */
    private var mode: Int = 2

    /**
     * Called from `onViewReady`. Each scroll change cancels the pending exposure report and
     * reposts it, so the report runs only once scrolling has been still for 200 ms.
     */
    private fun setupScrollListener() {
        val nestedScrollView = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nest_scroll_view)
        nestedScrollView?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            // 滚动过程中移除并重新安排计算，避免频繁执行
            nestedScrollView.removeCallbacks(exposureRunnable)
            nestedScrollView.postDelayed(exposureRunnable, 200)
        }
    }

    /**
     * 增加房间区块
     */
    private fun addSection(list: MutableList<RoomRelayListBean.Rows>, title:String?, sectionKey: String?) {
        //创建一个linearLayout的item
        val linearLayoutItem: View = LayoutInflater.from(activity).inflate(R.layout.owe_room_item_view, null)
        // 再在里面添加recycleView
        val rvOweList = linearLayoutItem.findViewById<RecyclerView>(R.id.recycler_view)
        //禁止recycleView嵌套滚动时的卡顿
        rvOweList.isNestedScrollingEnabled = false
        //固定展示两列，横向等分
        rvOweList.layoutManager = GridLayoutManager(activity, 2)
        // The adapter holds the section's list, and `updateRedPacketState` later changes those
        // same items through `adapter.data`.
        val adapter = RoomRelayListAdapter(R.layout.item_view_room_relay_list, list)
        adapter.setOnItemClickListener { _: BaseQuickAdapter<*, *>, v: View, position: Int ->
            //防抖逻辑：1秒内的重复点击全部拦截，只执行第一次点击事件
            val currentTime = System.currentTimeMillis()
            // Example: with lastClickTime 0, a click at 5000 passes and stores 5000. A click at
            // 5600 is dropped because 600 < 1000, and a click at 6000 passes.
            if (currentTime - lastClickTime >= 1000L) {
                lastClickTime = currentTime
                val item = adapter.data[position]
                openRoom(item, title)

                // `room_id` is set only when `ddRid` is non-null; otherwise the click body is sent
                // without it.
                val value = DsspRoom()
                val allInfo = adapter.data[position].ddRid
                if (allInfo != null) {
                    value.room_id = allInfo
                }
                val body = GsonUtils.toJson(value)
                EventReporter.trackClickEvent(activity, v, "pto_type", "click", "房间点击", body)
            }
        }
        // The header exists only for titled sections, which is why `updateRedPacketState` shifts
        // positions by one when a header is present.
        if (!TextUtils.isEmpty(title)){
            //加个标题，添加adapter addHeaderView
            val headerView = LayoutInflater.from(context)
                .inflate(R.layout.room_head_item_view, rvOweList, false)

            val tvName = headerView.findViewById<TextView>(R.id.item_name)
            tvName.text = title

            val btnMore = headerView.findViewById<TextView>(R.id.item_more)
            // 当标题存在但没有key时，隐藏按钮
            btnMore.visibility = if (TextUtils.isEmpty(sectionKey)) View.GONE else View.VISIBLE

            // Opens the full list for this section, using the same title and key shown in the
            // header.
            btnMore.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    OweRecommendRoomActivity.start(requireActivity(), title, sectionKey)
                }
            })
            adapter.addHeaderView(headerView)
        }
        rvOweList.adapter = adapter


        // 把每个item添加到线性布局里
        val vg = requireView().findViewById<LinearLayout>(R.id.top_fl)
        // Sections are appended in call order; `showOweRooms` empties `top_fl` first, so a rebuild
        // does not stack duplicate sections.
        vg.addView(linearLayoutItem)
    }

    private fun openRoom(data: RoomRelayListBean.Rows, typeTag: String?) {
        // Without a token the user is sent to login, and no flag is set and nothing is reported.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }

        // Read and cleared by `refreshOnResume`, so coming back from the room does not reload the
        // list.
        CacheMemoryStaticUtils.put("room_frament_open_room", true)
        activity?.runOnUiThread {
            // gameMode 8 and 16 are passed through as they are; any other value is sent as "2".
            if (data.gameMode == 8) {
                (activity as BaseActivity).checkEnterRoom("8", data.ddRid)
            } else if (data.gameMode == 16) {
                (activity as BaseActivity).checkEnterRoom("16", data.ddRid)
            } else { //默认2
                (activity as BaseActivity).checkEnterRoom("2", data.ddRid)
            }
        }

        // Only titled sections produce this position event; the tag is built from the section
        // title.
        if (typeTag != null) {
            EventReporter.trackClick(
                ActivityUtils.getTopActivity(), null, "房间位置", "一起玩-类型TAG-${typeTag}", data.ddRid
            )
        }

    }

    override fun getLayoutId() = R.layout.fragment_room_relay

    override fun initData() {
        // With no arguments the mode is 2. With arguments that lack the key, `Bundle.getInt` gives
        // 0, which then acts like any non-2 mode.
        mode = arguments?.getInt(ARG_MODE) ?: 2
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        // The button opens the most recently played game through `enterOnlineGame`.
        requireView().findViewById<TextView>(R.id.room_delay_btn).setOnClickListener { enterOnlineGame() }
    }

    override fun onViewReady() {
        super.onViewReady()
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        // Pull-to-refresh and load-more are both off, so the list reloads only through `onResume`
        // or `loadRoomList`.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setEnableRefresh(false)
        setupScrollListener()
    }

    private fun requestRoomList(page: Int = 0){
        // The second argument is always 2, whatever `mode` is set to.
        HttpUtil.getRelayTop(this, 2, page)
    }

    fun loadRoomList(page: Int = 0){
        requestRoomList(page)
    }

    //红包轮询
    private fun requestRedPacket() {
        HttpUtil.requestRedPackets(this)
    }

    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    private fun refreshOnResume(){
        requestRedPacket()
        // The default is false, so a missing flag means a normal resume, which reloads the list.
        val result = CacheMemoryStaticUtils.get("room_frament_open_room", false) as Boolean
        if (result) { //刚刚启动房间回来
            CacheMemoryStaticUtils.remove("room_frament_open_room")
        }else{
            loadRoomList()
        }
    }

    override fun end(status: Int) {
        super.end(status)
        callback?.accept(status)
    }

    override fun error(throwable: Throwable?, status: Int) {
        super.error(throwable, status)
        callback?.accept(status)
    }

    /**
     * Walks every grid in every section and collects the id of any cell with a visible part. A
     * cell counts only when its tag under key `Int.MAX_VALUE - 1` is a Pair whose first value is
     * "roomId". The set removes duplicate ids, and one "show" event is sent per run, even when the
     * list is empty.
     */
    val exposureRunnable = Runnable {
        // 收集当前可见的房间并上报曝光
        val rect = Rect()
        var set = mutableSetOf<String>()
        val floatBallView = view?.findViewById<LinearLayout>(R.id.top_fl)
        floatBallView?.children?.forEach {
            val nestedScrollView = view?.findViewById<NestedScrollView>(R.id.nest_scroll_view)
            nestedScrollView?.getHitRect(rect)
            val recyclerView = it.findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView?.children?.forEach { child ->
                //符合条件的都展示，不管展示比例多少
                if (child.getLocalVisibleRect(rect)) {
                    // `as?` makes a missing tag or a tag of another type null, so that cell is
                    // skipped.
                    val tag = child.getTag(Int.MAX_VALUE - 1) as? Pair<String, String>
                    if (tag != null){
                        if (TextUtils.equals(tag.first, "roomId")) {
                            set.add(tag.second)
                        }
                    }
                }
            }
        }
        val list = mutableListOf<DsspRoom>()
        set.forEach { allInfoRoomId ->
            val value = DsspRoom()
            // An empty id still adds an entry, but without `room_id`.
            if (!TextUtils.isEmpty(allInfoRoomId)){
                value.room_id = allInfoRoomId
            }
            list.add(value)
        }
        val body = GsonUtils.toJson(list)
        EventReporter.trackClickEvent(activity, null, "pto_type", "show", "类型", body)
    }

    fun showOweRooms(item: ResponseItem<MutableList<OweRoomListBean>>?) {
        requireView().findViewById<LinearLayout>(R.id.top_fl).removeAllViews()
        // A null response or null data becomes an empty list, which shows the no-data view.
        var data = item?.data ?: mutableListOf()
        if (data.size > 0) {
            requireView().findViewById<LinearLayout>(R.id.top_fl).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.room_relay_no_data).visibility = View.GONE
            data.forEach { bean ->
                if ((bean.list?.size ?: 0) > 0)
                addSection(bean.list!!, bean.name, bean.sectionKey)
            }
            // Asks for red packets again so the newly built sections get their flags updated.
            requestRedPacket()
        } else {
            requireView().findViewById<LinearLayout>(R.id.top_fl).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.room_relay_no_data).visibility = View.VISIBLE
        }

        val nestedScrollView = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nest_scroll_view)
        nestedScrollView?.let {
            it.removeCallbacks(exposureRunnable)
            // Reports exposure 500 ms after the rebuild, even with no scrolling; removing the
            // pending report first prevents two runs.
            it.postDelayed(exposureRunnable, 500)
        }
    }

    //处理红包响应数据
    fun handleRedPacketResponse(item: ResponseItem<MutableList<String>>?) {
        // A null response gives null data, and `updateRedPacketState` then clears every flag that
        // is set.
        updateRedPacketState(item?.data)
    }

    fun updateRedPacketState(data: List<String>?) {
        view?.findViewById<LinearLayout>(R.id.top_fl)?.children?.forEach { childView ->
            val recycler = childView.findViewById<RecyclerView>(R.id.recycler_view)
            if (recycler?.adapter is RoomRelayListAdapter) {
                val adapter = recycler.adapter as RoomRelayListAdapter
                adapter.data?.forEachIndexed { index, itemData ->
                    val roomData = itemData
                    //根据红包列表更新房间的红包状态
                    when {
                        // Only items whose flag actually changes are refreshed. Example: with data
                        // ["a"], item a set false becomes true, item b set true becomes false, and
                        // item a already true is left alone.
                        data?.contains(roomData.ddRid) == true && !roomData.isExistsRedPackets -> {
                            roomData.isExistsRedPackets = true
                            // With a header the adapter positions are shifted by one: the item at
                            // data index 3 is refreshed at position 4.
                            adapter.notifyItemChanged(if (adapter.hasHeaderLayout()) index + 1 else index)
                        }
                        data?.contains(roomData.ddRid) != true && roomData.isExistsRedPackets -> {
                            roomData.isExistsRedPackets = false
                            adapter.notifyItemChanged(if (adapter.hasHeaderLayout()) index + 1 else index)
                        }
                    }
                }
            }
        }
    }

    //进入最近玩过的游戏房间
    private fun enterOnlineGame() {
        // The same login check as `openRoom`.
        if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            (activity as BaseActivity).oneLoginRequestToken()
            return
        }

        val instance = GameFloatBallManager.getInstance()
        val float = instance.gameFloatBean
        val onlineGame = float?.onlineGame
        // If there is no online game, its status is below 5 (a null status counts as 0), or there
        // is no room id, a game action is sent instead of joining a room.
        if (float == null || onlineGame == null || onlineGame.isHasGameOnline == false
            || (onlineGame.status ?: 0) < 5 || TextUtils.isEmpty(float.onlineRoom?.ddRid)
        ) {
            if (activity != null)
                // Action 262 is sent when the mode is 2 and 263 otherwise, and only while the
                // fragment is attached to an activity.
                GameManager.getInstance().sendGameAction(action = if (mode == 2) 262 else 263)
            return
        }

        // When the game runs on Android, the room is joined directly using its gameMode, with the
        // same 8/16/else-2 mapping as `openRoom`. Otherwise the cross-screen dialog is shown with
        // the same action code.
        if (instance.isGameOnAndroid()) {
            if (float.onlineGame?.gameMode == 8) {
                (activity as BaseActivity).requestRoomLogin("8", float.onlineRoom?.ddRid)
            } else if (float.onlineGame?.gameMode == 16) {
                (activity as BaseActivity).requestRoomLogin("16", float.onlineRoom?.ddRid)
            } else {//默认为2
                (activity as BaseActivity).requestRoomLogin("2", float.onlineRoom?.ddRid)
            }
        } else  GameManager.getInstance().showCrossScreenDialog(float, if (mode == 2) 262 else 263)
    }
}
