/*
 * A screen with three tabs of records: orders, game play and gifts, held in a ViewPager2 whose tab
 * labels are bound by TabLayoutMediator. start() passes an index that picks the first page shown
 * and a sub-index that is forwarded only to the gift-record fragment. The adapter and labels are
 * lazy and are first built when initData attaches them.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.fragment.GamePlayRecordsFragment
import com.valvavia.sly.android.fragment.OrderRecordsFragment
import com.valvavia.sly.android.view.widget.TabLayout
import com.valvavia.splay.android.fragment.GiftRecordFragment

class MyBillActivity : BaseActivity() {

    companion object {
        const val EXTRA_INDEX = "index"
        const val EXTRA_SUB_INDEX = "sub_index"

        /**
         * For example, start(a, 2, 1) opens the gift tab and gives GiftRecordFragment a sub-index
         * of 1.
         */
        fun start(activity: Activity, index: Int = 0, subIndex: Int = 0) {
            val intent = Intent(activity, MyBillActivity::class.java)
            intent.putExtra(EXTRA_INDEX, index)
            intent.putExtra(EXTRA_SUB_INDEX, subIndex)
            activity.startActivity(intent)
        }
    }

    /**
     * The fragment order must match tabTexts, because the mediator labels position n with
     * tabTexts[n].
     */
    private val pagerAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(this).also {
            it.addFragmentArray(arrayOf(
                OrderRecordsFragment.create(),
                GamePlayRecordsFragment.create(),
                GiftRecordFragment.newInstance(intent.getIntExtra(EXTRA_SUB_INDEX, 0))
            ))
        }
    }

    private val tabTexts: Array<String> by lazy {
        arrayOf(
            resources.getString(R.string.buy_record),
            "游玩记录",
            "礼物记录"
        )
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_bill
    }

    override fun initData() {
        setUpToolbar(
            resources.getString(R.string.title_activity_my_bill),
            true, false, true
        )
        findViewById<ViewPager2>(R.id.view_pager).adapter = pagerAdapter
        // The page is chosen after the adapter is set, so there are pages to select.
        findViewById<ViewPager2>(R.id.view_pager).currentItem = intent.getIntExtra(EXTRA_INDEX, 0)
        // The tab view is the app's own TabLayout class; the mediator calls setupTabText once for
        // each page position.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab), findViewById<ViewPager2>(R.id.view_pager)) { tab, position ->
            setupTabText(tab, position)
        }.attach()
    }

    private fun setupTabText(tab: com.google.android.material.tabs.TabLayout.Tab, position: Int) {
        // A label is set only when the tab has a custom view containing R.id.content; otherwise
        // the tab is left unlabelled.
        tab.customView?.findViewById<TextView>(R.id.content)?.text = tabTexts[position]
    }
}
