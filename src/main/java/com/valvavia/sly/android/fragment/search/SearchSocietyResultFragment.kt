/*
 * Shows society search results in a paged main list and a recommendation list of at most ten
 * entries. initData sets up both lists and runs the current keyword. A non-empty keyword resets
 * page to 1 and fetches through HttpUtil, and updateSearchData fills or extends the list. An empty
 * first page, or an empty keyword while needRecommend is set, posts a recommendation request.
 * SearchResultCallback hands that result back to updateSearchRecommendation2. The page, pageSize
 * and searchKeyword fields are shared by the request and response methods, so page must be set
 * before each request.
 */
package com.valvavia.sly.android.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.SearchSocietyAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.society.Society
import com.valvavia.sly.android.bean.society.SocietyListBean
import com.valvavia.sly.android.databinding.FragmentSearchSocietyResultBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.view.RecycleViewDivider
import base.HttpClient

class SearchSocietyResultFragment :
    BaseSearchFragment<FragmentSearchSocietyResultBinding>() {

    private var needRecommend: Boolean = false
    /**
     * Built on first use, so the item click listener is attached once, and the same adapter is
     * reused across searches.
     */
    private val mAdapter: SearchSocietyAdapter by lazy {
        SearchSocietyAdapter(R.layout.item_view_society_search, null).apply {
            setOnItemClickListener(societyItemClickListener)
        }
    }

    companion object {
        const val TAG = "SearchSocietyResult"
        const val KEY_NEED_RECOMMEND = "needRecommend"
        /**
         * The flag goes into the arguments bundle, which the framework keeps when it recreates the
         * fragment, and initData reads it back.
         */
        fun newInstance(needRecommend: Boolean = false): SearchSocietyResultFragment {
            val fragment = SearchSocietyResultFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_NEED_RECOMMEND, needRecommend)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData() {
        // Without arguments the flag defaults to false, and recommendations are never requested.
        needRecommend = arguments?.getBoolean(KEY_NEED_RECOMMEND) ?: false
        binding?.recyclerView?.let {
            it.isSaveEnabled = false
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(divider)
            // The adapter shows this view in place of rows whenever its data is empty.
            LayoutInflater.from(it.context).inflate(R.layout.search_empty, null)?.let { emptyView ->
                mAdapter.setEmptyView(emptyView)
            }
            it.adapter = mAdapter
        }
        binding?.recyclerViewOther?.let {
            it.isSaveEnabled = false
            // This list gets no adapter here; one is set each time recommendations arrive.
            it.layoutManager = LinearLayoutManager(context)
            it.addItemDecoration(
                RecycleViewDivider(
                    context!!,
                    LinearLayoutManager.HORIZONTAL,
                    SizeUtils.dp2px(0.5f),
                    resources.getColor(R.color.my_fragment_bg)
                )
            )
        }
        // Runs whatever keyword is already held, so a keyword set before the view exists triggers
        // a search once the lists are ready.
        onSearchKeyword(searchKeyword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onSearchKeyword(keyword: String?) {
        // An empty keyword clears the shown results but leaves searchKeyword unchanged.
        if (TextUtils.isEmpty(keyword)) {
            mAdapter.data.clear()
            mAdapter.notifyDataSetChanged()
            if (needRecommend) {
                requestSearchRecommendation()
            }
        } else {
            // Resetting to page 1 makes updateSearchData replace the list rather than append to
            // it.
            page = 1
            searchKeyword = keyword
            requestSearchData()
        }
    }

    override fun requestSearchData(actionId: Int) {
        // Nothing is sent for an empty keyword; page and pageSize are read at their current
        // values.
        if (!TextUtils.isEmpty(searchKeyword)) {
            HttpUtil.searchSocietyList(this, page, pageSize, searchKeyword!!)
        }
    }

    override fun requestSearchRecommendation(actionId: Int) {
        val url = HttpUtil.buildApiUrl("/japi/social/society/recommend")
        val params = HashMap<String, String>()
        Log.i("requestData", "onSuccess begin " + List::class.java.toString())
        HttpClient.post(
            url,
            RequestParams.build(params, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            SearchResultCallback(this, actionId, url)
        )
    }

    override fun <T> updateSearchRecommendation2(item: ResponseItem<T>?, action: Int) {
        // If the data is missing or not a list, the cast gives null and the adapter starts empty.
        // A list of 25 societies is cut to its first 10.
        val list = item?.data as? MutableList<Society>
        binding?.recyclerViewOther?.let {
            it.adapter = SearchSocietyAdapter(R.layout.item_view_society_search, list?.take(10)?.toMutableList())
                .apply {
                    setOnItemClickListener(societyItemClickListener)
                }
        }
        // Runs after the new adapter is set, so it counts the recommendations just received.
        updateEmptyView()
    }

    override fun <T> updateSearchData(item: ResponseItem<T>?, actionFlag: Int) {
        val bean = item?.data as? SocietyListBean
        if (page == 1) {
            // Load-more is enabled only when there are more rows than one page holds. 45 rows
            // against a page size of 20 enables it; exactly 20 rows does not. The listener
            // captures this page-1 bean for later checks.
            if ((bean?.totalRows ?: 0) > pageSize) {
                mAdapter.loadMoreModule.setOnLoadMoreListener { handleLoadMore(bean) }
            } else {
                mAdapter.loadMoreModule.setOnLoadMoreListener(null)
            }
            mAdapter.setList(bean?.rows)
            // An empty first page shows the recommendation section and fetches its contents.
            if (mAdapter.data.size == 0 && needRecommend) {
                setEmptyVisible(true)
                requestSearchRecommendation()
            } else {
                setEmptyVisible(false)
            }
        } else {
            // Later pages mark the load as complete before appending; null rows append nothing.
            mAdapter.loadMoreModule.loadMoreComplete()
            bean?.rows?.let { mAdapter.addData(it) }
        }
    }

    private fun handleLoadMore(bean: SocietyListBean?) {
        // The bean is the page 1 response, so totalRows comes from it. With 45 rows and a page
        // size of 20: 20 < 45 loads page 2, 40 < 45 loads page 3, and 60 >= 45 ends loading.
        if (page * pageSize >= bean?.totalRows ?: 0) {
            // Stops paging, so no further page requests are made for this search.
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // Incremented before the call because requestSearchData reads page.
            page++
            requestSearchData()
        }
    }

    private fun updateEmptyView() {
        // A missing adapter, or one that isn't a StBaseAdapter, counts as zero recommendations.
        val adapter = binding?.recyclerViewOther?.adapter as? StBaseAdapter<*, *>
        Log.i(TAG, "refreshEmptyView ${adapter?.data?.size}")
        if ((adapter?.data?.size ?: 0) <= 0) {
            setEmptyVisible(false)
        } else {
            setEmptyVisible(true)
        }
    }

    private fun setEmptyVisible(visible: Boolean) {
        // While the section is shown, the main list shrinks to its content height; while hidden,
        // the main list fills its parent.
        binding?.layout?.visibility = if (visible) View.VISIBLE else View.GONE
        val layoutParams = binding?.recyclerView?.layoutParams
        layoutParams?.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        // Assigning the params back makes the view lay out again, so the height change takes
        // effect.
        binding?.recyclerView?.layoutParams = layoutParams
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, boolean: Boolean): FragmentSearchSocietyResultBinding
            = FragmentSearchSocietyResultBinding.inflate(inflater, container, boolean)

    /**
     * Views are cached by id and cleared in onDestroyView, so views from a destroyed hierarchy are
     * not returned later.
     */
    private var viewCache = mutableMapOf<Int, View>()
    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = this.view?.findViewById(id)
            // Only found views are cached, so a lookup that finds nothing is retried on the next
            // call.
            view?.let {
                viewCache[id] = it
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Pages are counted from 1, and handleLoadMore compares page times pageSize against totalRows.
     */
    var page = 1
    var pageSize = 20
}
