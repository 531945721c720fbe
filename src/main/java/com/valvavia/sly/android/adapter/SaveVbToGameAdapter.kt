package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.Category

/** Games a key layout can be saved to; the row at lastPosition (-1: none yet) is shown selected. */
class SaveVbToGameAdapter(
    layoutResId: Int,
    data: MutableList<Category>?
) : BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data) {

    var lastPosition = -1

    override fun convert(holder: BaseViewHolder, item: Category) {
        holder.itemView.isSelected = holder.layoutPosition == lastPosition
    }
}
