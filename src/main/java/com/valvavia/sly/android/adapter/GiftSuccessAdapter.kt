package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Items received from a gift exchange, one text per row. */
class GiftSuccessAdapter(
    layoutResId: Int,
    data: MutableList<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        (holder.itemView as? TextView)?.text = item
    }
}
