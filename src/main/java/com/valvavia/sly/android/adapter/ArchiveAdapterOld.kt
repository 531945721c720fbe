package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.sdk.bean.GameFileBean

/** Game save files (old style): the file's name; the row in use is shown selected. */
class ArchiveAdapterOld(
    layoutResId: Int,
    data: List<GameFileBean>?
) : BaseQuickAdapter<GameFileBean, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: GameFileBean) {
        holder.getViewOrNull<TextView>(R.id.tv_name)?.text = item.fileName
        holder.itemView.isSelected = item.use == 1
    }
}
