/*
 * Shows room search results for a keyword in a paged list, and a two-column grid of recommended
 * rooms when there is no keyword or no match. A keyword search restarts at page 1 and calls
 * HttpUtil.searchRooms. updateSearchData then either replaces the list and installs the load-more
 * listener, or appends a later page. Recommendations come from getRelayRoomList and are drawn by
 * updateSearchRecommendation2. The pageIndex field is shared by the request and response paths.
 */
package com.valvavia.sly.android.fragment.search

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SearchRoomAdapter
import com.valvavia.sly.android.adapter.room.RoomRelayListAdapter
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.SearchRoomBean
import com.valvavia.sly.android.databinding.FragmentSearchSocietyResultBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class SearchRoomResultFragment : BaseSearchFragment<FragmentSearchSocietyResultBinding>() {
    /**
     * One-based current page. updateSearchData reads this field, not reqId, to tell the first page
     * from later ones, so it must still hold the requested page when the response is handled.
     */
    private var pageIndex = 1
    private var pageSize = 20
    /**
     * One adapter serves every keyword: setList replaces its rows, and the click listener is
     * attached once.
     */
    private val mRoomAdapter by lazy {
        SearchRoomAdapter(R.layout.search_room_item_view, null).apply {
            setOnItemClickListener(roomItemClickListener)
        }
    }

    override fun initData() {
        binding?.recyclerView?.apply {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(divider)
            // Inflated without a parent. The adapter shows it whenever its data is empty.
            val emptyView: View? = LayoutInflater.from(context).inflate(R.layout.search_empty, null)
            emptyView?.let { mRoomAdapter.setEmptyView(it) }
            adapter = mRoomAdapter
        }
        binding?.text?.text = "热门房间"
        binding?.recyclerViewOther?.apply {
            isSaveEnabled = false
            layoutManager = GridLayoutManager(this@SearchRoomResultFragment.context, 2)
        }
        // Searches with whatever keyword is already stored, so an empty one goes straight to
        // recommendations.
        onSearchKeyword(searchKeyword)
    }

    override fun onSearchKeyword(keyword: String?) {
        if (TextUtils.isEmpty(keyword)) {
            // Clears the previous search's rows so they do not stay on screen.
            mRoomAdapter.data.clear()
            mRoomAdapter.notifyDataSetChanged()
            requestSearchRecommendation()
        } else {
            // Restarting at page 1 makes updateSearchData replace the list instead of appending to
            // it.
            pageIndex = 1
            searchKeyword = keyword
            requestSearchData()
        }
    }

    override fun requestSearchData(type: Int) {
        // Nothing is sent while no keyword is stored. pageIndex is passed both as the page and as
        // the request id.
        searchKeyword?.let {
            HttpUtil.searchRooms(this, pageIndex, pageSize, it, pageIndex)
        }
    }

    override fun requestSearchRecommendation(type: Int) {
        HttpUtil.getRelayRoomList(this, 1, 10)
    }

    override fun <T : Any?> updateSearchData(result: ResponseItem<T>?, reqId: Int) {
        val bean = result?.data as? SearchRoomBean
        // The listener is replaced on every first page, so it captures this search's bean and
        // total.
        if (pageIndex == 1) {
            // Load the next page until the total count has been reached
            mRoomAdapter.loadMoreModule.setOnLoadMoreListener {
                // The total comes from the first-page response captured here. For example, with
                // total 45 and pageSize 20, pages 2 and 3 are requested, and on page 3 the check
                // 60 >= 45 ends loading.
                if (pageIndex * pageSize >= (bean?.total ?: 0)) {
                    mRoomAdapter.loadMoreModule.loadMoreEnd(true);
                } else {
                    pageIndex++
                    requestSearchData()
                }
            }
            // A null data list leaves the adapter empty, which leads into the recommendation
            // branch.
            mRoomAdapter.setList(bean?.data)
            if (mRoomAdapter.data.size == 0) {
                setContentVisible(true)
                requestSearchRecommendation()
            } else {
                setContentVisible(false)
            }
        } else {
            // A later page ends the loading state even when the response carries no data to
            // append.
            mRoomAdapter.loadMoreModule.loadMoreComplete()
            bean?.data?.let {
                mRoomAdapter.addData(it)
            }
        }
    }


    override fun <T : Any?> updateSearchRecommendation2(result: ResponseItem<T>?, reqId: Int) {
        val data = result?.data as? RoomRelayListBean
        Log.i("BaseSearchFragment", "room updateOtherRecommend ${data?.rows?.size}")
        binding?.recyclerViewOther?.apply {
            // A new adapter is built on every call, so earlier recommendations are replaced
            // wholesale.
            layoutManager = GridLayoutManager(this@SearchRoomResultFragment.context, 2)
            adapter = RoomRelayListAdapter(R.layout.item_view_room_relay_list, data?.rows?.toMutableList()).apply {
                setOnItemClickListener(roomItemClickListener)
            }
        }
        // If the recommendation response has no rows, this hides the block again, even after a
        // search with no matches has shown it.
        refreshContentVisible()
    }

    private fun refreshContentVisible() {
        // Zero when the grid has no adapter or its adapter is not a BaseQuickAdapter.
        val size = (binding?.recyclerViewOther?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0
        if (size <= 0) {
            setContentVisible(false)
        } else {
            setContentVisible(true)
        }
    }

    // Shows the recommendation block and lets the result list wrap its content, or hides it and fills the parent
    private fun setContentVisible(content: Boolean) {
        binding?.layout?.visibility = if (content) View.VISIBLE else View.GONE
        val layoutParams = binding?.recyclerView?.layoutParams
        layoutParams?.height = if (content) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        binding?.recyclerView?.layoutParams = layoutParams
    }

    companion object {
        fun newInstance() = SearchRoomResultFragment()
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?,
                                attachToParent: Boolean): FragmentSearchSocietyResultBinding {
        return FragmentSearchSocietyResultBinding.inflate(inflater, container, attachToParent)
    }
}
