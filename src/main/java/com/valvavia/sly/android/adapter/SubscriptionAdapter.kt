/*
 * Binds each play-time package in the given layout by writing the package's title into tv_title.
 */
package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.SubscriptionInfoBean

/** The play-time packages on sale, one row each: the package's title. */
class SubscriptionAdapter(
    layoutResId: Int,
    data: MutableList<SubscriptionInfoBean.DataBean>?
) : BaseQuickAdapter<SubscriptionInfoBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SubscriptionInfoBean.DataBean) {
        // setText finds tv_title with getView, so the layout passed in must contain that id or
        // binding throws.
        holder.setText(com.valvavia.sly.android.R.id.tv_title, item.title)
    }
}
