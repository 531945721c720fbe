/*
 * Binds each item as a group of hot topics shown in its own nested RecyclerView, so the outer list
 * holds one MutableList per group. For every group it sets side padding by position, sizes the
 * nested list from the group count and type, and attaches a fresh inner adapter. Type 0 gets
 * HotTopicRecommendSubAdapter, and types 1 and 2 get HotTopicHomeSubAdapter, which receives the
 * same type. Clicks on an inner row open TopicGroupActivity for that topic when an activity was
 * given, and report the click with a page label that depends on type.
 */
package com.valvavia.sly.android.adapter

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.angcyo.behavior.setWidth
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.activity.community.TopicGroupActivity
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.util.EventReporter

/**
 * @Description 热门话题推荐列表
 */
class HotTopicRecommendAdapter(
    layoutResId: Int,
    data: MutableList<MutableList<TopicHotListBean.DataBean>>?,
    private val activity: Activity?,
    private val type: Int = 0
) :
    BaseQuickAdapter<MutableList<TopicHotListBean.DataBean>, BaseViewHolder>(layoutResId, data) {

    override fun convert(baseViewHolder: BaseViewHolder, dataBean: MutableList<TopicHotListBean.DataBean>) {
        //设置左右两边间距
        when (baseViewHolder.layoutPosition) {
            // when tests branches in order, so with a single group, position 0 takes this branch
            // even though it also equals itemCount - 1. That group receives fb_top_margin padding
            // on both sides.
            0 -> {
                if (data.size == 1) {
                    baseViewHolder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.fb_top_margin),0,context.resources.getDimensionPixelOffset(R.dimen.fb_top_margin),0)
                } else {
                    baseViewHolder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.fb_top_margin),0,0,0)
                }
            }
            // The last group gets banner_radius on the left, like the middle groups, plus
            // fb_top_margin on the right.
            itemCount - 1 -> {
                baseViewHolder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.banner_radius),0,context.resources.getDimensionPixelOffset(R.dimen.fb_top_margin),0)
            }
            else -> {
                baseViewHolder.itemView.setPadding(context.resources.getDimensionPixelOffset(R.dimen.banner_radius),0,0,0)
            }
        }

        //设置宽度：只有1项时充满屏幕，有多项时使用固定宽度
        val recyclerView = baseViewHolder.getView<RecyclerView>(R.id.item_rv)
        // One group takes the width from ScreenUtils.getScreenWidth() minus twice SizeUtils.dp2px(16f), or 29f for types 1 and
        // 2. Several groups take the fixed widths SizeUtils.dp2px(290f) and SizeUtils.dp2px(270f). Other types leave
        // the width unchanged.
        if (data.size == 1) {
            if (type == 0) {
                recyclerView.setWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16f) * 2)
            } else if (type == 1 || type == 2) {
                recyclerView.setWidth(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(29f) * 2)
            }
        } else {
            if (type == 0) {
                recyclerView.setWidth(SizeUtils.dp2px(290f))
            } else if (type == 1 || type == 2) {
                recyclerView.setWidth(SizeUtils.dp2px(270f))
            }
        }
        // The layout manager and adapter are created again on every bind, so a recycled item view
        // never keeps the previous group's rows.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        if (type == 0) {
            // The outer layoutPosition is passed as the group index, which the sub adapter uses to
            // continue rank numbers across groups. toMutableList gives the inner adapter its own
            // copy of the group's list.
            val adapter = HotTopicRecommendSubAdapter(R.layout.item_insert_topic_v2, dataBean.toMutableList(), baseViewHolder.layoutPosition)
            adapter.setOnItemClickListener { adapter, _, position ->
                activity?.let { TopicGroupActivity.start(it, (adapter as HotTopicRecommendSubAdapter).data[position].id) }
                EventReporter.trackClick(
                    activity, null, "社区",
                    "热门话题",
                    (adapter as HotTopicRecommendSubAdapter).data[position].id.toString())
            }
            recyclerView.adapter = adapter
        } else if (type == 1 || type == 2) {
            val adapter = HotTopicHomeSubAdapter(R.layout.item_insert_topic_white, dataBean.toMutableList(), type)
            adapter.setOnItemClickListener { adapter, _, position ->
                activity?.let { TopicGroupActivity.start(it, (adapter as HotTopicHomeSubAdapter).data[position].id) }
                // Type 1 and type 2 report under different page labels, and the click still opens
                // TopicGroupActivity for both.
                if(type == 1){
                    EventReporter.trackClick(
                        activity, null, "主页层",
                        "热门话题",
                        (adapter as HotTopicHomeSubAdapter).data[position].id.toString())
                }else if(type == 2){
                    EventReporter.trackClick(
                        activity, null, "派对主页",
                        "热门话题",
                        (adapter as HotTopicHomeSubAdapter).data[position].id.toString())
                }

            }
            recyclerView.adapter = adapter
        }



    }


}
