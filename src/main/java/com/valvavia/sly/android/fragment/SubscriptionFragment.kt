/*
 * Shows a single-column list of subscription packages fetched with HttpUtil.getGamePackageGoods,
 * with pull-to-refresh. initData sets up the RecyclerView and sends the first request, and
 * onRefresh resets page to 1 and sends it again. The response comes back through
 * showSubscriptions, which builds a fresh adapter on page 1 and appends rows on any other page.
 * end stops the refresh animation, and tapping a row opens a web page for that package.
 */
package com.valvavia.sly.android.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.WebViewActivity
import com.valvavia.sly.android.adapter.SubscriptionAdapter
import com.valvavia.sly.android.bean.SubscriptionInfoBean
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SubscriptionFragment : BaseFragment() {

    /**
     * Replaced by a new instance on every page-1 response, so any reference to an older adapter
     * goes stale after a refresh.
     */
    var adapter: SubscriptionAdapter? = null

    /**
     * Time in milliseconds of the last tap that was acted on; taps less than 1000 ms later are
     * dropped.
     */
    private var lastClickTime: Long = 0

    companion object {
        fun newInstance(): SubscriptionFragment {
            return SubscriptionFragment()
        }
    }

    var type = 0
    /**
     * showSubscriptions reads this to choose between rebuilding the adapter (1) and appending rows
     * (any other value).
     */
    var page = 1
    private var pageSize = 20

    override fun onActivityCreatedExtra() {
        // The listener is only registered if the layout holds a view with this id.
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.let {
            it.setOnRefreshListener { refreshLayout ->
                onRefresh(refreshLayout)
            }
        }
    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).let {
            it.setBackgroundColor(resources.getColor(R.color.white))
            it.layoutManager = LinearLayoutManager(context)
        }
        loadData()
    }

    /**
     * Runs the base handling first, then stops the pull-to-refresh spinner once a request has
     * ended.
     */
    override fun end(index: Int) {
        super.end(index)
        view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)?.finishRefresh()
    }

    private fun loadData() {
        HttpUtil.getGamePackageGoods(this, page, pageSize, type)
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        loadData()
    }

    /**
     * 处理订阅列表数据
     */
    fun showSubscriptions(response: ResponseItem<SubscriptionInfoBean>?) {
        // Page 1 gets a new adapter with its own empty view and footer, so a refresh replaces the
        // old rows instead of adding to them.
        if (page == 1) {
            val data = response?.data?.data
            adapter = SubscriptionAdapter(R.layout.item_view_subscription, data).apply {
                setOnItemClickListener { adapter, view, position ->
                    onItemClick(adapter, view, position)
                }
            }
            (activity as BaseActivity).getEmptyView(R.mipmap.empty_icon, "暂无数据")?.let { empty ->
                adapter?.setEmptyView(empty)
            }
            // The RecyclerView is passed only to supply layout params; attachToRoot is false, so
            // the footer is owned by the adapter.
            adapter?.addFooterView(LayoutInflater.from(requireActivity())
                .inflate(R.layout.footer_view_v3, view?.findViewById<RecyclerView>(R.id.recycler_view), false))

            requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        } else {
            // A response with no data appends nothing.
            response?.data?.data?.let { data ->
                adapter?.addData(data)
            }
        }
    }

    /**
     * 处理列表数据item 点击事件
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val now = System.currentTimeMillis()

        // For example, a tap at 5000 ms is handled, one at 5600 ms gives 600 < 1000 and is ignored
        // with lastClickTime kept at 5000, and one at 6100 ms is handled.
        if (now - lastClickTime < 1000) {
            return
        }
        lastClickTime = now
        activity?.let {
            // The package id is read from the adapter field at the tapped position, not from the
            // lambda's adapter parameter, and is put into the subscribeDetails query.
            WebViewActivity.start(it, HttpUtil.buildWebH5Url("/subscribeDetails?packageId=${this.adapter?.data?.get(position)?.id?.toLong()}"), "")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recycler_view
    }
}
