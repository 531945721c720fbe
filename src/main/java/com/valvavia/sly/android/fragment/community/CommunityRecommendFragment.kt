/*
 * Shows a community post feed for the list type held in its arguments. A CommunityPostBase
 * supplies the adapter behind the RecyclerView. initData wires the list and pull-to-refresh, then
 * calls refreshData, which requests the followed groups and has the post base reload page one for
 * the same type. The response methods store what arrives in the public fields. onGroupListLoaded
 * also ends the refresh and switches the empty image.
 */
package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.bean.SectionImageBean
import com.valvavia.sly.android.bean.community.group.CommunityGroupListBean
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.databinding.FragmentCommunityRecommendBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 社区推荐/关注/我的帖子 (type 0 recommend, 1 follow, 3 my posts).
 */
class CommunityRecommendFragment : VbBaseFragment<FragmentCommunityRecommendBinding>() {

    companion object {
        /**
         * The type goes into the arguments so it survives fragment recreation; newInstance() with
         * no value gives 0.
         */
        fun newInstance(type: Int = 0) = CommunityRecommendFragment().apply {
            arguments = Bundle().apply { putInt("type", type) }
        }
    }

    /**
     * Read on each access; with no arguments, or no "type" key, the value is 0.
     */
    private val type: Int get() = arguments?.getInt("type") ?: 0

    var groupList: CommunityGroupListBean? = null
    var recommendationList: CommunityGroupListBean? = null
    var hotTopics: TopicHotListBean? = null
    val sectionImages = mutableMapOf<String, SectionImageBean?>()
    /**
     * Created on first use, which is the adapter lookup in initData.
     */
    val mPostBase by lazy { CommunityPostBase() }

    override fun initData() {
        logTag = "CommunityRecommendFragment"
        // The binding calls are null-safe, so without a view these steps are skipped.
        binding?.recyclerView?.run { layoutManager = LinearLayoutManager(context); adapter = mPostBase.adapter }
        binding?.refreshLayout?.setOnRefreshListener { refreshData() }
        refreshData()
    }

    /**
     * Reloads the first page without the pull animation.
     */
    fun refreshData() {
        // Asks for page 1 of the followed groups for the same type as the post list.
        HttpUtil.getFollowedGroupList(this, type, 1)
        mPostBase.reloadPosts(type, refresh = true)
    }

    /**
     * Scrolls to the top and pulls to refresh.
     */
    fun refresh() {
        binding?.recyclerView?.scrollToPosition(0)
        binding?.refreshLayout?.autoRefresh()
    }

    /**
     * Smooth scroll only, unlike refresh, which jumps to the top and then reloads.
     */
    fun onTabReselected() {
        binding?.recyclerView?.smoothScrollToPosition(0)
    }

    fun onGroupListLoaded(response: ResponseItem<CommunityGroupListBean>?) {
        // The spinner stops whether or not data came back; a null response or null data shows the
        // empty image.
        binding?.refreshLayout?.finishRefresh()
        groupList = response?.data
        binding?.emptyImage?.visibility = if (groupList == null) View.VISIBLE else View.GONE
    }

    fun updateRecommendationList(item: ResponseItem<CommunityGroupListBean>?) {
        recommendationList = item?.data
    }

    fun onHotTopicsLoaded(response: ResponseItem<TopicHotListBean>?) {
        hotTopics = response?.data
    }

    /**
     * Each key keeps only its latest result; a failed request stores null under the key rather
     * than removing it.
     */
    fun handleSectionImage(result: ResponseItem<SectionImageBean>?, key: String) {
        sectionImages[key] = result?.data
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentCommunityRecommendBinding {
        return FragmentCommunityRecommendBinding.inflate(inflater, container, attachToRoot)
    }
}
