/*
 * Lists top posts for a target id and type, fetched 20 per page through HttpUtil with this
 * fragment passed in. bindData takes each page's response. Page 1 replaces the list, or shows an
 * empty view when the list is empty. Later pages append. pageIndex is the shared state that
 * decides replace versus append and which page requestPage asks for. Pull-to-refresh and initData
 * both restart at page 1. end stops the refresh spinner.
 */
package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.community.PostDetailActivity
import com.valvavia.sly.android.adapter.community.CommunityTopAdapter
import com.valvavia.sly.android.bean.community.group.CommunityTopListBean
import com.valvavia.sly.android.databinding.FragmentCollectBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

class CommunityTopFragment : VbBaseFragment<FragmentCollectBinding>() {
    /**
     * Defaults stay in place until onCreate reads the arguments.
     */
    private var topType = 1
    private var targetId = 1L
    private val PAGE_SIZE = 20

    /**
     * One-based. A value of 1 tells bindData to replace rather than append.
     */
    private var pageIndex = 1
    /**
     * Created on the first non-empty first page and reused afterwards.
     */
    private var adapter: CommunityTopAdapter? = null

    /**
     * Stops the refresh animation whatever the type value.
     */
    override fun end(type: Int) {
        super.end(type)
        val swipeRefreshLayout = view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.finishRefresh()
    }

    fun refreshData() {
        this.pageIndex = 1
        requestPage()
    }

    /**
     * The topType parameter shadows the field and defaults to 0, so unless a caller passes 1 the
     * announcement layout is used. A null response fails the isEmpty check and falls into the list
     * branch.
     */
    fun bindData(response: ResponseItem<CommunityTopListBean>?, topType: Int = 0) {
        if (this.pageIndex == 1) {
            // 如果数据为空，显示空视图，否则显示列表
            if (response?.data?.data?.isEmpty() == true) {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_empty_hint).text = "暂无数据"
            } else {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.empty_view).visibility = View.GONE
                // 如果adapter为空，创建新的adapter并设置为RecyclerView的适配器
                if (adapter == null) {
                    // Type 1 uses the activity item layout; any other value uses the announcement
                    // layout.
                    adapter = if (topType == 1) {
                        CommunityTopAdapter(R.layout.item_community_top_activity, response?.data?.data?.toMutableList(), topType)
                    } else {
                        CommunityTopAdapter(R.layout.item_community_top_annouce, response?.data?.data?.toMutableList(), topType)
                    }
                    // Looks up the tapped item in the adapter's current data and opens its post by
                    // post_id. The host activity must be a BaseActivity.
                    adapter?.setOnItemClickListener { _, _, position ->
                        val item = this.adapter?.data?.get(position)
                        item?.let {
                            PostDetailActivity.start(activity as BaseActivity, it.post_id)
                        }
                    }
                    requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
                } else {
                    // On refresh, the end-of-list footer from an earlier round is removed before
                    // the data is replaced.
                    response?.data?.data?.let {
                        adapter?.removeAllFooterView()
                        adapter?.setNewInstance(it.toMutableList())
                    }
                }
            }
        } else {
            // Appends the page and releases the load-more state, so the next scroll can trigger
            // another load.
            response?.data?.data?.let { adapter?.addData(it) }
            adapter?.loadMoreModule?.loadMoreComplete()
        }

        // The load-more listener is installed only when total exceeds one page. It captures this
        // response's total for its end check.
        val total = response?.data?.total ?: 0
        if (total > PAGE_SIZE) {
            // 设置加载更多的监听器
            adapter?.loadMoreModule?.setOnLoadMoreListener {
                // 检查是否已经加载了所有数据
                if ((adapter?.data?.size ?: 0) >= (response?.data?.total ?: 0)) {
                    // All rows are loaded: load-more is ended and a footer view is appended.
                    adapter?.loadMoreModule?.loadMoreEnd(true)
                    adapter?.addFooterView(
                        LayoutInflater.from(requireActivity()).inflate(
                            R.layout.footer_view_v2,
                            view?.findViewById<RecyclerView>(R.id.recycler_view),
                            false
                        )
                    )
                } else {
                    // 有更多数据可以加载
                    this.pageIndex = (adapter?.data?.size ?: 0) / PAGE_SIZE + 1
                    // For example, with 40 rows loaded and a total of 45, pageIndex becomes
                    // 40/20+1 = 3.
                    requestPage()
                }
            }
        }
    }

    override fun initData() {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        // 关闭条目变更动画
        (requireView().findViewById<RecyclerView>(R.id.recycler_view).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The first load starts at page 1.
        refreshData()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCollectBinding =
        FragmentCollectBinding.inflate(inflater, container, attachToRoot)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The defaults apply only when arguments is null. A bundle lacking the key yields 0 from
        // getInt and getLong.
        topType = arguments?.getInt(ARG_TOP_TYPE) ?: 1
        targetId = arguments?.getLong(ARG_TARGET_ID) ?: 1L
    }

    /**
     * Requests the page in pageIndex with the fixed page size. The response is handed back via
     * this fragment.
     */
    fun requestPage() {
        HttpUtil.getCommunityTopList(
            this,
            targetId,
            topType,
            pageIndex,
            PAGE_SIZE,
            0
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Pull-to-refresh reloads from page 1.
     */
    override fun onActivityCreatedExtra() {
        val swipeRefreshLayout =
            view?.findViewById<SmartRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout?.setOnRefreshListener {
            refreshData()
        }
    }

    companion object {
        const val ARG_TOP_TYPE: String = "top_type"
        const val ARG_TARGET_ID: String = "target_id"

        /**
         * Creates a fragment listing the top posts of the given target.
         *
         * @param targetID The ID of the target.
         * @param topType The type of the top list.
         */
        fun create(
            targetID: Long,
            topType: Int = 1
        ): CommunityTopFragment {
            // Arguments hold the type and target so onCreate can restore them.
            val fragment = CommunityTopFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_TOP_TYPE, topType)
            bundle.putLong(ARG_TARGET_ID, targetID)
            fragment.arguments = bundle
            return fragment
        }
    }
}
