/*
 * Shows a paged list of gift records filtered by a "type" argument, requesting ten items per page
 * through HttpUtil and feeding the results into GiftRecordsAdapter. onViewReady reads the type and
 * wires the RecyclerView, initData sends the first request, and updateData receives each response.
 * The shared page counter drives everything: requestData raises it before each request, so the
 * first response arrives with page equal to 1 and is handled as a fresh list, while later pages
 * are appended. Pull-to-refresh sets page back to 0, so the next request is page 1 again.
 */
package com.valvavia.splay.android.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.RedPacketsDetailActivity
import com.valvavia.sly.android.adapter.GiftRecordsAdapter
import com.valvavia.sly.android.bean.UserGiftBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewV3Binding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil

class GiftRecordSubFragment : VbBaseFragment<FragmentRecyclerViewV3Binding>() {

    private var type = 0
    /**
     * Number of the last page requested; 0 means nothing has been requested yet.
     */
    private var page = 0

    private val mAdapter: GiftRecordsAdapter by lazy {
        GiftRecordsAdapter(R.layout.item_view_gift_record, null)
    }

    companion object {
        fun newInstance(bundle: Bundle? = null) = GiftRecordSubFragment().apply {
            bundle?.let {
                arguments = bundle
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRecyclerViewV3Binding {
        return FragmentRecyclerViewV3Binding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "GiftRecordSub"
        // A missing bundle or a missing "type" key both give 0.
        type = arguments?.getInt("type") ?: 0
        binding?.root?.setBackgroundResource(R.color.bg_default_color)
        binding?.recyclerView?.let {
            it.setHasFixedSize(true)
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = mAdapter
        }
    }

    override fun end(dataType: Int) {
        super.end(dataType)
        binding?.refreshLayout?.let {
            it.finishRefresh()
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.refreshLayout?.apply {
            // 下拉刷新：从第一页重新加载
            setOnRefreshListener {
                resetAndLoad()
            }
        }
    }

    override fun initData() {
        requestData()
    }

    private fun resetAndLoad() {
        page = 0
        requestData()
    }

    override fun requestData(dataType: Int) {
        super.requestData(dataType)
        if (!TextUtils.isEmpty(SharedPreferenceUtil.token)) {
            // The pre-increment sends page 1 after a reset. Without a stored token no request is
            // made and page stays unchanged. The size 10 must match the 10 used in loadMoreOrEnd.
            HttpUtil.addSubscribe(this@GiftRecordSubFragment, ++page, 10, type)
        }
    }

    private fun loadMoreOrEnd(bean: UserGiftBean?) {
        // For example, with a total of 25, page 3 gives 30 >= 25, so loading stops. With a total of
        // 20, page 2 gives 20 >= 20, so loading stops too.
        if (page * 10 >= (bean?.total ?: 0)) {
            // 根据总页数与当前页数判断是否加载全部数据
            mAdapter.loadMoreModule.loadMoreEnd(true)
        } else {
            // The total checked above comes from the bean captured when page 1 loaded, not from
            // the latest response.
            requestData()
        }
    }

    private fun onGiftItemClick(i: Int) {
        val bean = mAdapter.data.getOrNull(i)
        bean?.let { b ->
            when (b.gift_type) {
                // Only gift_type 3 opens a detail screen, passing related_id; clicks on other
                // types do nothing.
                3 -> RedPacketsDetailActivity.start(requireActivity(), b.related_id)
            }
        }
    }

    override fun <T> updateData(item: ResponseItem<T>?, dataType: Int) {
        super.updateData(item, dataType)
        // Data that is not a UserGiftBean becomes null, which clears the list on page 1 and counts
        // as a total of 0.
        val bean = item?.data as? UserGiftBean
        if (page == 1) {
            // 设置数据加载更多的监听
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                loadMoreOrEnd(bean)
            }
            mAdapter.setOnItemClickListener { _, _, i ->
                onGiftItemClick(i)
            }
            // 设置空布局
            val emptyView = (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "暂无数据")
            emptyView?.let { mAdapter.setEmptyView(it) }
            // 加载完第一页的数据再加载最后一个footer
            if (!mAdapter.hasFooterLayout()) {
                val footerView = LayoutInflater.from(requireActivity()).inflate(R.layout.footer_view_v3, binding?.recyclerView, false)
                mAdapter.addFooterView(footerView)
            }
            // Replacing the list rather than appending keeps a refresh from duplicating rows.
            mAdapter.setList(bean?.data)
        } else {
            // 加载更多
            bean?.data?.let {
                mAdapter.addData(it)
            }
            // Marks this page as finished so the module can fire the load-more listener again.
            mAdapter.loadMoreModule.loadMoreComplete()
        }
    }

}
