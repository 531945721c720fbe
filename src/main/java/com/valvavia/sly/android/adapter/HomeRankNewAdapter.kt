/*
 * Lays out home ranking columns, where each outer item is a list of games rendered through a
 * nested RankItemAdapter. On every bind, convert pads each column by position and rebuilds the
 * inner RecyclerView's layout manager and adapter. Taps on inner rows open the game detail screen
 * and send a click report. activity and type are both optional, and each action is skipped when
 * its value is null.
 */
package com.valvavia.sly.android.adapter

import android.app.Activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.GameDetailActivity
import com.valvavia.sly.android.bean.RecommendBean
import com.valvavia.sly.android.util.AppUtil

/**
 * 首页排行榜
 */
class HomeRankNewAdapter(layoutResId: Int, data: MutableList<List<RecommendBean.GamesBean>>?,private val activity: Activity?,private val type:String?):
    BaseQuickAdapter<List<RecommendBean.GamesBean>, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: List<RecommendBean.GamesBean>) {
        val  position =  holder.layoutPosition

        //设置子控件padding
        if (position == 0){
            holder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.margin_start), 0, context.resources.getDimensionPixelOffset(R.dimen.margin_space), 0)
        }else if (position == itemCount - 1){
            holder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.margin_space), 0, context.resources.getDimensionPixelOffset(R.dimen.margin_end), 0)
        }else{
            holder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.margin_space), 0, context.resources.getDimensionPixelOffset(R.dimen.margin_space), 0)
        }

        var recyclerView= holder.getView<RecyclerView>(R.id.item_rv)
        recyclerView.setHasFixedSize(true) // 性能优化
        recyclerView.isNestedScrollingEnabled = false // 禁用嵌套滑动
        // 设置 LayoutManager
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        val listAdapter = RankItemAdapter(R.layout.rank_item_item_view, item.toMutableList(), holder.layoutPosition)
        // Here position is the tapped row inside the inner list and shadows the outer column
        // position. The id is taken from that row's data.
        listAdapter.setOnItemClickListener { adapter, view, position ->
            activity?.let {
                GameDetailActivity.start(it, (adapter as RankItemAdapter).data[position].id)
            }
            type?.let {
                // This runs whenever type is set, even when activity is null.
                AppUtil.reportClick(activity, it, (adapter as RankItemAdapter).data[position].id.toString())
            }
        }
        recyclerView.adapter = listAdapter
    }
}
