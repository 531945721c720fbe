/*
 * Shows party-room search results for a keyword in a paged list, and asks for recommended rooms
 * instead when the keyword is empty or a search finds nothing. onSearchKeyword resets paging and
 * calls requestData, which passes this fragment to HttpUtil.searchPartyRoom. updateData handles
 * the results: it replaces the list on page 1 and appends on later pages, and its load-more
 * listener advances page. initData sets up the RecyclerView's adapter and empty view, then runs
 * the first search.
 */
package com.valvavia.splay.android.fragment.search

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.RoomRelayListBean
import com.valvavia.sly.android.bean.game.PartyRoomListBean
import com.valvavia.sly.android.databinding.FragmentSearchUserResultBinding
import com.valvavia.sly.android.db.UserProfileUtil
import com.valvavia.sly.android.fragment.search.BaseSearchFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.splay.android.adapter.search.RoomAdapter
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

class SearchingRoomFragment : BaseSearchFragment<FragmentSearchUserResultBinding>() {

    companion object {
        fun createInstance(): SearchingRoomFragment {
            return SearchingRoomFragment()
        }
    }

    /**
     * One-based page counter: a new keyword resets it to 1, and load-more increments it before
     * each further request.
     */
    private var page = 1
    private var pageSize = 20

    private val roomAdapter by lazy {
        RoomAdapter(R.layout.item_view_main_party_room_list, null).apply {
            setOnItemClickListener(roomItemClickListener)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSearchUserResultBinding {
        return FragmentSearchUserResultBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only logs the row count and shrinks the list to wrap its content; the recommended rows are
     * not added to the adapter.
     */
    fun <T> updateOtherRecommend(responseItem: ResponseItem<T>?, tag: Int) {
        val bean = responseItem?.data as? RoomRelayListBean
        Log.i("BaseSearchFragment", "room updateOtherRecommend " + bean?.rows?.size)
        collapseContainer()
    }

    fun setContainerHeight(isWrap: Boolean) {
        val lp = binding?.recyclerView?.layoutParams
        lp?.height = if (isWrap) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        binding?.recyclerView?.layoutParams = lp
    }

    fun collapseContainer() {
        setContainerHeight(true)
    }

    override fun onSearchKeyword(searchKeyword: String?) {
        // An empty or null keyword clears the shown rooms and asks for recommendations instead of
        // searching.
        if (TextUtils.isEmpty(searchKeyword)) {
            roomAdapter.data.clear()
            roomAdapter.notifyDataSetChanged()
            requestOtherRecommend()
        } else {
            page = 1
            this.searchKeyword = searchKeyword
            requestData()
        }
    }

    override fun requestData(tag: Int) {
        // With a null keyword no request is sent.
        this.searchKeyword?.let { HttpUtil.searchPartyRoom(this, page, pageSize, it) }
    }

    fun requestOtherRecommend(tag: Int = 0) {
        // Always asks for page 1 with 10 rooms; tag is not used.
        HttpUtil.getGameRelayRoomList(this, 1, 10)
    }

    override fun initData() {
        binding?.recyclerView?.apply {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(divider)
            LayoutInflater.from(context)
                .inflate(R.layout.search_empty, null)?.let {
                    roomAdapter.setEmptyView(it)
                }
            adapter = roomAdapter
        }
        // Reruns the current keyword so a recreated view shows results again.
        onSearchKeyword(searchKeyword)
    }

    override fun <T> updateData(responseItem: ResponseItem<T>?, tag: Int) {
        val bean = responseItem?.data as? PartyRoomListBean
        // 如果搜索词与唯一结果的房间ddRid一致，可以直接进房
        if ((bean?.totalRows ?: 0) == 1) {
            if (!searchKeyword.isBlankOrNull()) {
                val roomId = bean?.rows?.firstOrNull()?.ddRid
                if (TextUtils.equals(roomId, searchKeyword)) {
                    (activity as? BaseActivity)?.checkEnterRoom("32", searchKeyword)
                }
            }
        }

        bean?.rows?.let { list ->
            UserProfileUtil.getInstance().loadProfilesById(
                list.asSequence().map { it.userId }.filterNot { it == null }.map { it!! }.toList()
            ) {
                roomAdapter.notifyDataSetChanged()
            }
        }

        if (page == 1) {
            // The listener is set again on every page-1 response, so it captures that response's
            // bean and its totalRows limit.
            roomAdapter.loadMoreModule.setOnLoadMoreListener {
                // Paging stops once the pages fetched cover totalRows. With 45 rows and 20 per
                // page: page 1 (20 < 45) and page 2 (40 < 45) load more, page 3 (60 ≥ 45) ends.
                if (page.times(pageSize) >= (bean?.totalRows ?: 0)) {
                    roomAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    page++
                    requestData()
                }
            }
            roomAdapter.setList(bean?.rows)
            // No results: the list wraps its content and recommendations are requested. Otherwise
            // the list fills its parent.
            if (roomAdapter.data.size == 0) {
                setContainerHeight(true)
                requestOtherRecommend()
            } else {
                setContainerHeight(false)
            }
        } else {
            // Later pages end the loading state and append their rows after the existing ones.
            roomAdapter.loadMoreModule.loadMoreComplete()
            bean?.rows?.let { roomAdapter.addData(it) }
        }
    }

}
