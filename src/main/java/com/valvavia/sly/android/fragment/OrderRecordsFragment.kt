package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.OrderRecordsAdapter
import com.valvavia.sly.android.adapter.StBaseAdapter
import com.valvavia.sly.android.bean.UserOrderBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.SharedPreferenceUtil
import kotlinx.android.synthetic.main.fragment_recycler_view.*
import com.scwang.smart.refresh.layout.api.RefreshLayout

class OrderRecordsFragment : BaseFragment() {

    private var adapter: OrderRecordsAdapter? = null
    private var page = 1

    override fun getLayoutId() = R.layout.fragment_recycler_view

    private fun onRefresh(it: RefreshLayout) {
        page = 1
        requestOrders()
    }

    private fun onLoadMore(item: ResponseItem<UserOrderBean>?) {
        // Pages hold 10 orders; stop once the total has been reached
        if (page * 10 >= (item?.data?.total ?: 0)) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            page++
            requestOrders()
        }
    }

    fun requestOrders() {
        if (!SharedPreferenceUtil.token.isNullOrEmpty()) {
            HttpUtil.requestUserOrder(this, page, 10, 0)
        }
    }

    fun showOrders(item: ResponseItem<UserOrderBean>?) {
        if (page == 1) {
            val orderAdapter = OrderRecordsAdapter(R.layout.item_view_order_record, item?.data?.data)
            orderAdapter.setOnItemClickListener(object : StBaseAdapter.DebouncedItemClickListener() {
                override fun onDebouncedItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val item = orderAdapter.data[position] as UserOrderBean.DataBean
                    if (item.itemable) {
                        WebViewActivity.start(requireActivity(), HttpUtil.buildCommonH5Url("/user/orderDetails?order_no=${item.order_no}"), "")
                    }
                }

            })
            adapter = orderAdapter
            orderAdapter.loadMoreModule?.setOnLoadMoreListener { onLoadMore(item) }
            (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "")?.let { adapter?.setEmptyView(it) }
            adapter?.addFooterView(LayoutInflater.from(requireActivity()).inflate(R.layout.footer_view_v3, recycler_view, false))
            recycler_view.adapter = adapter
        } else {
            item?.data?.data?.let { list -> adapter?.addData(list) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }
    }

    override fun end(type: Int) {
        super.end(type)
        swipeRefreshLayout?.finishRefresh()
    }

    override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        swipeRefreshLayout?.setBackgroundColor(resources.getColor(R.color.my_fragment_bg))
        requestOrders()
    }

    override fun onActivityCreatedExtra() {
        swipeRefreshLayout?.setOnRefreshListener { onRefresh(it) }
    }

    companion object OrderRecordsFactory {
        fun create(): OrderRecordsFragment {
            return OrderRecordsFragment()
        }
    }
}
