package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.society.ArchiveBean

/** Archives to choose from; the row at lastPosition (-1: none) is shown selected. */
class GameArchiveAdapter(
    layoutResId: Int,
    data: MutableList<ArchiveBean>?
) : BaseQuickAdapter<ArchiveBean, BaseViewHolder>(layoutResId, data) {

    var lastPosition = -1

    override fun convert(holder: BaseViewHolder, item: ArchiveBean) {
        holder.itemView.isSelected = holder.layoutPosition == lastPosition
    }
}
