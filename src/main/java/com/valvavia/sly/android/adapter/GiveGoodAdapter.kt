package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.bean.GiveGoodBean

/** Goods given with a coupon, one row each. */
class GiveGoodAdapter(
    layoutResId: Int,
    data: MutableList<GiveGoodBean>?
) : BaseQuickAdapter<GiveGoodBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GiveGoodBean) {
    }
}
