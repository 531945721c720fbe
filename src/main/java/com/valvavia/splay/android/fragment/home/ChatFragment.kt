/*
 * Hosts a two-page chat screen in a ViewPager2 linked to a TabLayout, with a message-center page
 * and a group-chat-party page. onViewReady attaches the lazily built adapter, builds a custom view
 * for each tab through TabLayoutMediator, styles the first tab as selected and registers the
 * page-scroll callback. The tab listener added in onActivityCreatedExtra moves the highlight and
 * shadow between tabs and reports clicks. Scroll offsets and the pause/resume calls are passed on
 * to the page fragment instances the adapter holds. onDestroyView unregisters the same callback
 * instance.
 */
package com.valvavia.splay.android.fragment.home

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.FragmentChatBinding
import com.valvavia.sly.android.fragment.MessageCenterNewFragment
import com.valvavia.sly.android.fragment.VbBaseFragment
import com.valvavia.sly.android.util.EventReporter
import com.valvavia.sly.android.util.ViewUtils

class ChatFragment : VbBaseFragment<FragmentChatBinding>() {

    /**
     * Titles in page order, so index 0 must match the message page. Their count also sets
     * offscreenPageLimit and the range that selectTab accepts.
     */
    private val tabTexts by lazy {
        arrayOf(
            resources.getString(R.string.im_chat),
            "群聊派对"
        )
    }

    /**
     * Built once per fragment instance, so the pause/resume methods and the scroll callback reach
     * the same page objects the ViewPager2 shows.
     */
    private val adapter by lazy {
        MyViewPager2Adapter(this).apply {
            addFragmentArray(
                arrayOf(
                    MessageCenterNewFragment.newInstance(),
                    GroupChatPartyFragment.newInstance()
                )
            )
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentChatBinding {
        return FragmentChatBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * Calls refreshEmptyState on each MessageCenterNewFragment among the adapter's pages. Other
     * page types are skipped.
     */
    fun pauseMessageFragments() {
        adapter.fragments.forEach { fragment ->
            if (fragment is MessageCenterNewFragment) {
                fragment.refreshEmptyState()
            }
        }
    }

    /**
     * Counterpart to pauseMessageFragments that calls onMessageTabSelected on each message page.
     */
    fun resumeMessageFragments() {
        adapter.fragments.forEach { fragment ->
            if (fragment is MessageCenterNewFragment) {
                fragment.onMessageTabSelected()
            }
        }
    }

    override fun onActivityCreatedExtra() {
        super.onActivityCreatedExtra()
        binding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Selecting the message tab clears its red dot. The group tab has no such step.
                if (tab?.position == 0) { // 0代表消息页面
                    tab.customView?.findViewById<View>(R.id.redPoint)?.visibility = View.GONE
                }
                
                tab?.customView?.findViewById<View>(R.id.tabBg)?.visibility = View.VISIBLE
                tab?.customView?.findViewById<TextView>(R.id.content)?.apply {
                    setShadowLayer(6.0f, 2.0f, 2.0f, Color.parseColor("#FD76FF"))
                    invalidate()
                }
                // The click label is chosen by position, so any tab other than 0 is reported as
                // the second title.
                EventReporter.trackClick(ActivityUtils.getTopActivity(), null, "聊天", if (tab?.position == 0) "聊天" else "群聊派对")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<View>(R.id.tabBg)?.visibility = View.GONE
                tab?.customView?.findViewById<TextView>(R.id.content)?.apply {
                    // A zero radius and a transparent colour remove the shadow that selection
                    // added.
                    setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT)
                    invalidate()
                }
            }

            // Reselection only re-shows the background and leaves the shadow untouched.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<View>(R.id.tabBg)?.visibility = View.VISIBLE
            }
        })
    }

    fun selectTab(index: Int) {
        // Indices outside the title range are ignored. With two titles, selectTab(2) does nothing.
        if (index in tabTexts.indices) {
            binding?.viewPager?.currentItem = index
        }
    }

    /**
     * Lazy and held in a field, so the object registered in onViewReady is the one removed in
     * onDestroyView.
     */
    private val pageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            /**
             * Starts at -1 so that the first scroll event, even at offset 0, is not taken as
             * unchanged.
             */
            var lastOffset: Float = -1f
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // 偏移量截断到两位小数
                val offset = (positionOffset * 100).toInt() / 100f
                // Equal truncated values are skipped to avoid repeat work. For example, 0.4567
                // becomes 45 and then 0.45. A later 0.4512 also gives 0.45, so it is neither
                // logged nor forwarded.
                if (offset != lastOffset) {
                    Log.i(
                        logTag,
                        "mOnPageChangeCallback onPageScrolled $position, $offset, $positionOffsetPixels"
                    )
                    lastOffset = offset
                    // position is the page on the left of the scroll. getOrNull returns null for
                    // an index outside the list instead of throwing.
                    val fragment = adapter.fragments.getOrNull(position)
                    if (fragment is MessageCenterNewFragment) {
                        fragment.updateMaskAlpha(offset)
                    } else if (fragment is GroupChatPartyFragment) {
                        fragment.updateIconVisibility(offset)
                    }
                }
            }
        }
    }

    override fun initData() {
    }

    override fun onViewReady() {
        super.onViewReady()
        logTag = "ChatFragment"
        // The top margin is the larger of 24dp and the status bar height.
        binding?.headerLayout?.let {
            // 设置距离顶部的margin
            ViewUtils.setMargins(it, top = SizeUtils.dp2px(24f).coerceAtLeast(BarUtils.getStatusBarHeight()))
        }
        binding?.viewPager?.run {
            adapter = this@ChatFragment.adapter
            // The limit equals the tab count, so both pages stay alive when off screen.
            offscreenPageLimit = tabTexts.size
            binding?.tabLayout?.let { tabLayout ->
                TabLayoutMediator(tabLayout, this) { tab, position ->
                    tab.setCustomView(R.layout.find_tab_layout_custom_view)
                    // Each tab gets its custom view, and the title is taken from tabTexts at the
                    // same position.
                    tab.customView?.findViewById<TextView>(R.id.content)?.apply {
                        text = tabTexts[position]
                    }
                }.attach()
                (tabLayout.getTabAt(0)?.customView)?.run {
                    findViewById<View>(R.id.tabBg)?.visibility = View.VISIBLE
                    findViewById<TextView>(R.id.content).apply {
                        setShadowLayer(6.0f, 2.0f, 2.0f, Color.parseColor("#FD76FF"))
                        invalidate()
                    }
                }

            }
            registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.viewPager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    companion object {
        /**
         * Arguments are only set when a Bundle is given. Otherwise the fragment keeps its default
         * arguments.
         */
        fun newInstance(args: Bundle? = null) = ChatFragment().also {
            if (args != null) {
                it.arguments = args
            }
        }
    }
}
