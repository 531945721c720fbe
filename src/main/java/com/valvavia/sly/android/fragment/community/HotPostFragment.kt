/*
 * Shows the hot post ranking. initData and each pull-to-refresh request the top HOT_POST_LIMIT
 * posts with the same arguments, and updateData keeps whatever list comes back in hotPosts.
 */
package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valvavia.sly.android.bean.community.post.HotPostBean
import com.valvavia.sly.android.databinding.FragmentRecyclerViewBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 热帖榜
 */
class HotPostFragment : VbBaseFragment<FragmentRecyclerViewBinding>() {

    companion object {
        private const val HOT_POST_LIMIT = 50L

        fun newInstance(args: Bundle? = null) = HotPostFragment().apply {
            arguments = args
        }
    }

    /**
     * The last ranking received; replaced by each response.
     */
    val hotPosts = mutableListOf<HotPostBean>()

    override fun initData() {
        logTag = "HotPostFragment"
        binding?.refreshLayout?.setOnRefreshListener { requestHotPosts() }
        requestHotPosts()
    }

    private fun requestHotPosts() {
        HttpUtil.requestHotPostRank(this, HOT_POST_LIMIT, 0)
    }

    /**
     * Takes the hot post list from HotPostListCallback; other responses only end loading.
     */
    override fun <T> updateData(response: ResponseItem<T>?, index: Int) {
        super.updateData(response, index)
        binding?.refreshLayout?.finishRefresh()
        // Non-list data, null data or a null response return here and leave hotPosts as it was;
        // the refresh has already been finished above.
        val list = response?.data as? List<*> ?: return
        hotPosts.clear()
        // Elements of any other type are dropped, so a list of 50 with 2 foreign items leaves 48.
        hotPosts.addAll(list.filterIsInstance<HotPostBean>())
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentRecyclerViewBinding {
        return FragmentRecyclerViewBinding.inflate(inflater, container, attachToRoot)
    }
}
