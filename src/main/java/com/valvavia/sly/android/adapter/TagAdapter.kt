package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R

/** A row of tag labels: each tag's text on the given background and in the given colour. */
class TagAdapter(
    layoutResId: Int,
    data: List<String>?,
    private val backgroundRes: Int,
    private val textColor: Int
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getViewOrNull<TextView>(R.id.tag)?.apply {
            text = item
            setBackgroundResource(backgroundRes)
            setTextColor(textColor)
        }
    }
}
