package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.Category

/** Games to switch to; the row of the game in use is shown selected. */
class SwitchGameAdapter(
    layoutResId: Int,
    data: List<Category>?,
    private val selectGameId: Int
) : BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: Category) {
        holder.itemView.isSelected = item.id == selectGameId
    }
}
