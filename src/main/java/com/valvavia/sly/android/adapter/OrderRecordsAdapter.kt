/*
 * Shows each order's order_no as the whole row, which must be a TextView for the text to appear,
 * and mixes in the load-more module for paging.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.UserOrderBean

/** The user's orders, one order number per row. */
class OrderRecordsAdapter(
    layoutResId: Int,
    data: MutableList<UserOrderBean.DataBean>?
) : BaseQuickAdapter<UserOrderBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserOrderBean.DataBean) {
        (holder.itemView as? TextView)?.text = item.order_no
    }
}
