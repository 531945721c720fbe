/*
 * Shows the statistics for a live room that has ended: a four-column grid of icon, title and value
 * cells, a gift-count line, and a pager of statistics fragments. The data comes either as a
 * LiveEndCountBean placed in the intent by start, or, when that is missing, from
 * GameStartRequester.getLiveDetail, which is given this activity and the room serial from
 * startWithSerial. showLiveData fills every view from one bean. The grid cells and the pager
 * layout depend on whether the bean reports a PK room, a match room or neither.
 */
package com.valvavia.sly.android.activity.room

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.CacheMemoryStaticUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.VbBaseActivity
import com.valvavia.sly.android.adapter.MyViewPager2Adapter
import com.valvavia.sly.android.bean.LiveEndCountBean
import com.valvavia.sly.android.databinding.ActivityLiveEndBinding
import com.valvavia.sly.android.fragment.LiveStatisticsFragment
import com.valvavia.sly.android.http.GameStartRequester
import com.valvavia.sly.android.util.AppUtil

class RoomLiveEndActivity : VbBaseActivity<ActivityLiveEndBinding>() {

    /**
     * Kept as fields so the pager adapter holds these instances. The PK fragment is only created
     * for PK rooms.
     */
    private var pkStatisticsFragment: LiveStatisticsFragment? = null
    private var giftStatisticsFragment: LiveStatisticsFragment? = null

    /**
     * Lazy, so the single adapter is created on first use by either initView, which attaches it,
     * or showLiveData, which fills it.
     */
    private val statisticsAdapter by lazy { createStatisticsAdapter() }

    /**
     * Empty string when the extra is absent, for example when the activity was opened through
     * start.
     */
    private val roomSerial by lazy { intent.getStringExtra(EXTRA_ROOM_SERIAL).orEmpty() }
    /**
     * Null when the extra is absent or is not a LiveEndCountBean. Null sends initData down the
     * request path instead.
     */
    private val liveEndBean by lazy { intent.getSerializableExtra(EXTRA_LIVE_END_DATA) as? LiveEndCountBean }

    /**
     * Each branch builds the cells in display order and ends with the points cell. PK rooms get 5
     * cells (watch, PK, new fans, reward givers, points). Match rooms get 6 (watch, mike,
     * competitors, new fans, reward givers, points). Other rooms get 6, with the control count in
     * place of competitors.
     */
    fun showLiveData(liveData: LiveEndCountBean) {
        viewBinding?.tvLiveTime?.text = AppUtil.formatDuration(liveData.liveDuration)
        // setForegroundColor applies only to the span appended just before it. With giftNum 12 the
        // text reads 共收到 12 个礼物 and only the 12 is white.
        SpanUtils.with(viewBinding?.tvReceiveGift).append("共收到 ").append(liveData.giftNum.toString()).setForegroundColor(Color.WHITE).append(" 个礼物").create()
        if (liveData.isPkRoom()) {
            // A displayPoint.first of 0 selects the old point icon and the asset_point_old label,
            // and any other value selects the new ones. The shown value is displayPoint.second, or
            // an empty string when that is null.
            val pointRes = if (liveData.displayPoint.first == 0) {
                Triple(
                    R.drawable.ic_asset_xyg_old,
                    "获得${resources.getString(R.string.asset_point_old)}",
                    liveData.displayPoint.second ?: ""
                )
            } else {
                Triple(
                    R.drawable.ic_asset_xyg,
                    "获得${resources.getString(R.string.asset_point_new)}",
                    liveData.displayPoint.second ?: ""
                )
            }
            // The grid has 4 columns, so these 5 cells fill one row and put the points cell alone
            // on a second row.
            statisticsAdapter.setList(arrayOf(
                Triple(R.drawable.ic_room_watch_count, "观看人数", liveData.audienceCount.toString()),
                Triple(R.drawable.ic_room_pk_count, "对战人数", liveData.pkCount.toString()),
                Triple(R.drawable.ic_room_new_fans, "新增粉丝", liveData.fansAddCount.toString()),
                Triple(R.drawable.ic_room_give_reward_count, "打赏人数", liveData.giveGiftUserCount.toString()),
                pointRes
            ).toList())
        } else if (liveData.isMatchRoom()) {
            val pointRes = if (liveData.displayPoint.first == 0) {
                Triple(
                    R.drawable.ic_asset_xyg_old,
                    "获得${resources.getString(R.string.asset_point_old)}",
                    liveData.displayPoint.second ?: ""
                )
            } else {
                Triple(
                    R.drawable.ic_asset_xyg,
                    "获得${resources.getString(R.string.asset_point_new)}",
                    liveData.displayPoint.second ?: ""
                )
            }
            statisticsAdapter.setList(arrayOf(
                Triple(R.drawable.ic_room_watch_count, "观看人数", liveData.audienceCount.toString()),
                Triple(R.drawable.ic_room_mike_count, "上麦人数", liveData.mikeCount.toString()),
                Triple(R.drawable.ic_room_match_count, "参赛人数", liveData.competitionCount.toString()),
                Triple(R.drawable.ic_room_new_fans, "新增粉丝", liveData.fansAddCount.toString()),
                Triple(R.drawable.ic_room_give_reward_count, "打赏人数", liveData.giveGiftUserCount.toString()),
                pointRes
            ).toList())
        } else {
            val pointRes = if (liveData.displayPoint.first == 0) {
                Triple(
                    R.drawable.ic_asset_xyg_old,
                    "获得${resources.getString(R.string.asset_point_old)}",
                    liveData.displayPoint.second ?: ""
                )
            } else {
                Triple(
                    R.drawable.ic_asset_xyg,
                    "获得${resources.getString(R.string.asset_point_new)}",
                    liveData.displayPoint.second ?: ""
                )
            }
            statisticsAdapter.setList(arrayOf(
                Triple(R.drawable.ic_room_watch_count, "观看人数", liveData.audienceCount.toString()),
                Triple(R.drawable.ic_room_mike_count, "上麦人数", liveData.mikeCount.toString()),
                Triple(R.drawable.ic_room_gain_control_count, "获得控制权", liveData.controlCount.toString()),
                Triple(R.drawable.ic_room_new_fans, "新增粉丝", liveData.fansAddCount.toString()),
                Triple(R.drawable.ic_room_give_reward_count, "打赏人数", liveData.giveGiftUserCount.toString()),
                pointRes
            ).toList())
        }
        // PK rooms get two pages with tabs: PK statistics at position 0 and gift statistics at
        // position 1. All other rooms get only the gift page, and the tab bar is hidden.
        if (liveData.isPkRoom()) {
            pkStatisticsFragment =
                LiveStatisticsFragment.newInstance(liveData, 0)
            giftStatisticsFragment =
                LiveStatisticsFragment.newInstance(liveData, 1)
            val myViewPagerAdapter = MyViewPager2Adapter(this)
            myViewPagerAdapter.addFragmentArray(
                arrayOf(pkStatisticsFragment!!, giftStatisticsFragment!!)
            )
            viewBinding?.viewPager?.apply {
                adapter = myViewPagerAdapter
                // Equal to the page count, so neither page is destroyed when it goes off screen.
                offscreenPageLimit = 2
            }?.also { viewPager2 ->
                viewBinding?.tabGifts?.also {

                    // Titles come from tabTexts by position, so its order must match the fragment
                    // order above. A tab without a customView keeps no text, because the calls are
                    // safe calls.
                    TabLayoutMediator(it, viewPager2) { tab, position -> tab.customView?.findViewById<TextView>(R.id.content)?.text = tabTexts[position] }.attach()
                }
            }
        } else {
            giftStatisticsFragment =
                LiveStatisticsFragment.newInstance(liveData, 1)
            val myViewPagerAdapter = MyViewPager2Adapter(this)
            myViewPagerAdapter.addFragmentArray(
                arrayOf(giftStatisticsFragment!!)
            )
            viewBinding?.viewPager?.apply {
                adapter = myViewPagerAdapter
                offscreenPageLimit = 1
            }
            viewBinding?.tabGifts?.apply {
                visibility = View.GONE
            }
        }
    }

