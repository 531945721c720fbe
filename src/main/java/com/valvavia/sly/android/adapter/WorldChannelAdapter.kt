/*
 * Binds each WorldChannelBean to the single layout item_home_world_channel. Glide loads the poster
 * with a placeholder, and the name and hot count fill the two text views.
 */
package com.valvavia.sly.android.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.WorldChannelBean

/**
 *<p>文件描述：世界频道adapter<p>
 */
class WorldChannelAdapter :
    BaseQuickAdapter<WorldChannelBean, BaseViewHolder>(R.layout.item_home_world_channel) {
    override fun convert(holder: BaseViewHolder, item: WorldChannelBean) {
        Glide.with(context)
            .load(item.image)
            .placeholder(R.mipmap.place_holder)
            .into(holder.getView<ImageView>(R.id.iv_poster))
        // The hot value is turned into a String so that setText shows it as text.
        holder.setText(R.id.tv_title, item.name)
            .setText(R.id.tv_hot, item.hot.toString())
    }
}
