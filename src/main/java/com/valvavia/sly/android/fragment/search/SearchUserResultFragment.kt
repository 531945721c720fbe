/*
 * Shows paged user search results for the current keyword. onSearchKeyword resets to page 1 and
 * calls requestSearchData, which starts HttpUtil.searchUser only when no request is in flight. The
 * response, or an error, comes back through updateSearchData, which clears the loading flag and
 * then either replaces the list on page 1 or appends to it on later pages. pageNum and loading are
 * shared by all these calls and decide which page is asked for and whether a request may start.
 * The adapter is attached in initData only if the binding exists at that point.
 */
package com.valvavia.sly.android.fragment.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.Utils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.search.UserListBean
import com.valvavia.sly.android.databinding.FragmentSearchUserResultBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import org.greenrobot.eventbus.EventBus

class SearchUserResultFragment :
    BaseSearchFragment<FragmentSearchUserResultBinding>() {
    /**
     * Views looked up by id are kept here. The cache is cleared in onDestroyView so a view from a
     * destroyed hierarchy is never handed out later.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Page index starting at 1. It is raised before each load-more request and lowered again when
     * that request fails.
     */
    private var pageNum = 1
    private var pageSize = 20

    /**
     * Created on first use, so initData and updateSearchData share one adapter and one click
     * listener.
     */
    private val mAdapter: SearchUserAdapter by lazy {
        SearchUserAdapter().apply {
            setOnItemClickListener(userItemClickListener)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSearchUserResultBinding {
        return FragmentSearchUserResultBinding.inflate(inflater, container, attachToParent)
    }

    override fun initData() {
        //初始化内容区
        binding?.recyclerView?.apply {
            isSaveEnabled = false
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(divider)

            // This empty view shows before any result arrives. On page 1, updateSearchData
            // replaces it with one that carries the no-data text.
            LayoutInflater.from(context).inflate(R.layout.search_empty, null)?.apply {
                mAdapter.setEmptyView(this)
            }

            adapter = this@SearchUserResultFragment.mAdapter
        }

        onSearchKeyword(searchKeyword)
        EventBus.getDefault().register(this)
    }

    override fun applyEvent() {
        super.applyEvent()
    }

    /**
     * A failure goes through updateSearchData with null, which clears loading. pageNum is then
     * stepped back so the next load-more retries the same page. For example, a failed page 3 sets
     * pageNum back to 2, and the listener's pageNum++ asks for page 3 again.
     */
    override fun error(error: Throwable?, requestId: Int) {
        super.error(error, requestId)
        updateSearchData<Any>(null,requestId)
        if (pageNum > 1) {
            pageNum--
        }
    }

    override fun <T> updateSearchData(responseItem: ResponseItem<T>?, requestId: Int) {
        loading = false
        binding?.recyclerView?.visibility = View.VISIBLE
        // Any response whose data is not a UserListBean, including the null passed on error,
        // yields null. Page 1 then loads no rows, and later pages add nothing.
        val dataList: UserListBean? = responseItem?.data as? UserListBean
        if (pageNum == 1) {
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                // The load-more listener is installed only when page 1 arrives, so it checks every
                // later page against that first response's total. With total 45 and pageSize 20,
                // pages 1 and 2 ask for more (20 and 40 are below 45), and after page 3 (60)
                // loading ends.
                if (pageNum * pageSize >= (dataList?.total ?: 0)) {
                    //加载全部加载完毕
                    mAdapter.loadMoreModule.loadMoreEnd(true)
                } else {
                    pageNum++
                    requestSearchData()
                }
            }

            //第一页
            LayoutInflater.from(Utils.getApp())
                .inflate(R.layout.search_empty, null)?.apply {
                findViewById<TextView>(R.id.content)?.text = "暂无数据~"
                mAdapter.setEmptyView(this)
            }

            // Page 1 replaces any earlier rows, so the results of a new keyword never mix with old
            // ones.
            mAdapter.setList(dataList?.data)
        } else {
            //第二页更多数据
            dataList?.data?.let { mAdapter.addData(it) }
            // This runs even when no data came back, so the footer stops loading and a later
            // scroll can trigger another request.
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or else looks the id up in the current view and caches it. An id
     * that is not found is not cached, so it is searched for again on the next call.
     */
    override fun findViewCached(id: Int): View? {
        val cacheView = viewCache[id] ?: this.view?.findViewById<View>(id)
        if (cacheView != null) {
            viewCache[id] = cacheView
        }
        return cacheView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onSearchKeyword(keyword: String?) {
        // The list is hidden until results arrive; updateSearchData makes it visible again.
        binding?.recyclerView?.visibility = View.GONE

        // An empty or null keyword clears the list without any network call.
        if (TextUtils.isEmpty(keyword)) {
            binding?.recyclerView?.visibility = View.VISIBLE
            mAdapter.setList(null)
        } else {
            // A new keyword restarts at page 1 and clears loading, so its request goes out even if
            // an earlier one has not answered yet.
            pageNum = 1
            searchKeyword = keyword
            loading = false
            requestSearchData()
        }

    }

    override fun requestSearchData(type: Int) {
        if (TextUtils.isEmpty(searchKeyword)) {
            binding?.recyclerView?.visibility = View.VISIBLE
            return
        }

        // While loading is true, further calls, such as repeated load-more triggers, do nothing
        // until updateSearchData clears the flag.
        if (!loading) {
            HttpUtil.searchUser(this, searchKeyword!!, pageNum, pageSize)
            loading = true
        }
    }

    companion object {
        /**
         * The given Bundle becomes the fragment's arguments only when it is non-null.
         */
        fun newFragment(args: Bundle? = null): SearchUserResultFragment {
            return SearchUserResultFragment().apply {
                args?.apply { arguments = args }
            }
        }
    }
}
