/*
 * Binds a post's topics as labels and writes each topic's name into the row's root view.
 */
package com.valvavia.sly.android.adapter.community

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.community.group.TopicSimple

/** The topic tags of a post, one label per topic. */
class PostListTopicAdapter(
    layoutResId: Int,
    data: List<TopicSimple>
) : BaseQuickAdapter<TopicSimple, BaseViewHolder>(layoutResId, data.toMutableList()) {

    /**
     * The root view must itself be the TextView. With any other root the as? cast gives null and
     * the label stays blank.
     */
    override fun convert(holder: BaseViewHolder, item: TopicSimple) {
        (holder.itemView as? TextView)?.text = item.name
    }
}
