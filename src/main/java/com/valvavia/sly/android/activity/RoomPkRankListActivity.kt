/*
 * Shows the room PK leaderboards as three swipeable pages in a ViewPager2, with one
 * RoomPkRankFragment per board and a TabLayout kept in step by TabLayoutMediator. initData builds
 * the fragments in the order of the TAB_ constants and hands them to the adapter. It then attaches
 * the mediator, which calls configureTab to give each tab a TextView. The selection listener set
 * in applyEvent restyles those TextViews through setTabStyle and swaps the header image to match
 * the chosen board.
 */
package com.valvavia.sly.android.activity

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivityRoomPkRankListBinding
import com.valvavia.sly.android.fragment.room.RoomPkRankFragment
import com.valvavia.sly.android.util.ViewUtils

/**
 * 房间 PK 排行榜页面，包含贡献榜、神兵榜、场次榜
 */
class RoomPkRankListActivity : VbBaseActivity<ActivityRoomPkRankListBinding>() {

    /**
     * The tab indices serve as the type passed to RoomPkRankFragment.newInstance and as positions
     * into mTabTexts and the adapter, so all three must stay in the same order.
     */
    companion object {
        // tab页索引
        const val TAB_CONTRIBUTION = 0
        const val TAB_TROOP = 1
        const val TAB_TIMES = 2
        const val INITIAL_TAB_INDEX = TAB_TROOP
        const val LAST_TAB_INDEX = TAB_TIMES // 最后一个tab的索引

        /**
         * Opens the page with a bare intent and passes no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, RoomPkRankListActivity::class.java)
            context.startActivity(intent)
        }
    }

    private var contributionFragment: RoomPkRankFragment? = null
    private var troopFragment: RoomPkRankFragment? = null
    private var timesFragment: RoomPkRankFragment? = null

    /**
     * Indexed by the position the mediator passes, so entry 1 labels the TAB_TROOP page.
     */
    private val mTabTexts: Array<String> by lazy {
        arrayOf("贡献榜", "神兵榜", "场次榜")
    }

    private val mAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this)
    }

    /**
     * The mediator calls this once per page position while attaching. Only position 0 starts in
     * the selected style, so the other two start at 16 dp regular.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tabView = TextView(this)
        tabView.text = mTabTexts[position]
        tabView.gravity = Gravity.CENTER
        // 第一个tab默认选中
        setTabStyle(tabView, position == TAB_CONTRIBUTION)
        tab.customView = tabView
    }

    /**
     * Both states keep white text and differ only in size and weight: 20 dp bold versus 16 dp
     * regular. The sizes are in dip, so they do not follow the system font scale.
     */
    private fun setTabStyle(textView: TextView, isSelected: Boolean) {
        if (isSelected) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            textView.setTextColor(ContextCompat.getColor(this, R.color.white))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            textView.typeface = Typeface.DEFAULT
        }
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    override fun applyEvent() {
        viewBinding?.ivBack?.setOnClickListener(this::onBackClick)
        // The casts below assume every tab's customView is the TextView set by configureTab; a tab
        // without one would make them throw.
        viewBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tabView = tab.customView as TextView
                setTabStyle(tabView, true)
                
                // Positions outside 0 to 2 match no branch and leave the header image unchanged.
                when (tab.position) {
                    TAB_CONTRIBUTION -> viewBinding?.ivRankTitle?.setImageResource(R.drawable.ic_pk_rank_contribution)
                    TAB_TROOP -> viewBinding?.ivRankTitle?.setImageResource(R.drawable.ic_pk_rank_troop)
                    TAB_TIMES -> viewBinding?.ivRankTitle?.setImageResource(R.drawable.ic_pk_rank_times)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabView = tab.customView as TextView
                setTabStyle(tabView, false)
            }
        })
    }

    override fun initData() {
        contributionFragment = RoomPkRankFragment.newInstance(TAB_CONTRIBUTION)
        troopFragment = RoomPkRankFragment.newInstance(TAB_TROOP)
        timesFragment = RoomPkRankFragment.newInstance(TAB_TIMES)

        // Array order fixes page order: index 0 contribution, 1 troop, 2 times, matching the tab
        // constants and mTabTexts.
        mAdapter.addFragmentArray(arrayOf<Fragment>(contributionFragment!!, troopFragment!!, timesFragment!!))

        viewBinding?.viewPager?.adapter = mAdapter

        val tabLayout = viewBinding?.tabLayout
        val viewPager = viewBinding?.viewPager
        // The mediator needs both views. If the binding lacks either one, the pager keeps its
        // adapter but gets no tabs.
        if (tabLayout != null && viewPager != null) {
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                configureTab(tab, position)
            }.attach()
        }
    }

    override fun initView() {
        setImmersionBar(R.color.transparent, 0, false, false, false, false)
        // The title bar is pushed down by the status bar height so it sits below the transparent
        // status bar rather than under it.
        viewBinding?.flTitleBar?.let {
            with(ViewUtils) {
                setMargins(it, null, ImmersionBar.getStatusBarHeight(this@RoomPkRankListActivity), null, null)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mAdapter.clearFragments()
    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityRoomPkRankListBinding {
        return ActivityRoomPkRankListBinding.inflate(inflater, container, true)
    }
}
