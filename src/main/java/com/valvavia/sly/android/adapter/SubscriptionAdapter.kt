package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.SubscriptionInfoBean

/** The user's subscriptions, one row each (the row layout carries no bound fields). */
class SubscriptionAdapter(
    layoutResId: Int,
    data: MutableList<SubscriptionInfoBean.DataBean>?
) : BaseQuickAdapter<SubscriptionInfoBean.DataBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: SubscriptionInfoBean.DataBean) {
    }
}
