/*
 * Shows a paged list of society activities. initData fetches the first page, pull-to-refresh
 * resets the counter and fetches again, and load-more fetches further pages. requestData advances
 * the shared page counter before it posts. updateData, reached through ActivitiesCallback, reads
 * that same counter to decide whether to replace the list (page 1) or append to it. Page size is
 * fixed at 10 and is compared against totalRows.
 */
package com.valvavia.sly.android.fragment.society

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.bean.society.SocietyActivityBean
import com.valvavia.sly.android.bean.society.SocietyActivityBean.SectionBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.util.RequestParams
import com.valvavia.sly.android.util.SharedPreferenceUtil
import base.HttpClient
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SocietyActivitiesFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {
    /**
     * This is the last page requested, not the last page received. It is 0 before any request, and
     * requestData increments it before the response arrives.
     */
    var page = 0

    companion object {
        fun newInstance(args: Bundle? = null): SocietyActivitiesFragment {
            return SocietyActivitiesFragment().apply {
                // With the default null argument, the fragment's arguments are left unset.
                if (args != null) arguments = args
            }
        }
    }

    /**
     * The adapter is built on first access to mAdapter, so the activity and context it reads
     * belong to the attached fragment. If the activity is not a BaseActivity, no empty view is
     * set.
     */
    private val adapterLazy = lazy {
        ActivitiesAdapter().apply {
            (activity as? BaseActivity)?.getEmptyView(R.mipmap.gd_comment_empty, "暂无数据")?.let {
                setEmptyView(it)
            }
            val footerView = LayoutInflater.from(this@SocietyActivitiesFragment.context).inflate(R.layout.footer_view_v5,null,false)
            setFooterView(footerView)

            setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItemOrNull(position) as? SectionBean ?: return@setOnItemClickListener
                // Finished items, which the adapter shows dimmed, ignore taps.
                if (item.status == 1) {
                    return@setOnItemClickListener
                }
                // A missing targetType becomes 0.
                AppUtil.jumpToTarget(activity, item.targetType?.toInt() ?: 0, item.title, item.targetValue ?: "")
            }
        }
    }

    override fun end(type: Int) {
        super.end(type)
        // Stops the pull-to-refresh indicator once a request has ended.
        binding?.refreshLayout?.finishRefresh()
    }

    override fun requestData(type: Int) {
        super.requestData(type)
        val url = HttpUtil.buildApiUrl("/japi/social/society/activities")
        // After a refresh sets page to 0, this increment makes the first page sent equal to 1.
        page++
        val params = ArrayMap<String, String>(2)
        params["page"] = page.toString()
        // This size must match the factor of 10 used in updateData and onLoadMoreCheck.
        params["size"] = "10"

        val paramsMap = HashMap<String, String>()
        paramsMap.putAll(params)

        Log.i("requestData", "onSuccess begin ${SocietyActivityBean::class.java.toString()}")
        HttpClient.post(
            url,
            RequestParams.build(paramsMap, !TextUtils.isEmpty(SharedPreferenceUtil.token)),
            ActivitiesCallback(this, 0, url)
        )
    }

    override fun <T> updateData(item: ResponseItem<T>?, type: Int) {
        super.updateData(item, type)
        // data is null when the request failed, because the callback then passes a null item, or
        // when the payload is a different type.
        val data = item?.data as? SocietyActivityBean
        if (page == 1) {
            mAdapter.setList(data?.rows)
            // The load-more listener is registered only from page 1, and it captures this first
            // response. With totalRows 25, 10 < 25 registers it. With totalRows 8, load-more is
            // never set up.
            if (page * 10 < (data?.totalRows ?: 0)) {
                mAdapter.loadMoreModule.setOnLoadMoreListener {
                    onLoadMoreCheck(data, mAdapter)
                }
            }
        } else {
            // Every later page appends its rows, then ends load-more only when no rows remain.
            data?.rows?.let { mAdapter.addData(it) }
            // With page 3 and totalRows 25, 30 < 25 is false, so loading ends. With page 2, 20 <
            // 25 allows one more load.
            if (page * 10 < (data?.totalRows ?: 0)) {
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.loadMoreModule.loadMoreEnd(true)
            }
        }
    }

    private fun onRefresh(it: RefreshLayout) {
        // The reset to 0 lets requestData's increment produce page 1, so updateData replaces the
        // list instead of appending.
        page = 0
        requestData()
    }

    /**
     * data is the page-1 response captured when the listener was registered, so totalRows comes
     * from that first page.
     */
    private fun onLoadMoreCheck(data: SocietyActivityBean?, adapter: ActivitiesAdapter) {
        // Uses the page already requested. With page 2 and totalRows 25, 20 >= 25 is false, so page
        // 3 is fetched. With page 2 and totalRows 20, loading ends.
        if(page * 10 >= (data?.totalRows ?: 0)){
            adapter.loadMoreModule.loadMoreEnd(true)
        }else{
            requestData()
        }
    }

    override fun initView() {
        super.initView()
        logTag = "SocietyActivities"
        binding?.refreshLayout?.setOnRefreshListener { onRefresh(it) }
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            // 1dp is converted to pixels once and then reused for every item offset.
            val space = SizeUtils.dp2px(1f)
            // Spacing below each list item
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.bottom = space
                }
            })
            layoutManager = LinearLayoutManager(context)
            // This first read of mAdapter creates the adapter through adapterLazy.
            adapter = mAdapter
        }

    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * updateData, onLoadMoreCheck and initView all share this single lazily built adapter.
     */
    val mAdapter: ActivitiesAdapter by adapterLazy
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData() {
        // On a new instance page is 0, so this first request fetches page 1.
        requestData()
    }
}