    /**
     * showLiveData returns Unit, so the run block executes only when liveEndBean is null.
     */
    override fun initData() {
        liveEndBean?.let {
            showLiveData(it)
        } ?: kotlin.run {
            // No statistics were passed in, so request them for the room
            GameStartRequester.getLiveDetail(this, roomSerial)
        }
        // Runs on both paths, clearing this in-memory cache key each time the screen loads its
        // data.
        CacheMemoryStaticUtils.remove("isOpenLiveEndCount")
    }

    override fun initView() {
        // Transparent status bar with light icons over the page background.
        setImmersionBar(R.color.transparent, statusBarDarkFont = false)
        viewBinding?.let {
            with(it.statisticsRecyclerView) {
                layoutManager = GridLayoutManager(this@RoomLiveEndActivity, 4)
                adapter = statisticsAdapter
            }
        }
    }

    /**
     * Each item is a Triple of drawable resource id, title and value text, in that order.
     */
    private fun createStatisticsAdapter(): BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder> =
        object :
            BaseQuickAdapter<Triple<Int, String, String>, BaseViewHolder>(R.layout.item_live_statistics) {
            override fun convert(holder: BaseViewHolder, item: Triple<Int, String, String>) {
                holder.getView<ImageView>(R.id.statistic_icon)
                    .setImageResource(item.first)
                holder.setText(R.id.statistic_title, item.second)
                holder.setText(R.id.statistic_count, item.third)
            }
        }

    /**
     * Index 0 is the PK title and index 1 is the gift title, matching the pager positions set up
     * for PK rooms.
     */
    private val tabTexts by lazy {
        arrayOf(getString(R.string.live_statistic_pk), getString(R.string.live_statistic_gift))
    }

    companion object {
        const val EXTRA_ROOM_SERIAL = "ROOM_SERIAL"
        const val EXTRA_LIVE_END_DATA = "LIVE_END_DATA"

        /**
         * Passes the statistics directly, so initData shows them without a request.
         */
        fun start(context: Context, liveEndBean: LiveEndCountBean) {
            val intent = Intent(context, RoomLiveEndActivity::class.java)
            intent.putExtra(EXTRA_LIVE_END_DATA, liveEndBean)
            context.startActivity(intent)
        }

        /**
         * Passes only the serial, so initData has to fetch the statistics.
         */
        fun startWithSerial(context: Context, roomSerial: String) {
            val intent = Intent(context, RoomLiveEndActivity::class.java)
            intent.putExtra(EXTRA_ROOM_SERIAL, roomSerial)
            context.startActivity(intent)
        }
    }

    /**
     * Inflates with attachToParent set to true, so the layout is added to the container
     * immediately.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup): ActivityLiveEndBinding = ActivityLiveEndBinding.inflate(inflater, container, true)

    override fun applyEvent() {
        viewBinding?.ivClosePage?.setOnClickListener { finish() }
    }
}
