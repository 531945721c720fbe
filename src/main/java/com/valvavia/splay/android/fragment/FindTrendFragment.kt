/*
 * Shows a feed list whose content depends on a tag view id passed in arguments, loading it through
 * FindTrendHelp and reporting a page view when the fragment becomes visible. initData reads the
 * arguments and wires the adapters. onResume and onHiddenChanged call ensureDataLoaded, which runs
 * loadData once per view, and pull-to-refresh calls loadData directly. The helper's callback ends
 * the refresh animation when it receives null. Page-view reports go through the handler with a 200
 * ms delay, and any pending report is cancelled first so that quick visibility changes give a
 * single report.
 */
package com.valvavia.splay.android.fragment

import androidx.core.util.Consumer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.databinding.FragmentFindTrendBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils
import com.valvavia.splay.android.manager.FindTrendHelp

class FindTrendFragment : VbBaseFragment<FragmentFindTrendBinding>() {

    companion object {
        const val ARG_TAG_VIEW_ID = "tag_view_id"
        const val ARG_TARGET_USER_ID = "target_user_id"

        /**
         * [tagViewId] 主页标签视图id
         */
        fun newInstance(tagViewId: Int = 0, targetUserId: String? = null) =
            FindTrendFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAG_VIEW_ID, tagViewId)
                    putString(ARG_TARGET_USER_ID, targetUserId)
                }
            }
    }

    private var tagViewId: Int = 0
    private var targetUserId: String? = null
    private var dataLoaded = false

    private var headerView: View? = null

    /**
     * The helper is created on first use, so the callback is attached before any request; a null
     * value stops the pull-to-refresh indicator, and other values are ignored here.
     */
    private val helper by lazy {
        FindTrendHelp().apply {
            this.callback = Consumer {
                if (it == null) {
                    binding?.refreshLayout?.finishRefresh()
                }
            }
        }
    }

    val pageReporter = Runnable {
        reportPageView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?, attachToRoot: Boolean
    ): FragmentFindTrendBinding =
        FragmentFindTrendBinding.inflate(inflater, container, attachToRoot)

    override fun onActivityCreatedExtra() {
        binding?.refreshLayout?.setOnRefreshListener {
            loadData()
        }
    }

    private fun initHeaderView() {
        headerView =
            LayoutInflater.from(activity).inflate(R.layout.find_recommend_topic_view, null)
        headerView?.let {
            it.findViewById<RecyclerView?>(R.id.topicRv)?.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(context, 2)
                adapter = helper.mTopicAdapter
            }
        }
    }

    private fun ensureDataLoaded() {
        // 首次可见时才请求数据
        if (!dataLoaded && !isHidden) {
            loadData()
            // The flag is set after loadData returns, and onDestroyView clears it so that a
            // recreated view requests its data again.
            dataLoaded = true
        }
    }

    private fun loadData() {
        helper.resetPage()
        // Tag id 0 gets the paged post refresh with a page size of 3; any other id, for example 1
        // or 2, requests the group post list with the optional target user id.
        if (tagViewId == 0) {
            helper.setPageSize(3)
            helper.refreshPosts(tagViewId, true)
        } else {
            helper.requestGroupPostList(tagViewId, targetUserId)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        dataLoaded = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 仅在 lifecycle 已恢复且从隐藏变为显示时上报
        if (!hidden && !isHidden && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            ensureDataLoaded()
            // Removing the callback first keeps at most one report pending, so showing and
            // resuming within 200 ms gives one report.
            handler.removeCallbacks(pageReporter)
            handler.postDelayed(pageReporter, 200)
        }
    }

    override fun onResume() {
        super.onResume()
        ensureDataLoaded()
        handler.removeCallbacks(pageReporter)
        handler.postDelayed(pageReporter, 200)
    }

    override fun initData() {
        // getInt returns 0 when the key is missing, which leads to the header layout below.
        tagViewId = arguments?.getInt(ARG_TAG_VIEW_ID) ?: 0
        targetUserId = arguments?.getString(ARG_TARGET_USER_ID)
        // Only id 0 builds the header; id 2 instead sets the refresh layout's top margin to 0.
        if (tagViewId == 0) {
            initHeaderView()
        } else if (tagViewId == 2) {
            binding?.refreshLayout?.let {
                ViewUtils.setMargins(it, top = 0)
            }
        }
        binding?.trendRv?.apply {
            layoutManager = LinearLayoutManager(context)
            val adapter = helper.mAdapter
            // headerView is non-null only when initHeaderView ran above, so the topic grid header
            // is added only for id 0 and stays shown even while the list is empty.
            if (headerView != null) {
                adapter.headerWithEmptyEnable = true
                adapter.setHeaderView(headerView!!)
            }
            this.adapter = adapter
        }
    }

    override fun setUserVisible(visible: Boolean) {
        super.setUserVisible(visible)
        if (!visible && !isHidden && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            handler.removeCallbacks(pageReporter)
            handler.postDelayed(pageReporter, 200)
        }
    }

    private fun reportPageView() {
        // The page name is 朋友圈页面 when tagViewId is 1 and 推荐页面 for every other id, including 0 and
        // 2.
        EventReporter.trackClick(
            ActivityUtils.getTopActivity(),
            null,
            "发现",
            (if (tagViewId == 1) "朋友圈" else "推荐") + "页面",
            null
        )
    }

}
