/*
 * Binds topics page by page with an avatar, a name, a discussion count and a user count. A passed
 * list that passes the MutableList check becomes the adapter's data itself. Any other non-null
 * list is copied with toMutableList.
 */
package com.valvavia.sly.android.adapter.community

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.post.TopicHotListBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Topics to pick or follow: avatar, name, discussion and user counts. */
class InsertTopicAdapter(
    layoutResId: Int,
    data: List<TopicHotListBean.DataBean>?
) : BaseQuickAdapter<TopicHotListBean.DataBean, BaseViewHolder>(layoutResId, data as? MutableList ?: data?.toMutableList()),
    LoadMoreModule {

    /**
     * The two counts are shown with plain toString, so 12000 appears as "12000" and not in any
     * shortened form.
     */
    override fun convert(holder: BaseViewHolder, item: TopicHotListBean.DataBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.avatar, holder.getViewOrNull(R.id.topic_avatar))
        holder.getViewOrNull<TextView>(R.id.topic_name)?.text = item.name
        holder.getViewOrNull<TextView>(R.id.tv_discuss_num)?.text = item.discuss_num.toString()
        holder.getViewOrNull<TextView>(R.id.tv_user_num)?.text = item.user_num.toString()
    }
}
