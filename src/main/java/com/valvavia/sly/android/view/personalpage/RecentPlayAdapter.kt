package com.valvavia.sly.android.view.personalpage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.PlayedRecentlyBean
import com.valvavia.sly.android.common.GlideImageLoader

/** The games the user played lately, on the personal page: each game's picture and name. */
class RecentPlayAdapter : BaseQuickAdapter<PlayedRecentlyBean, BaseViewHolder>(R.layout.item_personal_playing) {
    override fun convert(holder: BaseViewHolder, item: PlayedRecentlyBean) {
        holder.setText(R.id.tv_content, item.name)
        GlideImageLoader.instance.displayPlaceholder(context, item.image, holder.getView<ImageView>(R.id.iv_image))
    }
}
