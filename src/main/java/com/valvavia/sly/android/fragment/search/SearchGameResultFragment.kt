/*
 * Shows game search results in a list and, when the results are few, fills two grid sections with
 * recommendations held by the hosting SearchActivity. A keyword change resets paging and requests
 * games through HttpUtil. The reply arrives in updateSearchData, which on the first page replaces
 * the list and then runs the recommendation step. That step appends any recommended games to the
 * same list, then compares the list size with SharedPreferenceUtil.minNumOfGames to decide whether
 * the recommendation sections appear.
 */
package com.valvavia.sly.android.fragment.search

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.adapter.HomeRecommendAdapter
import com.valvavia.sly.android.adapter.SearchGameAdapter
import com.valvavia.sly.android.bean.GameLibraryBean
import com.valvavia.sly.android.databinding.FragmentSearchGameResultBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

@SuppressLint("NotifyDataSetChanged")
class SearchGameResultFragment :
    BaseSearchFragment<FragmentSearchGameResultBinding>() {

    /**
     * Reset to 1 for each new keyword; updateSearchData reads it to tell a fresh result set
     * (replace) from a further page (append).
     */
    private var page = 1
    private var pageSize = 100

    /**
     * Built on first use and reused for every keyword, so each search replaces or extends the same
     * list.
     */
    private val mAdapter: SearchGameAdapter by lazy {
        SearchGameAdapter(R.layout.search_game_item_view, null, true).apply {
            setOnItemClickListener(gameItemClickListener)
        }
    }

    override fun onSearchKeyword(keyword: String?) {
        // Both recommendation sections are hidden first, so recommendations from an earlier
        // keyword are not left on screen while the new request runs.
        binding?.layoutRecommend?.isVisible = false
        binding?.layoutRecommend2?.isVisible = false
        if (TextUtils.isEmpty(keyword)) {
            // An empty or null keyword clears the list and sends no search request, and
            // searchKeyword keeps its previous value.
            mAdapter.setNewInstance(null)
            requestSearchRecommendation()
        } else {
            page = 1
            searchKeyword = keyword
            requestSearchData()
        }
    }

    override fun requestSearchData(type: Int) {
        // No request is sent while searchKeyword is null. The call takes its keyword, page and
        // pageSize from fields and passes fixed values for the other arguments.
        searchKeyword?.let { HttpUtil.searchGames(this, it, 0, false, false, "", false, 0, 0, page, pageSize, page) }
    }

    override fun requestSearchRecommendation(type: Int) {
        if (searchKeyword == null) {
            // A null response skips appending and goes straight to the result-size check that
            // shows or hides the recommendation sections.
            updateSearchRecommendation<Any>(null)
        } else {
            updateSearchRecommendation<Any>(null, type)
        }
    }


    override fun initData() {
        binding?.let {
            it.rvGameList.run {
                // Turning off state saving stops the RecyclerView from restoring an earlier scroll
                // or layout state.
                isSaveEnabled = false
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(divider)
                // This view is shown by the adapter when its list is empty.
                LayoutInflater.from(context).inflate(R.layout.search_empty, null)
                    ?.let { mAdapter.setEmptyView(it) }
                adapter = mAdapter
            }
        }

        binding?.let {
            it.rvRecommendGameList.run {
                isSaveEnabled = false
                layoutManager = GridLayoutManager(context, 2)
            }
        }
        binding?.rvRecommendGameList2?.run {
            isSaveEnabled = false
            layoutManager = GridLayoutManager(context, 2)
        }
        // Runs the first search with whatever keyword the fragment already holds.
        onSearchKeyword(searchKeyword)
    }

    override fun <T> updateSearchData(
        hResponse: ResponseItem<T>?,
        pageStart: Int
    ) {
        // Replies whose data is not a GameLibraryBean are ignored.
        if (hResponse?.data is GameLibraryBean) {
            val result = hResponse.data as GameLibraryBean
            if (page == 1) {
                mAdapter.setList(result.data)
                requestSearchRecommendation()
            } else {
                // For later pages, the load-more indicator is ended before the new items are
                // appended.
                mAdapter.loadMoreModule.loadMoreComplete()
                result.data?.let { mAdapter.addData(it) }
            }
        }
    }

    override fun <T> updateSearchRecommendation(
        hResponse: ResponseItem<T>?,
        pageStart: Int
    ) {
        val recommendBean = if (hResponse?.data is GameLibraryBean) {
            hResponse.data as GameLibraryBean
        } else {
            null
        }

        recommendBean?.data?.let {
            if (it.isNotEmpty()) {
                // Recommended games are added to the same list as the search results, but only
                // when at least one is present.
                mAdapter.addData(it)
            }
        }

        // For example, with minNumOfGames at 5, three results give 3 <= 5, so the grids are
        // filled; six results hide them. Without a SearchActivity host or a non-empty recommends
        // map, the method returns and visibility stays unchanged.
        if (mAdapter.data.size <= SharedPreferenceUtil.minNumOfGames) {
            val mainViewModel =
                if (activity is SearchActivity) (activity as SearchActivity) else return
            val recommends = mainViewModel.recommends ?: return
            if (recommends.isEmpty()) return
            binding?.tvRecommendKey?.text = recommends.keys.first()
            binding?.rvRecommendGameList?.layoutManager = GridLayoutManager(context, 2)
            binding?.rvRecommendGameList?.adapter =
                HomeRecommendAdapter(
                    R.layout.recommend_item_view,
                    recommends[recommends.keys.first()]?.toMutableList()
                ).apply {
                    setOnItemClickListener(gameItemClickListener)
                }
            // With a single map entry the last key equals the first, so the title repeats and the
            // second grid's adapter is cleared.
            binding?.tvRecommendKey2?.text = recommends.keys.last()
            if (recommends.size > 1) {
                binding?.rvRecommendGameList2?.layoutManager = GridLayoutManager(context, 2)
                binding?.rvRecommendGameList2?.adapter =
                    HomeRecommendAdapter(
                        R.layout.recommend_item_view,
                        recommends[recommends.keys.last()]?.toMutableList()
                    ).apply {
                        setOnItemClickListener(gameItemClickListener)
                    }
                // The 8 dp side padding is applied only when both grids are filled.
                val padding = SizeUtils.dp2px(8.0f)
                binding?.rvRecommendGameList?.setPadding(padding, 0, padding, 0)
                binding?.rvRecommendGameList2?.setPadding(padding, 0, padding, 0)
            } else binding?.rvRecommendGameList2?.adapter = null
            toggleResultViews(true)
        } else toggleResultViews(false)
    }

    private fun toggleResultViews(flag: Boolean) {
        if (flag) {
            binding?.layoutRecommend?.isVisible = true
            // A missing adapter counts as zero items, so the second section stays hidden.
            if ((binding?.rvRecommendGameList2?.adapter as? BaseQuickAdapter<*, *>)?.data?.size ?: 0 > 0) {
                binding?.layoutRecommend2?.isVisible = true
            }
        } else {
            binding?.layoutRecommend?.isVisible = false
            binding?.layoutRecommend2?.isVisible = false
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSearchGameResultBinding {
        return FragmentSearchGameResultBinding.inflate(inflater, container, attachToRoot)
    }

    companion object {
        fun newInstance(): SearchGameResultFragment {
            return SearchGameResultFragment()
        }
    }

}
