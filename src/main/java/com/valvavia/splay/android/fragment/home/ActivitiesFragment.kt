/*
 * Shows a paged list of society activities in a refreshable RecyclerView. requestData posts page
 * and size to the activities endpoint, and ActivitiesRequestCallback hands the reply back to
 * updateData, which replaces the list on page 1 and appends on later pages. pageIndex is the
 * shared state: requestData raises it before each call, onRefresh resets it to 0, and updateData
 * and onLoadMore read it to choose between replacing, appending and ending. Tapping an activity
 * that has not ended jumps to its target.
 */
package com.valvavia.splay.android.fragment.home

import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.society.SocietyActivityBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient

class ActivitiesFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {
    /**
     * Built on first use, so the host activity and context are available; it adds an empty view
     * only when the host is a BaseActivity, and always adds a footer.
     */
    private val adapter by lazy {
        ActivitiesAdapter().apply {
            (activity as? BaseActivity)?.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")
                ?.let { setEmptyView(it) }
            setFooterView(
                LayoutInflater.from(this@ActivitiesFragment.context).inflate(R.layout.footer_view_v5, null, false)
            )
            setOnItemClickListener { adapter, _, position ->
                val item =
                    adapter.getItemOrNull(position) as? SocietyActivityBean.SectionBean
                        ?: return@setOnItemClickListener
                if (item.status != 1) {  // 活动是否结束（1:已完结）
                    // A missing targetType falls back to 0 and a missing targetValue to an empty
                    // string, so jumpToTarget never receives null for either.
                    AppUtil.jumpToTarget(activity, item.targetType?.toInt() ?: 0, item.title, item.targetValue ?: "")
                }
            }
        }
    }

    companion object {

        fun newInstance(args: Bundle? = null): ActivitiesFragment {
            return ActivitiesFragment().apply {
                if (args != null) this.arguments = args
            }
        }
    }

    /**
     * Number of the last page requested; 0 means none yet, so the next request asks for page 1.
     */
    private var pageIndex = 0

    override fun initData() {
        requestData()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ) = FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)

    override fun onViewReady() {
        super.onViewReady()
        logTag = "SocietyActivities"
        binding?.refreshLayout?.setOnRefreshListener { onRefresh() }
        binding?.recyclerView?.run {
            setBackgroundResource(0)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = this@ActivitiesFragment.adapter
        }
    }

    override fun end(requestType: Int) {
        super.end(requestType)
        binding?.refreshLayout?.finishRefresh()
    }

    private fun onRefresh() {
        pageIndex = 0
        requestData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun requestData(requestType: Int) {
        super.requestData(requestType)

        val url = HttpUtil.buildApiUrl("/japi/social/society/activities")
        val bodyParams = ArrayMap<String, String>(2).also {
            // Pre-increment: starting from 0, the first request sends page 1, then 2, and so on;
            // with size 10, page n covers rows 10n-9 to 10n.
            it["page"] = (++pageIndex).toString()
            it["size"] = 10.toString()
        }
        val params = HashMap<String, String>().apply { putAll(bodyParams) }
        Log.i("requestData", "onSuccess begin ${SocietyActivityBean::class.java}")
        HttpClient.post(
            url,
            RequestParams.build(
                params,
                !TextUtils.isEmpty(SharedPreferenceUtil.token)
            ),
            ActivitiesRequestCallback(this, 0, url),
        )
    }

    override fun <T> updateData(item: ResponseItem<T>?, requestType: Int) {
        super.updateData(item, requestType)
        val data =
            item?.data as? SocietyActivityBean
        // Page 1 comes from the first load or a refresh, so the list is replaced; any later page
        // is appended.
        if (pageIndex == 1) {
            adapter.setList(data?.rows)
            // Load more is armed only when more rows exist: totalRows 25 gives 10 < 25 and
            // registers the listener, while totalRows 8 gives 10 < 8, which is false, so no
            // listener is set.
            if (pageIndex * 10 < (data?.totalRows ?: 0)) {
                // The listener captures this page-1 data, so onLoadMore keeps comparing against
                // the first page's totalRows.
                adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(data, adapter) }
            }
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            data?.rows?.apply { adapter.addData(this) }
        }
    }

    /**
     * Example: totalRows 25 after page 2 gives 20 >= 25 false, so page 3 is requested.
     */
    private fun onLoadMore(data: SocietyActivityBean?, adapter: ActivitiesAdapter) {
        if (pageIndex * 10 >= (data?.totalRows ?: 0)) {
            adapter.loadMoreModule.loadMoreEnd(true)
        } else {
            requestData()
        }
    }
}
