/*
 * Shows the home page's game ranking block: a title, a tab group and a single-column list of
 * ranked games. initView sets up the list and listeners, then requests the hot list (type 1).
 * Switching tabs requests again, with type 2 for the new tab and type 1 otherwise. showRankList
 * takes a rank response, builds a fresh adapter from it and hides the whole block when no entries
 * arrive. Taps on the title, a tab or a game each send a click report labelled "game_rank_" plus
 * the current title text.
 */
package com.valvavia.sly.android.view.homerecommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import callback.DebouncedClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.activity.HomeGameRankListActivity
import com.valvavia.sly.android.adapter.HomeGameRankAdapter
import com.valvavia.sly.android.bean.HomeRankListBean
import com.valvavia.sly.android.databinding.GameListViewBinding
import com.valvavia.sly.android.http.HttpUtil
import com.valvavia.sly.android.http.ResponseItem
import com.valvavia.sly.android.util.AppUtil
import com.valvavia.sly.android.view.LifecycleHelper
import com.valvavia.sly.android.view.VbFrameLayout

/**
 * 首页榜单区域
 */
class GameListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VbFrameLayout<GameListViewBinding>(context, attrs) {

    // 初始化
    override fun initView() {

        // 初始化列表与点击监听
        setupViews()
        // 默认加载热门榜单
        requestRankList(1)
    }

    /**
     * Tab切换处理
     */
    fun onTabChanged() {
        // Only the new-ranking button maps to type 2. Any other checked id, including -1 when
        // nothing is checked or false when the binding is null, falls back to the hot list, type
        // 1.
        val isNew = viewBinding?.tabGroup?.checkedRadioButtonId == R.id.iv_selected_new
        if (isNew) {
            requestRankList(2)
            AppUtil.reportClick(ActivityUtils.getTopActivity(), "game_rank_" + viewBinding?.titleText?.text, resources.getString(R.string.home_game_rank_new))
        } else {
            requestRankList(1)
            AppUtil.reportClick(ActivityUtils.getTopActivity(), "game_rank_" + viewBinding?.titleText?.text, resources.getString(R.string.home_game_rank_hot))
        }
    }

    fun setupViews() {
        bindLifecycle()

        viewBinding?.recyclerView?.apply {
            // 单列 GridLayoutManager
            setHasFixedSize(true)
            // Nested scrolling is off so the list moves with the enclosing page, and a span count
            // of 1 makes the grid a single column.
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 1)
        }

        viewBinding?.titleText?.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // With no activity on top, the tap does nothing and sends no report.
                val context = ActivityUtils.getTopActivity() ?: return
                HomeGameRankListActivity.start(context)
                AppUtil.reportClick(context, "game_rank_" + viewBinding?.titleText?.text, "查看更多")
            }
        })

        // Fires on every checked change, so each tab switch triggers both a new request and a
        // report.
        viewBinding?.tabGroup?.setOnCheckedChangeListener { _, _ ->
            onTabChanged()
        }
    }

    fun requestRankList(type: Int) {
        // Passes this view, the ranking type (1 hot, 2 new, as the callers use it) and a fixed 5
        // to the HTTP helper. Nothing is returned here.
        HttpUtil.loadGameRankList(this, type, 5)
    }

    fun showRankList(rankList: ResponseItem<List<HomeRankListBean>>?) {
        rankList?.data?.let { list ->
            showLoading()
            viewBinding?.recyclerView?.apply {
                // A new adapter replaces the old one on every call, so the click listener reads
                // ids from the list currently shown.
                val adapter = HomeGameRankAdapter(R.layout.item_home_game_rank_list, list, false)
                adapter.setOnItemClickListener { _, _, position ->
                    val activity = ActivityUtils.getTopActivity()
                    if (activity != null) {
                        GameDetailActivity.start(activity, adapter.data[position].id)
                    }
                    // 埋点 - 点击榜单游戏
                    AppUtil.reportClick(activity, "game_rank_" + viewBinding?.titleText?.text, adapter.data[position].id.toString())
                }
                this.adapter = adapter
            }
        }
        // The elvis binds before the comparison, so a null response, null data or an empty list
        // all give 0 and hide the block, while three entries give 3 > 0 and VISIBLE. When data is
        // null the previous adapter stays in place, just hidden.
        visibility = if (rankList?.data?.size ?: 0 > 0) View.VISIBLE else View.GONE
    }

    override fun inflateViewBinding(inflater: LayoutInflater, container: ViewGroup, attachToParent: Boolean): GameListViewBinding {
        return GameListViewBinding.inflate(inflater, container, attachToParent)
    }

    /**
     * The title text also forms the label of every click report from this view.
     */
    fun setTitle(title: String?) {
        viewBinding?.titleText?.text = title
    }
}
