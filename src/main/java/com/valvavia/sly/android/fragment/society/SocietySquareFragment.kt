/*
 * Shows a paged list of societies from the square endpoint, ten rows a page, filtered by the
 * category key from its arguments when that key is not blank and sorted by orderType. requestData
 * posts the next page, and the response comes back to updateData, which replaces the list on page
 * 1 and appends later pages. For each row's creator not yet in userCache, updateData takes the
 * loader's cached profile or queues the id. queryPendingUsers then posts a message to
 * SocietySquareQueryHandler, whose batched fetch lands in SocietySquareQueryResultListener, which
 * fills userCache and patches the rows. pageIndex, pendingUserIds, userCache and adapter are the
 * state these classes share.
 */
package com.valvavia.sly.android.fragment.society

import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.society.SocietyDetailActivity
import com.valvavia.sly.android.activity.society.SocietyMainActivity
import com.valvavia.sly.android.activity.society.SocietySquareActivity
import com.valvavia.sly.android.adapter.SocietySquareAdapter
import com.valvavia.sly.android.bean.society.SocietySquareBean
import com.valvavia.sly.android.bean.society.SocietySquareItem
import com.valvavia.sly.android.databinding.FragmentRecyclerViewV3Binding
import com.valvavia.sly.android.db.UserInfoLoader
import com.valvavia.sly.android.db.UserProfileDBInfo
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.JsonStringUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient
import com.valvavia.sly.android.util.JsonStringUtil.isBlankOrNull

/**
 * 广场
 */
class SocietySquareFragment : VbBaseFragment<FragmentRecyclerViewV3Binding>() {


    /**
     * Last page requested, counted from 1; 0 means the next request is page 1, because requestData
     * increments it before sending.
     */
    var pageIndex: Int = 0

    /**
     * 分类的key
     */
    private var key: String = ""

    /**
     * Sent as the orderType parameter on every request; starts at 1.
     */
    private var orderType = 1

    /**
     * Bound to the main looper, so handleMessage runs on the main thread.
     */
    private val queryHandler by lazy {
        SocietySquareQueryHandler(this, Looper.getMainLooper())
    }

    internal val adapter by lazy {
        // showTag is fixed from key when the adapter is first used, so a key set by initData only
        // counts if initData runs before that first use.
        SocietySquareAdapter(showTag = key.isEmpty()).apply {
            (activity as? BaseActivity)?.let {
                setEmptyView(it.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")!!)
            }
            setOnItemClickListener { adapter, view, position ->
                val data = adapter.getItemOrNull(position) as? SocietySquareItem
                if (data == null) return@setOnItemClickListener
                val activity = activity as? SocietySquareActivity
                val societyNo = activity?.mySocietyBean?.societyInfoResult?.society?.societyNo
                // Without a token the tap only starts login. With one, the society matching the
                // host SocietySquareActivity's own society opens its main page and any other opens
                // its detail page.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    requestOneLoginToken()
                } else if (TextUtils.equals(data.societyNo, societyNo)) {
                    //社团主页
                    SocietyMainActivity.start(requireActivity(), data.societyNo)
                } else {
                    //社团详情
                    SocietyDetailActivity.start(requireActivity(), data.societyNo)
                }
            }
        }
    }

    /**
     * Creator ids as strings awaiting a profile fetch; because this is a set, a creator repeated
     * across rows is queued once.
     */
    internal val pendingUserIds = mutableSetOf<String>()

    /**
     * Profiles keyed by creator id, filled from the loader's cache in updateData and from fetch
     * results in the listener.
     */
    internal val userCache: MutableMap<Long, UserProfileDBInfo> = mutableMapOf()

    private fun onRefresh() {
        // Reset so requestData sends page 1 and updateData replaces the list instead of appending.
        pageIndex = 0
        requestData(0)
    }

