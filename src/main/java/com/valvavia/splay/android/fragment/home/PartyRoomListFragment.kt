/*
 * Shows party rooms of one room type in a two-column staggered grid, loaded page by page. initData
 * reads the room type from the arguments that newInstance stores, then asks SocialApi for page 1.
 * handleRoomList takes each paged response: page 1 builds a new adapter, switches between the list
 * and the empty view, and attaches the load-more and click listeners, while later pages are
 * appended to the existing adapter. The page number and lastRowCount are shared between
 * handleRoomList and the load-more listener, which uses them to decide whether to ask for another
 * page.
 */
package com.valvavia.splay.android.fragment.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.social.api.SocialApi
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.databinding.FragmentPartyRoomListBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.splay.android.adapter.home.HomePartyRoomAdapter
import com.valvavia.splay.android.bean.home.HomePartyRoomListBean

class PartyRoomListFragment : VbBaseFragment<FragmentPartyRoomListBinding>() {
    // 以伴生对象作为日志标签
    private val companionTag = PartyRoomListFragment
    /**
     * Room type passed to every page request; it stays 0 when the arguments or the key are absent.
     */
    private var roomType = 0
    private var adapter : HomePartyRoomAdapter? = null

    //最后一次返回的数据数。要和单页数量pageSize作比较
    private var lastRowCount = 0
    /**
     * One-based page number; it is raised before a load-more request and lowered again if that
     * page comes back without rows.
     */
    private var page: Int = 1
    private val pageSize: Int = 20

    override fun initData() {
        // getInt returns 0 for a missing key, and the elvis operator covers a null arguments
        // bundle.
        roomType = arguments?.getInt(ARG_ROOM_TYPE) ?: 0
        refresh()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        flag: Boolean
    ): FragmentPartyRoomListBinding {
        return FragmentPartyRoomListBinding.inflate(inflater, container, flag)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Two columns, scrolling vertically.
        binding?.rvRoomList?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    private fun refresh() {
        // Resetting to 1 makes handleRoomList rebuild the adapter instead of appending.
        page = 1
        requestRooms()
    }

    private fun requestRooms() {
        SocialApi.getPartyRoomPage(this, roomType, page)
    }

    companion object {
        const val ARG_ROOM_TYPE = "room_type"

        fun newInstance(roomType: Int): PartyRoomListFragment {
            val fragment = PartyRoomListFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_ROOM_TYPE, roomType)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun handleRoomList(item: ResponseItem<HomePartyRoomListBean>?) {
        // A null response or null row list returns early, leaving the list and the empty view as
        // they were; for a later page the page number is restored and the load-more state ends.
        val rows = item?.data?.rows
        if (rows == null) {
            if (page > 1) {
                page--
                this@PartyRoomListFragment.adapter?.loadMoreModule?.loadMoreFail()
            }
            return
        }

        // The load-more listener reads this to tell whether the last page was full.
        this.lastRowCount = rows.size

        if(page == 1){
            if(item.data?.rows?.isEmpty() == true){
                this@PartyRoomListFragment.lastRowCount = 0 //相当于没有数据
                binding?.rvRoomList?.visibility =  View.GONE
                binding?.flEmpty?.visibility =  View.VISIBLE
            }else{
                binding?.rvRoomList?.visibility =  View.VISIBLE
                binding?.flEmpty?.visibility =  View.GONE
            }

            // Each first-page response replaces the adapter, so the listeners below are attached
            // again every time.
            adapter = HomePartyRoomAdapter(rows)

            val totalRows = item.data?.totalRows ?: 0
            // The listener is only set when more than one page exists; for example, totalRows 20
            // with pageSize 20 gets no load-more at all.
            if (totalRows > pageSize) {
                this.adapter?.loadMoreModule?.setOnLoadMoreListener {
                    LogUtils.d(companionTag.toString(),"mLastRowCount:$lastRowCount")
                    //有下一页的条件需要符合两个：1 已显示的数据量比总数小；2 上一次请求的数据量达到了单页的限制数量
                    if ((this@PartyRoomListFragment.adapter?.data?.size ?: 0) < totalRows && lastRowCount >= pageSize) {
                        // Example: with totalRows 45, after two full pages 40 rows show and
                        // lastRowCount is 20, so page 3 is requested; it returns 5 rows, so the
                        // next trigger ends loading.
                        page++
                        requestRooms()
                    } else {
                        // Ends load-more and then adds a footer, inflated from the top activity's
                        // application context, only when a top activity exists.
                        this@PartyRoomListFragment.adapter?.loadMoreModule?.loadMoreEnd(true)
                        val currentActivity = ActivityUtils.getTopActivity()
                        currentActivity?.let {
                            // 设置 footerview
                            this@PartyRoomListFragment.adapter?.apply {
                                setFooterView(
                                    LayoutInflater.from(it.applicationContext).inflate(
                                        R.layout.footer_view_v8, null, false
                                    )
                                )
                            }
                        }
                    }
                }
            }

            this@PartyRoomListFragment.adapter?.setOnItemClickListener { adapter, _, position ->

                val nowUserInfo: String? = SharedPreferenceUtil.token
                // Without a stored token the click calls requestOneLoginToken and does not enter
                // the room.
                if(TextUtils.isEmpty(nowUserInfo)){
                    requestOneLoginToken()
                }else{
                    val homePartyRoomAdapter = (adapter as HomePartyRoomAdapter)
                    val roomId = (homePartyRoomAdapter.getItem(position) as HomePartyRoomListBean.HomePartyRoomBean).roomId
                    // The room id and the bean are both read at the clicked position of the
                    // adapter's data.
                    val data = homePartyRoomAdapter.data[position] as HomePartyRoomListBean.HomePartyRoomBean


                    // The game id is cached in memory as a string before the room-entry request is
                    // made.
                    CacheMemoryStaticUtils.put("party_game_id", data.gameId.toString())
                    (getActivity() as BaseActivity).requestEnterVoiceRoom(
                        roomId, data.gameCode, source = 10)

                    // Click tracking fields; null names, codes and room ids are sent as empty
                    // strings.
                    val trackMap = HashMap<String,String>()
                    trackMap["game_id"] = data.gameId.toString()
                    trackMap["game_name"] = data.gameName ?: ""
                    trackMap["room_id"] = roomId ?: ""

                    trackMap["game_code"] = data.gameCode ?: ""
                    EventReporter.trackClick(ActivityUtils.getTopActivity(),null,"首页","进入房间",GsonUtils.toJson(trackMap))

                }
            }
            // The adapter is attached only after its listeners are set.
            binding?.rvRoomList?.adapter = this@PartyRoomListFragment.adapter
        }else{
            // Later pages append their rows and end the current load-more state, so the next
            // scroll can trigger again.
            this@PartyRoomListFragment.adapter?.addData(rows)
            this@PartyRoomListFragment.adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

}
