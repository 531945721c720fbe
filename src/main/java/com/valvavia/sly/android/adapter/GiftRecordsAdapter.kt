/*
 * Shows each gift record as its image and a caption, and mixes in the load-more module so more
 * records can be paged in.
 */
package com.valvavia.sly.android.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.UserGiftBean
import com.valvavia.sly.android.common.GlideImageLoader

/** Gifts received or sent: the gift's image, its title and count. */
class GiftRecordsAdapter(
    layoutResId: Int,
    data: MutableList<UserGiftBean.DataBean>?
) : BaseQuickAdapter<UserGiftBean.DataBean, BaseViewHolder>(layoutResId, data), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: UserGiftBean.DataBean) {
        GlideImageLoader.instance.displayPlaceholder(context, item.gift_image, holder.getViewOrNull(R.id.game_icon))
        // The title wins when present, else gift_name; for example, a null title, gift_name "Rose"
        // and gift_num 3 give "Rose x3".
        holder.getViewOrNull<TextView>(R.id.title)?.text = "${item.title ?: item.gift_name} x${item.gift_num}"
    }
}
