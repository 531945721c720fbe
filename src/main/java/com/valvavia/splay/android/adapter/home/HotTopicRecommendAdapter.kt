/*
 * Renders each page of hot-topic recommendations as a card with its own vertical list, where every
 * outer item is a List of topics. convert builds a new HotTopicHomeSubAdapter over a copy of that
 * list with needTag false, so names appear without the #. Clicking a row looks up the topic in the
 * inner adapter's data by position and opens TopicGroupActivity for its id from the activity on
 * top.
 */
package com.valvavia.splay.android.adapter.home

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.util.ViewUtils

class HotTopicRecommendAdapter(layoutResId: Int, list: MutableList<List<TopicHotListBean.DataBean>>?) :
    BaseQuickAdapter<List<TopicHotListBean.DataBean>,BaseViewHolder>(layoutResId,list) {

    override fun convert(
        baseViewHolder: BaseViewHolder,
        dataBean: List<TopicHotListBean.DataBean>
    ) {
        // The card is resized against ViewUtils.minEdge on every bind, before its inner list is
        // set up.
        ViewUtils.setSizeByDoubleRatio(baseViewHolder.itemView, 0.7f, ViewUtils.minEdge, 0.78571427f, false)
        val recyclerView = baseViewHolder.getView<RecyclerView>(R.id.item_rv)
        recyclerView.setHasFixedSize(true)
        // Nested scrolling is turned off so the inner list does not join in the outer list's
        // scrolling.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // A new inner adapter is created on each bind; toMutableList gives it its own list rather
        // than the outer item.
        val adapter = HotTopicHomeSubAdapter(R.layout.item_view_insert_topic_simple,dataBean.toMutableList(),false)
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            (quickAdapter as? HotTopicHomeSubAdapter)?.data?.getOrNull(position)?.let {
                val aty = ActivityUtils.getTopActivity()
                TopicGroupActivity.start(aty,it.id)
            }
        }
        recyclerView.adapter = adapter

    }
}
