/*
 * Shows a game ranking list with a header that holds a radio-group filter for the rank type.
 * initData loads rank type 1, and each change of the checked button requests again with type 2 for
 * iv_selected_new and type 1 otherwise. showRankList replaces the shown list with the data it
 * receives. Every request asks for 20 entries with no paging, and tapping an entry opens that
 * game's detail page.
 */
package com.valvavia.sly.android.activity

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.valvavia.sly.android.R
import com.valvavia.sly.android.adapter.HomeGameRankAdapter
import com.valvavia.sly.android.bean.HomeRankListBean
import com.valvavia.sly.android.databinding.ActivityHomeGameRankListBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem

/**
 * 游戏排行榜单
 */
class HomeGameRankListActivity : VbBaseActivity<ActivityHomeGameRankListBinding>() {

    /**
     * Created lazily, so the click listener is attached once, on first use. The click looks up the
     * tapped game's id in the adapter data at that position.
     */
    private val adapter: HomeGameRankAdapter by lazy {
        HomeGameRankAdapter(R.layout.item_home_game_rank_list, null, true).apply {
            setOnItemClickListener { adapter, view, position ->
                GameDetailActivity.start(
                    activity = this@HomeGameRankListActivity,
                    gameID = (adapter as HomeGameRankAdapter).data[position].id
                )
            }
        }
    }

    private var headerView: View? = null

    private var filterGroup: RadioGroup? = null

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup
    ): ActivityHomeGameRankListBinding =
        ActivityHomeGameRankListBinding.inflate(inflater, container, true)

    override fun initView() {
        super.initView()
        setUpToolbar(
            title = resources.getString(R.string.home_game_rank),
            showIconBack = true,
            showActionBtn = false
        )
        // The header has to be inflated before the header check below. filterGroup is also set
        // here, and applyEvent's listener depends on it through a safe call.
        initHeaderView()
        viewBinding?.recyclerView?.run {
            setHasFixedSize(true)
            // A span count of 1 lays the items out as a single vertical column.
            layoutManager = GridLayoutManager(
                this@HomeGameRankListActivity,
                1
            )
            adapter = this@HomeGameRankListActivity.adapter
            headerView?.let {
                this@HomeGameRankListActivity.adapter.run {
                    // Keeps the header and its filter visible even when the empty view is shown.
                    headerWithEmptyEnable = true
                    addHeaderView(it)
                }
            }
        }
    }

    override fun applyEvent() {
        super.applyEvent()
        // The listener ignores the changed id and reads the group's current selection instead.
        filterGroup?.setOnCheckedChangeListener { _, _ -> onRankTypeChanged() }
    }

    override fun initData() {
        loadRanks(1)
    }

    private fun initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_view_rank_game, null).apply {
            filterGroup = findViewById(R.id.filter_group)
        }
    }

    private fun onRankTypeChanged() {
        if (filterGroup?.checkedRadioButtonId == R.id.iv_selected_new) {
            loadRanks(rankType = 2)
        } else {
            loadRanks(rankType = 1)
        }
    }

    private fun loadRanks(
        rankType: Int
    ) {
        // A fixed size of 20 is sent and there is no page argument, so only one batch is ever
        // shown for each rank type.
        HttpUtil.loadGameRankList(
            context = this,
            rangeType = rankType,
            size = 20
        )
    }

    fun showRankList(
        item: ResponseItem<List<HomeRankListBean>>?
    ) {
        // Each result replaces the previous list, and a null item clears it. The empty view is set
        // again after every load.
        adapter.setList(item?.data)
        adapter.setEmptyView(
            getEmptyView(
                R.mipmap.gd_room_empty,
                "暂无数据"
            )!!
        )
    }

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(
                Intent(activity, HomeGameRankListActivity::class.java)
            )
        }
    }
}
