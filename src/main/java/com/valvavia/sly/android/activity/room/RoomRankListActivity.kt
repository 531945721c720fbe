/*
 * Shows three swipeable room rank lists under tabs, picking one of two tab sets from the "type"
 * int in the launching intent's "args" bundle. initView must store that type before initData first
 * reads the lazy adapter and tab titles, because both are built once from it. The tab mediator
 * labels each tab from mTabTexts by pager position, so that array and the adapter's fragment array
 * must keep the same order. Selecting a tab moves one shared title view onto it and changes the
 * container background to match that position.
 */
package com.valvavia.sly.android.activity.room

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.databinding.ActivityRoomRankListBinding
import com.valvavia.sly.android.fragment.room.RoomLiveRankFragment

class RoomRankListActivity : VbBaseActivity<ActivityRoomRankListBinding>() {

    // 1=魅力榜、力量榜、亲密榜；其他=玩过的、力量榜、魅力榜
    private var rankType = TYPE_DEFAULT
    /**
     * Each fragment field is set only inside the mAdapter initializer and is null before that;
     * playedFragment is filled only for non-special types and intimateFragment only for
     * TYPE_SPECIAL.
     */
    private var playedFragment: RoomLiveRankFragment? = null
    private var powerFragment: RoomLiveRankFragment? = null
    private var charmFragment: RoomLiveRankFragment? = null
    private var intimateFragment: RoomLiveRankFragment? = null
    /**
     * Built on first access, so it must not be read before initView sets rankType. Any rankType
     * other than 1 takes the second branch, e.g. TYPE_NORMAL (2) gives played, power, charm.
     */
    private val mAdapter: MyViewPager2Adapter by lazy {
        if (rankType == TYPE_SPECIAL) {
            powerFragment = RoomLiveRankFragment.newInstance(RANK_POWER)
            charmFragment = RoomLiveRankFragment.newInstance(RANK_CHARM)
            intimateFragment = RoomLiveRankFragment.newInstance(RANK_INTIMATE)

            MyViewPager2Adapter(this).apply {
                addFragmentArray(arrayOf(charmFragment!!, powerFragment!!, intimateFragment!!))
            }
        } else {
            playedFragment = RoomLiveRankFragment.newInstance(RANK_PLAYED)
            powerFragment = RoomLiveRankFragment.newInstance(RANK_POWER)
            charmFragment = RoomLiveRankFragment.newInstance(RANK_CHARM)

            MyViewPager2Adapter(this).apply {
                addFragmentArray(arrayOf(playedFragment!!, powerFragment!!, charmFragment!!))
            }
        }
    }
    /**
     * Titles use the same positions as the adapter's fragments; reordering one without the other
     * mislabels the tabs.
     */
    private val mTabTexts: Array<String> by lazy {
        if (rankType == TYPE_SPECIAL) {
            arrayOf(
                getString(R.string.room_charm_rank),
                getString(R.string.room_power_rank),
                getString(R.string.room_intimate_rank)
            )
        } else {
            arrayOf(
                getString(R.string.room_played_rank),
                getString(R.string.room_power_rank),
                getString(R.string.room_charm_rank)
            )
        }
    }
    /**
     * One view shared by all tabs, inflated without a parent and moved to whichever tab is
     * selected, which is why onTabUnselected detaches it.
     */
    private val itemView: View by lazy { LayoutInflater.from(this).inflate(R.layout.tab_layout_selected_text_room_rank, null) }

    override fun initView() {
        super.initView()
        mTag = "RoomRankListActivity"
        // A missing bundle gives TYPE_DEFAULT, and a bundle without "type" gives 0 as well, since
        // Bundle.getInt defaults to 0.
        rankType = intent?.getBundleExtra("args")?.getInt("type") ?: TYPE_DEFAULT
    }

    override fun applyEvent() {
        super.applyEvent()
        viewBinding?.rankBannerImage?.setOnClickListener {
            // Calls the base class's back handling directly, skipping any onBackPressed override
            // in this class.
            super@RoomRankListActivity.onBackPressed()
        }
    }

    override fun initData() {
        setUpToolbar()
        setImmersionBar(R.color.transparent, statusBarDarkFont = false, fitsSystemWindows = false)
        // Registered before the mediator attaches, so the selection of the first tab when tabs are
        // filled in already reaches this listener and sets the first background.
        initTabListener()
        viewBinding?.rankViewPager?.adapter = mAdapter
        viewBinding?.rankTabLayout?.let { tabLayout ->
            viewBinding?.rankViewPager?.let { viewPager2 ->
                TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                    tab.text = mTabTexts[position]
                }.attach()
            }
        }
    }

    private fun initTabListener() {

        viewBinding?.rankTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                itemView.findViewById<TextView>(R.id.tv_top_item).text = tab?.text
                itemView.findViewById<TextView>(R.id.tv_top_item).textSize = 20.0F
                itemView.findViewById<TextView>(R.id.tv_top_item).setTextColor(resources.getColor(R.color.white))
                // Works only because the previous tab released the view: TabLayout dispatches
                // unselect before select, and onTabUnselected clears it.
                tab?.customView = itemView
                // Backgrounds follow the adapter's order: for TYPE_SPECIAL, 0 charm, 1 power, 2
                // intimate; otherwise 0 played, 1 power, 2 charm.
                if (rankType == TYPE_SPECIAL) {
                    if (tab?.position == 0) {
                        viewBinding?.rankContainer?.setBackgroundResource(R.drawable.bg_rank_charm)
                    }  else if (tab?.position == 1) {
                        viewBinding?.rankContainer?.setBackgroundResource(R.drawable.bg_rank_power)
                    }  else if (tab?.position == 2) {
                        viewBinding?.rankContainer?.setBackgroundResource(R.drawable.bg_rank_intimate)
                    }
                } else {
                    if (tab?.position == 0) {
                        viewBinding?.rankContainer?.setBackgroundResource(R.mipmap.room_rank_kbb_bg)
                    }  else if (tab?.position == 1) {
                        viewBinding?.rankContainer?.setBackgroundResource(R.mipmap.room_rank_slb_bg)

                    }  else if (tab?.position == 2) {
                        viewBinding?.rankContainer?.setBackgroundResource(R.mipmap.room_rank_mlb_bg)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }
        })
    }

    companion object {
        /**
         * TYPE_ values choose the tab set, while RANK_ values go to
         * RoomLiveRankFragment.newInstance; equal numbers across the two groups are unrelated.
         */
        val TYPE_DEFAULT = 0
        val RANK_PLAYED = 0
        val TYPE_SPECIAL = 1
        val RANK_POWER = 1
        val RANK_CHARM = 2
        val RANK_INTIMATE = 3
        val TYPE_NORMAL = 2
        /**
         * Without a bundle no "args" extra is added, and the screen opens with the played, power
         * and charm tabs.
         */
        fun start(activity: Activity, bundle: Bundle? = null) {
            Intent(activity, RoomRankListActivity::class.java).also {
                bundle?.let { bundle ->
                    it.putExtra("args", bundle)
                }
                activity.startActivity(it)
            }
        }

    }

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityRoomRankListBinding {
        return ActivityRoomRankListBinding.inflate(inflater, container, true)
    }
}
