/*
 * Shows a group's posts inside a game detail screen and offers an entry that opens that group. A
 * lazily built CommunityPostBase supplies the list adapter and the loading logic. Its result
 * callback shows the entry only when posts exist. groupId comes from the fragment arguments in
 * onCreate, and loadPosts reads it, so arguments must be set (see create) before posts load. The
 * post helper is detached from the event bus each time the view is destroyed.
 */
package com.valvavia.sly.android.fragment.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.CommunityGroupActivity
import com.valvavia.sly.android.adapter.community.CommunityPostBase
import com.valvavia.sly.android.databinding.FragmentCommunityGameDetailBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.view.RecycleViewDivider

class CommunityGameDetailFragment : VbBaseFragment<FragmentCommunityGameDetailBinding>() {

    /**
     * Built on first access and kept for the fragment's lifetime. The callback reacts only to a
     * Pair whose second value is an Int: 3 shows the group entry, 0 hides it, and any other
     * payload leaves visibility unchanged.
     */
    val mPostBase by lazy {
        return@lazy CommunityPostBase().apply {
            resultCallback = androidx.core.util.Consumer {
                // 有帖子时才显示进入圈子的入口
                if (it is Pair<*, *>
                    && it.second is Int
                ) {
                    binding?.openGroupLayout?.visibility =
                        if ((it.second as Int) > 0) View.VISIBLE else View.GONE
                }
            }
        }
    }

    var groupId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the id falls back to 0L.
        groupId = arguments?.getLong(ARG_GROUP_ID) ?: 0L
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the post helper from the event bus when the view goes, because the helper
        // outlives the view.
        mPostBase.unregisterEventBus()
    }

    override fun onViewReady() {
        super.onViewReady()
        binding?.recyclerView?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // Separates items with an 8dp gap filled with the fragment background color.
            addItemDecoration(
                RecycleViewDivider(
                    context,
                    0,
                    SizeUtils.dp2px(8f),
                    resources.getColor(R.color.my_fragment_bg)
                )
            )
            // Display flags are set on the shared adapter before it is attached, so the first bind
            // already uses them.
            val adapter = mPostBase.adapter
            adapter.showGame = false
            adapter.showTop = true
            adapter.showEliteTag = true
            setAdapter(adapter)
        }

        // Clicks reach openGroup through DebouncedClickListener's onDebouncedClick.
        binding?.openGroupLayout?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                openGroup()
            }
        })

    }

    fun openGroup() {
        // Uses the top activity from ActivityUtils rather than the fragment's own context, and
        // reuses it for click tracking.
        val context = ActivityUtils.getTopActivity()
        CommunityGroupActivity.start(context, groupId)

        // Records the click with the group id as a string label.
        EventReporter.instance.trackClick(
            context,
            null,
            "游戏详情页",
            "圈子",
            groupId.toString()
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCommunityGameDetailBinding =
        FragmentCommunityGameDetailBinding.inflate(inflater, container, attachToRoot)


    /**
     * Loads posts for the current groupId, which is 0 if no argument was given.
     */
    fun loadPosts() {
        mPostBase.loadGroupPosts(groupId)
    }


    override fun initData() {
        loadPosts()
    }

    companion object {
        const val ARG_GROUP_ID: String = "group_id"

        /**
         * Creates a fragment showing the posts of the given group.
         *
         * @param groupId The ID of the group.
         */
        fun create(groupId: Long): CommunityGameDetailFragment {
            val fragment = CommunityGameDetailFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_GROUP_ID, groupId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
