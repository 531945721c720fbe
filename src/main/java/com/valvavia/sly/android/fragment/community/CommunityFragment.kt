/*
 * Hosts the community screen: a two-tab ViewPager2 holding a recommend feed and a follow feed,
 * both CommunityRecommendFragment, the second created with argument 1. initData puts the lazily
 * built adapter on the pager and links it to the TabLayout, taking tab titles from string
 * resources. onActivityCreatedExtra wires the search and publish buttons and a click handler on
 * each tab. The two child fragments are kept in fields so tab reselection and the public refresh
 * methods can reach them.
 */
package com.valvavia.sly.android.fragment.community

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseActivity
import com.valvavia.sly.android.activity.PublishDiscussActivity
import com.valvavia.sly.android.activity.search.SearchActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.FragmentCommunityBinding
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.util.SharedPreferenceUtil
import com.valvavia.sly.android.util.EventReporter
import callback.DebouncedClickListener

/**
 * 社区
 */
class CommunityFragment : VbBaseFragment<FragmentCommunityBinding>() {
    /**
     * Both fields stay null until adapter is first read; a refresh call made before then does
     * nothing.
     */
    private var recommendFragment: CommunityRecommendFragment? = null
    private var followFragment: CommunityRecommendFragment? = null

    /**
     * Reading this creates both child fragments. The activity must be a BaseActivity, or the cast
     * throws ClassCastException.
     */
    private val adapter: MyViewPager2Adapter by lazy {
        recommendFragment = CommunityRecommendFragment.newInstance()
        followFragment = CommunityRecommendFragment.newInstance(1)
        MyViewPager2Adapter(activity as BaseActivity).apply {
            addFragmentArray(arrayOf(recommendFragment!!, followFragment!!))
        }
    }

    /**
     * The order must match the fragment order in adapter: index 0 is recommend, index 1 is follow.
     */
    private val tabTexts: Array<String> by lazy {
        arrayOf(
            getString(R.string.recommend),
            getString(R.string.title_follows)
        )
    }

    override fun initData() {
        setupTabLayout(binding?.tabLayout)
        binding?.viewPager?.let {
            // The adapter is set before the mediator, because TabLayoutMediator.attach throws if
            // the pager has no adapter.
            it.adapter = adapter
            binding?.tabLayout?.let { tabLayout ->
                TabLayoutMediator(
                    tabLayout,
                    it
                ) { tab: TabLayout.Tab, position: Int ->
                    bindTabText(
                        tab,
                        position
                    )
                }
                    .attach()
            }
        }
    }

    private fun bindTabText(tabMessage: TabLayout.Tab, i: Int) {
        tabMessage.text = tabTexts[i]
    }

    companion object Factory {
        const val TAG = "CommunityFragment"
        fun newInstance(): CommunityFragment {
            return CommunityFragment()
        }
    }

    fun trackPageView() {
        EventReporter.trackClick(activity, null, "pto_main", "社区", "")
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCommunityBinding {
        return FragmentCommunityBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onActivityCreatedExtra() {
        // Debounced, so quick repeated taps do not open search more than once.
        binding?.ivSearch?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                SearchActivity.start(activity as BaseActivity)
            }
        })
        binding?.btnPublish?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // With no stored token, the login flow is started instead of opening the publish
                // screen.
                if (TextUtils.isEmpty(SharedPreferenceUtil.token)) {
                    requestOneLoginToken()
                } else {
                    PublishDiscussActivity.start(activity as BaseActivity)
                }
            }
        })

        binding?.tabLayout?.getTabAt(0)?.view?.setOnClickListener {
            // This is true only if tab 0 is already selected when the click handler runs. Only
            // then is onTabReselected called, but every tap is reported.
            val currentItem = binding?.tabLayout?.selectedTabPosition == 0
            if (currentItem) {
                recommendFragment?.onTabReselected()
            }
            EventReporter.trackClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null, "社区", "推荐", "")
        }

        binding?.tabLayout?.getTabAt(1)?.view?.setOnClickListener {
            // The same check as tab 0, applied to the follow tab.
            val currentItem = binding?.tabLayout?.selectedTabPosition == 1
            if (currentItem) {
                followFragment?.onTabReselected()
            }
            EventReporter.trackClick(com.blankj.utilcode.util.ActivityUtils.getTopActivity(), null, "社区", "关注", "")
        }
    }

    /**
     * Calls refresh on whichever child fragments exist so far.
     */
    fun refreshAllFragments() {
        recommendFragment?.refresh()
        followFragment?.refresh()
    }

    fun refreshFollowFragment() {
        followFragment?.refresh()
    }
}