    private fun onLoadMore(
        bean: SocietySquareBean?,
        adapter: SocietySquareAdapter
    ) {

        // bean is the first-page response captured when the listener was set. With pageIndex 3 and
        // totalRows 25, 30 >= 25 ends loading. With totalRows 30, loading also ends.
        if (pageIndex * 10 >= (bean?.totalRows ?: 0)) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // requestData increments pageIndex, so this asks for the page after the last one
            // loaded.
            requestData(0)
        }
    }

    override fun end(requestType: Int) {
        super.end(requestType)
        // Stops the pull-to-refresh indicator once a request ends.
        binding?.refreshLayout?.finishRefresh()
    }

    fun queryPendingUsers() {
        if (pendingUserIds.isNotEmpty()) {
            // Dropping a queued message first merges several calls made before the handler runs
            // into one fetch of the whole set.
            queryHandler.removeMessages(1)
            queryHandler.sendEmptyMessage(1)
        }
    }

    fun switchOrderType(orderType: Int) {
        // A new order starts again from page 1. The same order keeps pageIndex, so the request
        // fetches the next page and its rows are appended.
        if (orderType != this.orderType) {
            pageIndex = 0
        }
        setOrderType(orderType)
    }

    fun setOrderType(orderType: Int) {
        this.orderType = orderType
        requestData(0)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The handler holds this fragment, so queued fetches are dropped once the view is gone.
        queryHandler.removeCallbacksAndMessages(null)
    }


    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.refreshLayout?.setOnRefreshListener {
            onRefresh()
        }
    }

    override fun requestData(type: Int) {
        super.requestData(type)
        val url = HttpUtil.buildApiUrl("/japi/social/society/square")
        val params = ArrayMap<String, String>().apply {
            // The page is advanced before the response arrives. updateData steps it back if a
            // later page fails, so a retry asks for that page again.
            put("page", "${++pageIndex}")
            put("size", "10")
            // categoryName is left out when the key is blank.
            if (!key.isBlankOrNull()) {
                put("categoryName", key)
            }
            put("orderType", "$orderType")
        }
        val tmpParam = HashMap<String, String>().apply {
            putAll(params)
        }
        // The flag tells the builder whether a login token is present.
        val requestParams = RequestParams.build(
            tmpParam, !TextUtils.isEmpty(SharedPreferenceUtil.token)
        )
        Log.i("requestData", "onSuccess begin " + SocietySquareBean::class.java)
        // Request type 0 is carried by the callback and handed back to updateData.
        HttpClient.post(url, requestParams, SocietySquareRequestCallback(this, 0, url))
    }

    override fun initData() {
        // A missing argument and a null key from newInstance both give an empty key.
        key = arguments?.getString("key", "") ?: ""
        Log.i(logTag, "mKey = $key")
        requestData(0)
    }

    override fun <T> updateData(response: ResponseItem<T>?, requestType: Int) {
        super.updateData(response, requestType)
        // Null when the request failed or the data is not a SocietySquareBean.
        val bean = (response?.data as? SocietySquareBean)
        bean?.rows?.let { rows ->
            rows.forEach {
                // Creator ids of 0 or below are skipped, as are creators already in userCache.
                if (it.createUser > 0 && userCache[it.createUser] == null) {
                    val cachedUser = UserInfoLoader.getInstance().getCachedUser(it.createUser)
                    if (cachedUser != null) {
                        // 已有用户信息直接使用
                        userCache[it.createUser] = cachedUser
                    } else {
                        // 否则添加到待查询的用户ID集合中
                        pendingUserIds.add(it.createUser.toString())
                    }
                }
            }
            // Called once after all rows, so their queued ids go in one batch.
            queryPendingUsers()
        }
        // Page 1 replaces the list. Load more is enabled only while rows remain: totalRows 25
        // gives 10 < 25 and registers the listener, while totalRows 8 does not.
        if (pageIndex == 1) {
            adapter.setList(bean?.rows)
            if (pageIndex * 10 < (bean?.totalRows ?: 0)) {
                adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(bean, adapter) }
            }
        } else {
            // Later pages are appended after the current rows. A failed one (no response) steps
            // the page back and shows the footer's retry, whose tap asks for that page again.
            if (response == null) {
                pageIndex--
                adapter.loadMoreModule.loadMoreFail()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            bean?.rows?.let {
                adapter.addData(it)
            }
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "SocietySquare"
        binding?.recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.setHasFixedSize(true)
            it.adapter = adapter
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentRecyclerViewV3Binding {
        return FragmentRecyclerViewV3Binding.inflate(
            inflater, container, attachToRoot
        )
    }

    companion object {
        fun newInstance(key: String?) = SocietySquareFragment().apply {
            arguments = Bundle().apply {
                putString("key", key)
            }
        }
    }
}
