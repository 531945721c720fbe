/*
 * Feeds a banner in which each page is a list of games shown as a vertical ranking. onCreateHolder
 * inflates rank_item_view for a page and caches its item_rv. onBindView then gives that inner list
 * a new LinearLayoutManager and a new RankItemAdapter, built from a copy of the page's games plus
 * the page position. It also passes on the optional item click listener.
 */
package com.valvavia.sly.android.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.RecommendBean
import com.youth.banner.adapter.BannerAdapter

/**
 * 首页排行榜
 */
class HomeRankAdapter(
    banners: List<List<RecommendBean.GamesBean>>,
    private val onItemClickListener: OnItemClickListener? = null
) :
    BannerAdapter<List<RecommendBean.GamesBean>,HomeRankAdapter.ViewHolder>(banners)  {

    override fun onBindView(
        holder: ViewHolder,
        data: List<RecommendBean.GamesBean>?,
        position: Int,
        size: Int
    ) {
        holder.let {
            it.recyclerView.setHasFixedSize(true) // 性能优化
            it.recyclerView.isNestedScrollingEnabled = false // 禁用Banner滑动冲突

            // 设置 LayoutManager
            it.recyclerView.layoutManager = LinearLayoutManager(it.recyclerView.context)

            // A null page list passes null on to RankItemAdapter. toMutableList makes a copy, so
            // the inner adapter never changes the banner's list.
            val listAdapter = RankItemAdapter(R.layout.rank_item_item_view, data?.toMutableList(), position)
            listAdapter.setOnItemClickListener(onItemClickListener)
            it.recyclerView.adapter = listAdapter
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rank_item_view,parent,false))
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var recyclerView: RecyclerView = view.findViewById(R.id.item_rv)
    }
}
