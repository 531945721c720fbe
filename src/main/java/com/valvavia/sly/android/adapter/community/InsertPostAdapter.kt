package com.valvavia.sly.android.adapter.community

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.community.h5.PostSelectBean

/** Posts that can be inserted into a new post, one row each with the post's title. */
class InsertPostAdapter(
    layoutResId: Int,
    data: List<PostSelectBean.DataBean>?
) : BaseQuickAdapter<PostSelectBean.DataBean, BaseViewHolder>(layoutResId, data?.toMutableList()), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PostSelectBean.DataBean) {
        holder.setText(R.id.tv_title, item.title)
    }
}
