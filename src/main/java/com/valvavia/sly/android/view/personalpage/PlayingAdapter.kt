package com.valvavia.sly.android.view.personalpage

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valvavia.sly.android.R
import com.valvavia.sly.android.bean.GameRoomSocietyBean
import com.valvavia.sly.android.common.GlideImageLoader

/**
 * The "playing" cards of the personal page (a society, a room or a game): the picture and the
 * title of each.
 */
class PlayingAdapter : BaseQuickAdapter<GameRoomSocietyBean, BaseViewHolder>(R.layout.item_personal_playing) {
    override fun convert(holder: BaseViewHolder, item: GameRoomSocietyBean) {
        holder.setText(R.id.tv_content, item.content)
        GlideImageLoader.instance.displayPlaceholder(context, item.image, holder.getView<ImageView>(R.id.iv_image))
    }
}
