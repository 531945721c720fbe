/*
 * Shows each chosen topic as a single row whose title view holds the topic name, with no click
 * handling added here.
 */
package com.valvavia.splay.android.adapter.find

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.splay.android.bean.find.TopicListBean

class SelectedTopicAdapter : BaseQuickAdapter<TopicListBean.Data, BaseViewHolder>(R.layout.item_selected_topic_view) {

    override fun convert(holder: BaseViewHolder, item: TopicListBean.Data) {
        holder.setText(R.id.title_tv,item.name)
    }
}
