package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Items received from a gift exchange, one text per row. */
class GiftSuccessAdapter(
    layoutResId: Int,
    data: MutableList<String>?
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(com.valvavia.sly.android.R.id.tv_good_title, item)
    }
}
