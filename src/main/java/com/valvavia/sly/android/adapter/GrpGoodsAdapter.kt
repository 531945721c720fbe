/*
 * Binds goods entries into rows built from the caller's layout. Each image loads into
 * rtp_item_human_icon with a placeholder, and the quantity is shown as "x" plus goods_num, so 3
 * becomes "x3".
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GoodsDetailBean
import com.valvavia.sly.android.common.GlideImageLoader

class GrpGoodsAdapter(layoutResId: Int, data: MutableList<GoodsDetailBean>?) :
    BaseQuickAdapter<GoodsDetailBean, BaseViewHolder>(layoutResId, data){

    override fun convert(holder: BaseViewHolder, item: GoodsDetailBean){
        val rivImage = holder.getView<ImageView>(R.id.rtp_item_human_icon)
        GlideImageLoader.instance.displayPlaceholder(context,item.image,rivImage)
        holder.setText(R.id.gift_num_tv,"x${item.goods_num}")
    }
}
