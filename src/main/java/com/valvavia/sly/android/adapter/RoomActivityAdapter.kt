/*
 * Shows each room activity section as a cover image, which Glide loads from item.image into
 * iv_cover within the fixed item_view_room_activity layout.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.SectionImageBean

/**
 * @description: 云房间中的专题活动
 */
class RoomActivityAdapter : BaseQuickAdapter<SectionImageBean.SectionBean, BaseViewHolder>
    (R.layout.item_view_room_activity){
    override fun convert(holder: BaseViewHolder, item: SectionImageBean.SectionBean) {
        Glide.with(context).load(item.image).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}
