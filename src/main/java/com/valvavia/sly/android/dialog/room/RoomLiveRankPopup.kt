/*
 * A bottom popup that shows three room rank lists (played, power, charm) as pages of a ViewPager2
 * under a TabLayout, each page a RoomLiveRankPopupFragment given the room bean and the host
 * activity. onCreate registers the tab listener, installs the lazily built adapter, lets
 * TabLayoutMediator label the tabs, then jumps to the page matching mType. The selected tab
 * borrows one shared inflated view and sets the title background. Clicks other than the award rule
 * dismiss the popup, and showPopup displays it through XPopup.
 */
package com.valvavia.sly.android.dialog.room

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import callback.ClickListener
import callback.DebouncedClickListener
import callback.DismissListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lxj.xpopup.core.BottomPopupView
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.BaseStartGameActivity
import com.valvavia.sly.android.activity.room.RoomRankListActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.GameRoomBean
import com.valvavia.sly.android.fragment.room.RoomLiveRankPopupFragment
import com.valvavia.sly.android.view.widget.DrawableText

class RoomLiveRankPopup(
    private val mHostActivity: BaseStartGameActivity,
    private val mGameRoomBean: GameRoomBean,
    val mType: Int = RoomRankListActivity.RANK_CHARM
) : BottomPopupView(mHostActivity), View.OnClickListener {

    /**
     * These three fields stay null until mAdapter is first read, which happens in onCreate.
     */
    private var playedFragment: RoomLiveRankPopupFragment? = null
    private var powerFragment: RoomLiveRankPopupFragment? = null
    private var charmFragment: RoomLiveRankPopupFragment? = null

    /**
     * rankPopListener is read only here, on first access, so setOnRoomRankPopListener must be
     * called before the popup is created or the fragments never get the listener. The page order
     * played, power, charm must match mTabTexts and the index mapping in onCreate.
     */
    private val mAdapter: MyViewPager2Adapter by lazy {
        MyViewPager2Adapter(mHostActivity).apply {
            playedFragment = RoomLiveRankPopupFragment.newInstance(
                RoomRankListActivity.RANK_PLAYED
            )
            playedFragment?.gameRoom = mGameRoomBean
            playedFragment?.startGameActivity = mHostActivity
            powerFragment = RoomLiveRankPopupFragment.newInstance(
                RoomRankListActivity.RANK_POWER
            )
            powerFragment?.gameRoom = mGameRoomBean
            powerFragment?.startGameActivity = mHostActivity
            charmFragment = RoomLiveRankPopupFragment.newInstance(
                RoomRankListActivity.RANK_CHARM
            )
            charmFragment?.gameRoom = mGameRoomBean
            charmFragment?.startGameActivity = mHostActivity
            //添加监听事件
            rankPopListener?.let {
                playedFragment?.setOnRoomRankPopListener(it)
                powerFragment?.setOnRoomRankPopListener(it)
                charmFragment?.setOnRoomRankPopListener(it)
            }
            // 添加到适配器
            val initFragment =
                arrayOf<Fragment>(playedFragment!!, powerFragment!!, charmFragment!!)
            this.addFragmentArray(initFragment)
        }
    }

    /**
     * Indexed by page position in the mediator callback, so its order must follow the fragment
     * order in mAdapter.
     */
    private val mTabTexts: Array<String> by lazy {
        arrayOf(
            mHostActivity.getString(R.string.room_played_rank),
            mHostActivity.getString(R.string.room_power_rank),
            mHostActivity.getString(R.string.room_charm_rank)
        )
    }

    private var myClickListener: ClickListener? = null
    private var rankPopListener: DismissListener? = null
    /**
     * 实现返回布局的ID
     */
    override fun getImplLayoutId(): Int = R.layout.popup_room_live_rank

    override fun onCreate() {
        super.onCreate()
        // Registered before the mediator attaches and before setCurrentItem, so the selection made
        // by those calls reaches the listener and styles the tab.
        initTabListener()
        val mViewPager = findViewById<ViewPager2>(R.id.view_pager_rank)
        mViewPager?.adapter = mAdapter
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout_rank)
        findViewById<ViewPager2>(R.id.view_pager_rank)?.let {
            TabLayoutMediator(
                tabLayout,
                it
            ) { tab: TabLayout.Tab, position: Int ->
                tab.text = mTabTexts[position]
            }.attach()
        }

        // Opens on the tab matching mType; index 2 (charm) is used for any other value.
        val cur = when (mType) {
            RoomRankListActivity.RANK_PLAYED -> 0
            RoomRankListActivity.RANK_POWER -> 1
            else -> 2
        }
        // false jumps without the page-scroll animation. The mediator then selects the matching
        // tab, e.g. RANK_POWER gives page 1 and the power tab.
        findViewById<ViewPager2>(R.id.view_pager_rank).setCurrentItem(cur, false)
        findViewById<DrawableText>(R.id.tv_award_rule).setOnClickListener(this)
    }

    fun showPopup() {
        // isDestroyOnDismiss(true) has XPopup destroy this popup when it is dismissed.
        com.lxj.xpopup.XPopup.Builder(mHostActivity)
            .isLightStatusBar(false)
            .enableDrag(false)
            .isDestroyOnDismiss(true)
            .asCustom(this)
            .show()
    }


    // 缓存findViewById结果
    private val viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    // 优化findViewById
    fun findCachedViewById(id: Int): View? {
        // A null lookup is not stored, so an id that is not found is searched again on every call.
        return viewCache[id] ?: findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

    override fun onClick(v: View?) {
        // The external listener sees every click first, including the award rule click. Only
        // tv_award_rule keeps the popup open; any other view, or a null view, falls through to
        // dismiss.
        myClickListener?.onClick(v)
        when (v?.id) {
            R.id.tv_award_rule -> return
        }
        dismiss()
    }

    fun setOnMyClickListener(onClickListener: ClickListener) {
        this.myClickListener = onClickListener
    }

    /**
     * A debounced listener whose only action is to dismiss the popup.
     */
    val onClickListener: DebouncedClickListener = object : DebouncedClickListener() {
        override fun onDebouncedClick(view: View?) {
            dismiss()
        }
    }

    fun setOnRoomRankPopListener(onRoomRankPopListenerIn: DismissListener) {
        this.rankPopListener = onRoomRankPopListenerIn
    }

    /**
     * A single view is inflated once, with no parent, and shared by every tab.
     */
    private val itemViewLazy = lazy {
        LayoutInflater.from(mHostActivity)
            .inflate(R.layout.tab_layout_selected_text_room_rank, null)
    }

    private fun initTabListener() {
        findViewById<TabLayout>(R.id.tab_layout_rank).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                itemView.findViewById<TextView>(R.id.tv_top_item)
                    .text = tab?.text
                itemView.findViewById<TextView>(R.id.tv_top_item)
                    .setTextSize(20f)

                itemView.findViewById<TextView>(R.id.tv_top_item)
                    .setTextColor(
                        resources.getColor(R.color.white)
                    )

                // Only one itemView exists, so giving it to the new tab relies on onTabUnselected
                // having cleared it from the previously selected tab.
                tab?.customView = itemView
                // Positions 0 and 1 use the same title background and position 2 uses another. Any
                // other position leaves the background as it was.
                if (tab != null && tab.position == 0) {

                    findViewById<LinearLayout>(R.id.ll_title)
                        .setBackgroundResource(R.mipmap.room_rank_kbb_bg_popup)


                } else if (tab != null && tab.position == 1) {

                    findViewById<LinearLayout>(R.id.ll_title)
                        .setBackgroundResource(R.mipmap.room_rank_kbb_bg_popup)

                } else if (tab != null && tab.position == 2) {

                    findViewById<LinearLayout>(R.id.ll_title)
                        .setBackgroundResource(R.mipmap.room_rank_mlb_bg_popup)
                }


            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Detaches the shared view so the next selected tab can take it.
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * The first read inflates the layout; later reads return the same view.
     */
    private val itemView: View get() = itemViewLazy.value
}
