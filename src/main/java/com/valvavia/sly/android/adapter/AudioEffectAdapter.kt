package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R

/** The voice effects to choose from, by name; lastPosition is the chosen one. */
class AudioEffectAdapter(
    layoutResId: Int,
    data: MutableList<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    var lastPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getViewOrNull<TextView>(R.id.tv_name)?.apply {
            text = item
            isSelected = holder.bindingAdapterPosition == lastPosition
        }
    }
}
