package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Gifts of a red packet; once every packet is claimed (allReceived) the gifts are shown dimmed. */
class ReceiveRedDetailAdapter(
    layoutResId: Int,
    data: MutableList<GoodsDetailBean>?,
    private val allReceived: Boolean
) : BaseQuickAdapter<GoodsDetailBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GoodsDetailBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.image, holder.getViewOrNull(R.id.game_icon))
        holder.itemView.alpha = if (allReceived) 0.5f else 1f
    }
}
