/*
 * Lists relay rooms for the game shown by the hosting GameDetailActivity in a two-column grid,
 * with paged loading, pull-to-refresh and a room-creation header. initData sets up the grid,
 * requests page 1 through loadRooms and inflates the header. onRoomsLoaded takes each response and
 * either rebuilds the list (page 1) or appends to it. The page counter, the lazily built adapter
 * and lastGameId are shared by these steps, and end stops the refresh spinner. Room creation,
 * opening a room and tab badge updates are all delegated to the activity.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter

class GameDetailRoomListFragment : BaseFragment() {
    var adapter: RoomRelayListAdapter? = null
    /**
     * Game the last request was sent for; loadRooms skips a request when it matches and no reload
     * is forced.
     */
    private var lastGameId: Long? = null
    /**
     * One-based page to request next; refresh and resetAndLoad set it back to 1, and the load-more
     * listener raises it.
     */
    private var page: Int = 1
    /**
     * Time of the last accepted item click, used by the one-second click guard.
     */
    private var lastClickTime = 0L
    private var headerView: View? = null
    private var createRoomButton: ImageView?=null

    override fun getLayoutId(): Int
        = R.layout.fragment_game_detail_room_list

    override fun onActivityCreatedExtra() {
        //给SwipeRefreshLayout设置刷新监听
        requireView().findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)?.setOnRefreshListener { this.onRefresh() }
        /*延迟开房按钮*/
        val btnDelay: TextView = requireView().findViewById<TextView>(R.id.room_delay_btn)
        btnDelay.setOnClickListener({ v -> this.onDelayClick(v) })
        createRoomButton?.setOnClickListener({ v -> this.onCreateRoomClick(v) })
    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(GridLayoutManager(getActivity(), 2))
        loadRooms(true)
        createHeaderView()
    }

    fun onDelayClick(view: View?) {
        val activity = getActivity()
        if (activity is GameDetailActivity) {
            activity.createRoom()
        }
    }
    fun onCreateRoomClick(view: View?) {
        val activity = getActivity()
        if (activity is GameDetailActivity) {
            activity.createRoom()
        }
    }

    /**
     * Stops the pull-to-refresh animation; view may already be null, so the lookup is null-safe.
     */
    override fun end(fucType: Int) {
        super.end(fucType)
        val sfRefreshLayout: SmartRefreshLayout? = view?.findViewById<SmartRefreshLayout?>(R.id.swipeRefreshLayout)
        sfRefreshLayout?.finishRefresh()
    }

    fun createHeaderView() {
        // Inflated without a parent so it can be attached as the adapter header; it is only added
        // when the adapter is first built.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.gd_room_list_head_layout, null)
        createRoomButton = headerView?.findViewById(R.id.iv_create_room)
    }

    fun resetAndLoad() {
        page = 1
        loadRooms(true)
    }

    fun loadRooms(forceReload: Boolean) {
        val activity = getActivity()
        if (activity is GameDetailActivity) {
            val gameId = activity.gameId
            // Example: loadRooms(false) for the same game sends nothing, while a new gameId or
            // forceReload sends a request for the current page.
            if (lastGameId == null || lastGameId != gameId || forceReload) {
                lastGameId = gameId
                //加载房间列表
                HttpUtil.getGameRelayRoomList(this, page, GameDetailCommentFragment.PAGE_SIZE, gameId = gameId, type = 2)
            }
        }
    }

    private fun onRefresh() {
        page = 1
        loadRooms(true)
    }


    fun onRoomsLoaded(item: ResponseItem<RoomRelayListBean>?) {
        // A late response after the view is destroyed has nothing to show in.
        if (view == null) return
        if (page == 1) {
            //如果没有数据,显示空布局
            val list = item?.data?.rows
            // Only a non-null empty list shows the empty view; a null list takes the other branch
            // and shows the grid.
            if (list!=null&&list.size == 0) {
                adapter?.data?.clear()
                adapter?.notifyDataSetChanged()
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                recyclerView.visibility = View.GONE
                val emptyView = requireView().findViewById<NestedScrollView>(R.id.room_relay_no_data)
                emptyView.visibility = View.VISIBLE
            } else {
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
                recyclerView.visibility = View.VISIBLE
                val emptyView = requireView().findViewById<NestedScrollView>(R.id.room_relay_no_data)
                emptyView.visibility = View.GONE
                if (adapter == null) {
                    adapter = RoomRelayListAdapter(R.layout.item_view_room_relay_list, item?.data?.rows?.toMutableList())
                    //如果有HeaderView,把HeaderView加起来
                    headerView?.let { adapter!!.addHeaderView(it) }
                    adapter!!.setOnItemClickListener(com.chad.library.adapter.base.listener.OnItemClickListener { _, _, position ->
                        // 防止连续点击，点击保护
                        try {
                            val curClickTime = System.currentTimeMillis()
                            // 两次点击间隔不能少于1000ms
                            if (curClickTime - lastClickTime < 1000) {
                                return@OnItemClickListener
                            }
                            lastClickTime = curClickTime
                            val activity = getActivity()
                            if (activity is GameDetailActivity) {
                                val gameDetailActivity = activity
                                // A room without ddRid opens with an empty id.
                                gameDetailActivity.openRoom((adapter as RoomRelayListAdapter).data[position].ddRid ?: "","2")
                            }
                            //房间列表点击埋点
                            EventReporter.trackClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity(),null,"房间位置","游戏详情页-底部房间tab",(adapter as RoomRelayListAdapter).data[position].ddRid)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                } else {
                    // On a later page-1 response the old end-of-list footer and load-more listener
                    // are removed, so the listener below is only set again when the new total
                    // still exceeds a page.
                    adapter!!.removeAllFooterView()
                    adapter!!.setNewInstance(item?.data?.rows?.toMutableList() ?: mutableListOf())
                    adapter!!.loadMoreModule.setOnLoadMoreListener(null)
                }
                //总数超过一页时设置加载更多
                if ((item?.data?.totalRows ?: 0) > GameDetailCommentFragment.PAGE_SIZE) {
                    adapter?.loadMoreModule?.setOnLoadMoreListener({
                        //如果数据全部加载完毕，则调用loadMoreEnd设置不再加载
                        val isAll = adapter?.data?.size == item?.data?.totalRows
                        if (isAll) {
                            adapter?.loadMoreModule?.loadMoreEnd(true)
                            if (activity != null && adapter != null) {
                                /*加一个footerView*/
                                val footerView = LayoutInflater.from(requireActivity()).inflate(R.layout.footer_view_v6, view?.findViewById<RecyclerView>(R.id.recycler_view), false)
                                adapter!!.addFooterView(footerView)
                            }
                            return@setOnLoadMoreListener
                        }
                        page++
                        loadRooms(true)
                    })
                }
                requireView().findViewById<RecyclerView>(R.id.recycler_view)
                    .setAdapter(adapter)
            }
        } else {
            // Later pages are appended, and loadMoreComplete lets the load-more module fire again.
            item?.data?.rows?.let { adapter?.addData(it) }
            //数据设置之后, 调用加载完成
            adapter?.loadMoreModule?.loadMoreComplete()
        }
        //更新tab标题,显示数量
        val activity = getActivity()
        if (activity is GameDetailActivity) {
            // The badge shows the server total, or 0 when the response has no data.
            activity.updateTabBadges(item?.data?.totalRows ?: 0)
        }
    }

    companion object Factory {
        fun newInstance(): GameDetailRoomListFragment {
            return GameDetailRoomListFragment()
        }
    }
}
