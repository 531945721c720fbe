/*
 * Shows a target's top content in three tabs, with pages held in a ViewPager2 and linked to a
 * TabLayout. Each page is a CommunityTopFragment built from the target id in the launching intent
 * and a type value of 1, 2 or 3. initData does all the setup. Assigning pagerAdapter runs its lazy
 * block, which creates the fragments, and TabLayoutMediator then labels each tab from tabTexts by
 * position.
 */
package com.valvavia.sly.android.activity.community

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivityCommunityGroupTopBinding
import com.valvavia.sly.android.fragment.community.CommunityTopFragment

class CommunityGroupTopActivity: VbBaseActivity<ActivityCommunityGroupTopBinding>() {

    companion object {
        const val EXTRA_TARGET_ID = "target_id"

        fun start(activity: Activity, targetId: Long) {
            val i = Intent(activity, CommunityGroupTopActivity::class.java)
            // If the extra is missing, the reader gets 0 as the target id.
            i.putExtra(EXTRA_TARGET_ID, targetId)
            activity.startActivity(i)
        }

    }

    /**
     * Besides building the adapter, this block fills the three fragment fields, so they stay null
     * until pagerAdapter is first read. The order of the array sets the page order.
     */
    private val pagerAdapter by lazy {
        activityFragment = CommunityTopFragment.create(intent.getLongExtra(EXTRA_TARGET_ID, 0), 1)
        noticeFragment = CommunityTopFragment.create(intent.getLongExtra(EXTRA_TARGET_ID, 0), 2)
        featuredFragment = CommunityTopFragment.create(intent.getLongExtra(EXTRA_TARGET_ID, 0), 3)
        MyViewPager2Adapter(this).apply {
            addFragmentArray(arrayOf<Fragment>(
                activityFragment!!,
                noticeFragment!!,
                featuredFragment!!))
        }
    }

    private var activityFragment: CommunityTopFragment? = null
    private var noticeFragment: CommunityTopFragment? = null
    private var featuredFragment: CommunityTopFragment? = null

    /**
     * Indexes must line up with the fragment order: 0 is type 1, 1 is type 2 and 2 is type 3.
     */
    private val tabTexts by lazy {
        arrayOf(
            "活动",
            "公告",
            "精选"
        )
    }

    override fun initData() {
        setUpToolbar(resources.getString(R.string.lable_community_group_top), true, false, false)
        viewBinding?.c?.apply {
            adapter = pagerAdapter
        }
        // With three pages, a limit of 3 keeps every page alive while switching tabs.
        viewBinding?.c?.offscreenPageLimit = 3
        viewBinding?.c?.let { viewPager2 ->
            viewBinding?.b?.let {
                TabLayoutMediator(it, viewPager2
                ) { tabMessage, i ->
                    configureTab(tabMessage, i)
                }.attach()
            }
        }
    }

    private fun configureTab(tabMessage: TabLayout.Tab, i: Int) {
        // If a tab has no custom view or no content view, its label is left unset.
        tabMessage.customView?.findViewById<TextView>(R.id.content)?.text = tabTexts[i]
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityCommunityGroupTopBinding = ActivityCommunityGroupTopBinding.inflate(inflater, container, true)
}
