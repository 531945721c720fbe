/*
 * Shows a two-tab ranking screen. Each label in mTabTexts creates one
 * SocietyRankingContainerFragment, and those fragments go into a MyViewPager2Adapter.
 * TabLayoutMediator then ties the tab strip to the pager and writes the same labels into the tabs.
 * initData builds the pager. applyEvent wires the toolbar to back navigation and the explanation
 * button to a CommonActivity page.
 */
package com.valvavia.sly.android.activity.society

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.CommonActivity
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivitySocietyRankingBinding
import com.valvavia.sly.android.fragment.society.SocietyRankingContainerFragment

/**
 *    desc   : 社团排行榜
 */
class SocietyRankingActivity :
    VbBaseActivity<ActivitySocietyRankingBinding>() {

    companion object {

        private const val TAG = "SocietyRanking"

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SocietyRankingActivity::class.java))
        }
    }

    /**
     * Each label is also passed to its page's fragment, so the length of this array sets both the
     * page count and the tab count.
     */
    private val mTabTexts by lazy {
        arrayOf("个人榜", "社团榜")
    }

    override fun initData() {
        setImmersionBar(
            android.R.color.transparent,
            android.R.color.transparent,
            false,
            false
        )
        viewBinding?.apply {
            // With only two pages, a limit of 2 keeps both fragments created while the other page
            // is on screen.
            viewPager2.offscreenPageLimit = 2
            val adapter = MyViewPager2Adapter(this@SocietyRankingActivity)
            val tabFragment: MutableList<Fragment> = mutableListOf()
            mTabTexts.forEach {
                tabFragment.add(SocietyRankingContainerFragment.create(it))
            }
            adapter.addFragmentArray(tabFragment.toTypedArray())
            viewPager2.adapter = adapter
            // attach must come after viewPager2.adapter is set above, because TabLayoutMediator
            // needs the pager's adapter when it attaches.
            viewBinding?.tabLayout?.let {
                TabLayoutMediator(it, viewPager2, object :
                    TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        // Text is set only in a tab custom view that holds R.id.content. If a tab
                        // has no custom view, the ?. chain skips it and the tab gets no label.
                        tab.customView?.findViewById<TextView>(R.id.content)?.apply {
                            text = mTabTexts[position]
                        }
                    }
                }).attach()
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietyRankingBinding {
        // Passing true attaches the inflated layout straight to the container supplied by the base
        // class.
        return ActivitySocietyRankingBinding.inflate(inflater, container, true)
    }

    override fun applyEvent() {
        viewBinding?.apply {
            toolbar.setOnClickListener {
                onBackClick(it)
            }
            rankExplanation.setOnClickListener {
                openRankExplanation(it)
            }
        }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun openRankExplanation(view: View) {
        val bundle = Bundle()
        // handleMenuItem builds the same bundle and key, so both paths open the same screen.
        bundle.putString("title", "榜单说明")
        CommonActivity.start(this, "SocietyRankExplanation", bundle)
    }

    private fun handleMenuItem(title: String) {
        // Titles are matched as exact strings, and any other title does nothing.
        when (title) {
            "全部社团" -> {
                SocietyRecommendationActivity.start(this)
            }

            "榜单说明" -> {
                val bundle = Bundle()
                bundle.putString("title", "榜单说明")
                CommonActivity.start(this, "SocietyRankExplanation", bundle)
            }
        }
    }

}
