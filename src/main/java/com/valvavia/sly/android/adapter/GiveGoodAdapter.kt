package com.valvavia.sly.android.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GiveGoodBean

/** Coupons given to the user, one row each: face value, title and the order it needs. */
class GiveGoodAdapter(
    layoutResId: Int,
    data: MutableList<GiveGoodBean>?
) : BaseQuickAdapter<GiveGoodBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: GiveGoodBean) {
        holder.setText(R.id.tv_face_value, "¥" + item.face_value)
            .setText(R.id.tv_good_title, item.goods_title)
            .setText(R.id.tv_min_order_money, if (item.min_order_money > 0) "满¥" + item.min_order_money + "可用" else "无门槛")
    }
}
