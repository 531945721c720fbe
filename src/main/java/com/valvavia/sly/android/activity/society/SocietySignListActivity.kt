/*
 * Shows a society's sign-in list split into two tabs, with one SocietySignListFragment for each
 * entry of mTabType. Each fragment gets the society number read from the launching intent. When a
 * fragment reports a count change through its countListener, the activity rebuilds every tab label
 * from mTabTexts plus the signUserCount read back from that position's fragment. The mediator
 * first sets plain labels, and counts appear only after a fragment fires its listener.
 */
package com.valvavia.sly.android.activity.society

import androidx.core.util.Consumer
import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivitySocietySignListBinding
import com.valvavia.sly.android.fragment.society.SocietySignListFragment

/**
 *    desc   : 社团签到列表
 */
class SocietySignListActivity :
    VbBaseActivity<ActivitySocietySignListBinding>() {
    companion object {

        const val EXTRA_SOCIETY_NO = "societyNo"

        /**
         * A null societyNo is accepted here, and initData falls back when the extra is missing.
         */
        fun start(activity: Activity, societyNo: String?) {
            val intent = Intent(activity, SocietySignListActivity::class.java)
            intent.putExtra(EXTRA_SOCIETY_NO, societyNo)
            activity.startActivity(intent)
        }
    }

    private val mTabTexts by lazy {
        arrayOf("未签到", "已签到")
    }

    /**
     * Types line up with mTabTexts by index, so type 0 goes with the first label and type 1 with
     * the second. refreshTabTitles reads both by tab position, so the two arrays must stay in the
     * same order and length.
     */
    private val mTabType by lazy {
        arrayOf(0, 1)
    }

    /**
     * This is set before the fragments are built, because each fragment receives it when it is
     * created.
     */
    var societyNo: String = ""

    override fun initData() {
        societyNo = intent.getStringExtra(EXTRA_SOCIETY_NO) ?: ""
        viewBinding?.apply {
            viewPager.offscreenPageLimit = 2
            val adapter = MyViewPager2Adapter(this@SocietySignListActivity)
            val tabFragment: MutableList<Fragment> = mutableListOf()
            mTabType.forEach {
                tabFragment.add(SocietySignListFragment.create(societyNo, it).apply {
                    // Whatever value a fragment passes is ignored, and every change redraws the
                    // titles of all tabs.
                    countListener = Consumer {
                        onCountChanged(it)
                    }
                })
            }
            adapter.addFragmentArray(tabFragment.toTypedArray())
            viewPager.adapter = adapter
            viewBinding?.tabLayout?.let {
                TabLayoutMediator(it, viewPager, object :
                    TabLayoutMediator.TabConfigurationStrategy {
                    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                        tab.customView?.findViewById<TextView>(R.id.content)?.apply {
                            text = mTabTexts[position]
                        }
                    }
                }).attach()
            }
        }
    }

    private fun onCountChanged(source: Any?) {
        refreshTabTitles()
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivitySocietySignListBinding {
        return ActivitySocietySignListBinding.inflate(inflater, container, true)
    }

    override fun initView() {
        super.initView()
        setUpToolbar(
            resources.getString(R.string.society_sign_list), true,
            showActionBtn = true
        )
    }

    private fun refreshTabTitles() {
        // With no binding the count is 0, and the loop does nothing.
        val tabCount = viewBinding?.tabLayout?.tabCount ?: 0
        for (position in 0 until tabCount) {
            viewBinding
                ?.tabLayout?.getTabAt(position)
                ?.customView
                ?.findViewById<TextView>(R.id.content)
                ?.let {
                    it.text = buildTabTitle(mTabTexts[position], position)
                }
        }
    }

    private fun buildTabTitle(prefix: CharSequence, position: Int): CharSequence {
        val titleBuilder = SpannableStringBuilder(prefix)
        // Fragments are read back from the adapter by position, which assumes the adapter order
        // matches the tab order. A missing fragment, or one of another type, shows 0.
        val pagerAdapter = viewBinding?.viewPager?.adapter as? MyViewPager2Adapter
        val count = (pagerAdapter?.fragments?.getOrNull(position) as? SocietySignListFragment)
            ?.signUserCount ?: 0
        // counts above 99 are shown capped
        titleBuilder.append(if (count > 99) "（99+）" else "（$count）")
        // For example, a count of 5 at position 0 gives "未签到（5）", and a count of 120 gives
        // "未签到（99+）".
        return titleBuilder
    }
}
