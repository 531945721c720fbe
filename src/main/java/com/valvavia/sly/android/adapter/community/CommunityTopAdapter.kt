package com.valvavia.sly.android.adapter.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.group.CommunityTopListBean

/**
 * Pinned posts of a community (topType 1: activities, otherwise announcements), one row each with
 * the post's title.
 */
class CommunityTopAdapter(
    layoutResId: Int,
    data: MutableList<CommunityTopListBean.DataBean>?,
    val topType: Int
) : BaseQuickAdapter<CommunityTopListBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: CommunityTopListBean.DataBean) {
        holder.setText(R.id.tv_title, item.title)
    }
}
