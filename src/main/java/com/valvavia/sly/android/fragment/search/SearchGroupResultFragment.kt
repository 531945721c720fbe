/*
 * Shows paged group search results in one list and, when there is no keyword or the first page
 * comes back empty, a second list of recommended groups below it. A keyword resets the page to 1
 * and calls requestSearchData. updateSearchData handles the reply: the first page replaces the
 * list and sets up load-more, and later pages are appended. Recommendations land in
 * updateSearchRecommendation, which builds a new adapter for recyclerViewOther and then toggles
 * the empty layout. Follow changes from updateFollowState or from an EventBus
 * CommunityGroupFollowEvent are applied to rows with a matching id in both lists.
 */
package com.valvavia.sly.android.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.adapter.community.CommunityGroupAdapter
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.databinding.FragmentSearchSocietyResultBinding
import com.valvavia.sly.android.event.MessageEvent
import com.valvavia.sly.android.event.community.CommunityGroupFollowEvent
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import org.greenrobot.eventbus.EventBus

class SearchGroupResultFragment : BaseSearchFragment<FragmentSearchSocietyResultBinding>() {


    /**
     * 是否加载推荐
     */
    private var needRecommend = false

    //决定列表项使用的布局
    private var needDes: Boolean = true

    /**
     * 当前页码
     */
    private var page = 1
    /**
     * The same size is sent with each request and used in onLoadMore to decide when paging ends.
     */
    private var pageSize = 20;

    companion object {
        const val TAG = "SearchGroupResult"

        const val ARG_NEED_RECOMMEND = "needRecommend"

        const val ARG_NEED_DES = "needDes"

        /**
         * Both keys are always written here, so initData reads them back; only when arguments is
         * null does it fall back to true.
         */
        fun newInstance(
            needDes: Boolean = true,
            needRecommend: Boolean = true
        ): SearchGroupResultFragment {
            val f = SearchGroupResultFragment()
            val b = Bundle()
            b.putBoolean(ARG_NEED_RECOMMEND, needRecommend)
            b.putBoolean(ARG_NEED_DES, needDes)
            f.arguments = b
            return f
        }
    }

    /**
     * The layout is fixed by needDes on first access, so initData sets needDes before it touches
     * mAdapter.
     */
    val mAdapter by lazy {
        CommunityGroupAdapter(if (needDes) R.layout.item_view_community_group_list else R.layout.item_view_group_recommendation, null)
            .apply {
                addChildClickViewIds(R.id.group_action)
                setOnItemClickListener(groupItemClickListener)
                setOnItemChildClickListener(childClickListener)
            }
    }

    private fun onLoadMore(datas: CommunityGroupListBean?) {
        // Paging ends once the loaded pages cover the total. With total 45 and pageSize 20: page 1
        // gives 20 < 45, so page 2 loads; page 2 gives 40 < 45, so page 3 loads; page 3 gives 60 >=
        // 45, so loading ends. A null total counts as 0 and ends paging.
        if (page * pageSize >= (if (datas == null) 0 else (datas.total ?: 0))) {
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            page++
            requestSearchData()
        }
    }

    /**
     * The empty layout is shown only when the recommendation list holds at least one item;
     * otherwise the main list takes the full height.
     */
    fun refreshEmptyView() {
        val otherAdapter = binding?.recyclerViewOther?.adapter as? StBaseAdapter<*, *>
        Log.i(TAG, "refreshEmptyView " + otherAdapter?.data?.size)
        if ((otherAdapter?.data?.size ?: 0) <= 0) {
            showEmptyView(false)
        } else {
            showEmptyView(true)
        }
    }

    /**
     * With show true the main list wraps its content so the layout below it is visible; with false
     * that layout is hidden and the list is MATCH_PARENT.
     */
    fun showEmptyView(show: Boolean) {
        binding?.layout?.isVisible = show
        val lp = binding?.recyclerView?.layoutParams
        lp?.height = if (show) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        binding?.recyclerView?.layoutParams = lp
    }

