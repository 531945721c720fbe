package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.Category
import com.valvavia.sly.android.common.GlideImageLoader

/** Games a key layout can be saved to; the row at lastPosition (-1: none yet) is shown selected. */
class SaveVbToGameAdapter(
    layoutResId: Int,
    data: MutableList<Category>?
) : BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data) {

    var lastPosition = -1

    override fun convert(holder: BaseViewHolder, item: Category) {
        holder.itemView.isSelected = holder.layoutPosition == lastPosition
        GlideImageLoader.instance.displayPlaceholder(context, item.logo, holder.getView(R.id.game_icon_iv))
        holder.setText(R.id.game_name_tv, item.name)
    }
}