    /**
     * 更新关注状态
     */
    fun updateFollowState(
        responseItem: ResponseItem<JsonObject?>?,
        groupId: Long
    ) {
        // Only a response code of 0 applies a change, and the state is flipped rather than read
        // from the response: followed false with follow_num 5 becomes true with 6, and a null
        // followed counts as not followed.
        if (responseItem?.code == 0) {
            mAdapter.data.forEachIndexed { index, community ->
                if (community.id == groupId) {
                    community.followed = community.followed != true
                    community.follow_num =
                        if (community.followed == true) community.follow_num + 1 else community.follow_num - 1
                    mAdapter.notifyItemChanged(index)
                }
            }

            (binding?.recyclerViewOther?.adapter as? CommunityGroupAdapter)?.apply {
                data.forEachIndexed { index, community ->
                    if (community.id == groupId) {
                        community.followed = community.followed != true
                        community.follow_num =
                            if (community.followed == true) community.follow_num + 1 else community.follow_num - 1
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun onSearchKeyword(keyword: String?) {
        // The list stays hidden until updateSearchData shows it again; an empty keyword shows it
        // at once.
        binding?.recyclerView?.isVisible = false
        // An empty keyword clears the results without changing searchKeyword, and loads
        // recommendations only when needRecommend is set.
        if (TextUtils.isEmpty(keyword)) {
            binding?.recyclerView?.isVisible = true
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            if (needRecommend) requestSearchRecommendation()
        } else {
            // Resetting to page 1 makes updateSearchData treat the next reply as a fresh first
            // page.
            page = 1;
            searchKeyword = keyword
            requestSearchData()
        }
    }

    override fun requestSearchData(type: Int) {
        if (TextUtils.isEmpty(searchKeyword)) {
            binding?.recyclerView?.isVisible = true
        } else {
            // The keyword is non-empty on this branch, so the non-null assertion holds.
            HttpUtil.searchGroup(this, searchKeyword!!, page = page, pageSize = pageSize)
        }
    }

    override fun <T> updateSearchData(responseItem: ResponseItem<T>?, type: Int) {
        binding?.recyclerView?.isVisible = true
        // If the cast fails, datas is null, which counts as a total of 0 and no rows.
        val datas = (responseItem?.data as? CommunityGroupListBean?)
        if (page == 1) {
            // Load-more is enabled only when the total exceeds one page: a total of 20 leaves it
            // off, and 21 turns it on. The listener keeps this first page's datas, so its total is
            // reused for every later page check.
            if ((datas?.total ?: 0) > pageSize)
                mAdapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(datas) }
            else mAdapter.loadMoreModule.setOnLoadMoreListener(null)
            mAdapter.setList(datas?.data)
            // An empty first page with needRecommend shows the empty layout and fetches
            // recommendations to fill the space below it.
            if (mAdapter.data.size <= 0 && needRecommend) {
                showEmptyView(true)
                requestSearchRecommendation()
            } else showEmptyView(false)
        } else {
            // On later pages the load-more state is completed before appending; null data appends
            // nothing.
            mAdapter.loadMoreModule.loadMoreComplete()
            datas?.data?.let {
                mAdapter.addData(it)
            }
        }
    }

    override fun <T> updateSearchRecommendation(responseItem: ResponseItem<T>?, type: Int) {
        val datas = (responseItem?.data as? CommunityGroupListBean)
        binding?.recyclerViewOther?.apply {
            // Groups already followed are dropped and at most 10 of the up to 100 requested are
            // kept; a new adapter replaces the old one on each reply.
            val data = datas?.data?.filter { it.followed != true }?.take(10)?.toMutableList()
            val a = CommunityGroupAdapter(R.layout.item_view_community_group_list, data)
            a.addChildClickViewIds(R.id.group_action)
            a.setOnItemClickListener(groupItemClickListener)
            a.setOnItemChildClickListener(childClickListener)
            adapter = a
        }
        refreshEmptyView()
    }

    override fun initData() {
        needRecommend = arguments?.getBoolean(ARG_NEED_RECOMMEND) ?: true
        needDes = arguments?.getBoolean(ARG_NEED_DES) ?: true
        binding?.recyclerView?.apply {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(divider)
            LayoutInflater.from(context).inflate(R.layout.search_empty, null)?.let {
                mAdapter.setEmptyView(it)
            }
            adapter = mAdapter
        }
        binding?.text?.text = "推荐圈子"
        binding?.recyclerViewOther?.apply {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(this@SearchGroupResultFragment.context)
            addItemDecoration(divider)
        }
        // The first search runs with whatever keyword is already held, so an empty one goes
        // straight to recommendations.
        onSearchKeyword(searchKeyword)
        EventBus.getDefault().register(this)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSearchSocietyResultBinding {
        return FragmentSearchSocietyResultBinding.inflate(inflater, container, attachToRoot)
    }

    override fun requestSearchRecommendation(type: Int) {
        // Recommendations always request page 1 with 100 items, which leaves room for the filter
        // in updateSearchRecommendation.
        HttpUtil.getZoneRecommendList(this, 1, 100, type)
    }

    override fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent) {
            is CommunityGroupFollowEvent -> {
                mAdapter.data.forEachIndexed { index, community ->
                    if (community.id == messageEvent.groupId) {
                        // followed is set to the opposite of the event's flag and setData redraws
                        // the row; follow_num is left unchanged here, unlike in updateFollowState.
                        community.followed = !messageEvent.followed
                        mAdapter.setData(index, community)
                    }
                }
                (binding?.recyclerViewOther?.adapter as? CommunityGroupAdapter)?.apply {
                    data.forEachIndexed { index, community ->
                        if (community.id == messageEvent.groupId) {
                            community.followed = !messageEvent.followed
                            setData(index, community)
                        }
                    }
                }
            }
        }
    }
}
